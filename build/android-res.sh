#!/usr/bin/env bash
# Build step run by the pom: puts the AARs' classes on the class paths, rewrites their resources for Debian's aapt,
# makes R (app package, io.legado.app and every AAR package) and the resource package, and Robolectric's config.
set -euo pipefail
T=$1; FW=$2; B=$(cd "$(dirname "$0")/.." && pwd)
stamp=$( (cd "$T/src-main" && find . -type f | sort; cd "$B/stubs" && find . -type f | sort) | md5sum)
if [ "$stamp" != "$(cat "$T/sources.stamp" 2>/dev/null)" ]; then
  rm -rf "$T/classes" "$T/kapt-classes" "$T/generated-sources/kapt" "$T/generated-sources/kaptStubs" "$T/tmp/kapt3" "$T/test-classes"
fi
mkdir -p "$T/classes" "$T/test-classes" "$T/aar/x" "$T/aapt" "$T/generated-sources/r"
unjar() { (cd "$2" && unzip -qo "$1" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' || true); }
pkgs="io.legado.app"; resargs=()
for aar in "$T"/aar/all/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aar/x/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && unzip -qo "$aar")
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g' {} +
    fi
  fi
  dest="$T/test-classes"; [ -f "$T/aar/main/$n.aar" ] && dest="$T/classes"
  if [ ! -f "$dest/.aar-$n" ]; then
    [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$dest"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$dest"; done
    touch "$dest/.aar-$n"
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  [ -d "$d/res" ] && [ -f "$T/aar/main/$n.aar" ] && resargs+=(-S "$d/res")
done
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" -S "$B/src/main/res" "${resargs[@]}" \
  "${assets[@]}" -J "$T/generated-sources/r" -F "$T/aapt/resources.ap_" --extra-packages "$pkgs"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=com.melrovex.calculator.novel
P
echo "$stamp" > "$T/sources.stamp"
