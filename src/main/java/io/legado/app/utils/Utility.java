/*
 * Static helpers that close streams quietly, show or hide the soft keyboard for a view, and turn a
 * throwable and its causes into text. Two URLSpan subclasses are also included: one opens links
 * and prefers this app's own activity, the other draws links without an underline.
 */
package io.legado.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

public class Utility {
    static {
        Collections.synchronizedMap(new WeakHashMap<>());
    }

    /**
     * A null argument is ignored, and any failure on close, including unchecked errors, is printed
     * and swallowed.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean showSoftInput(@Nullable Context context, @Nullable View target) {
        boolean r = false;

        // Returns true only when both arguments are non-null, the input method service exists and
        // it accepts the request.
        if (context != null && target != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.showSoftInput(target, 0)) {
                r = true;
            }
        }

        return r;
    }

    public static boolean hideSoftInput(@Nullable Context context, @Nullable View target) {
        boolean r = false;

        if (context != null && target != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding uses the target's window token rather than the view itself.
            if (imm != null && imm.hideSoftInputFromWindow(target.getWindowToken(), 0)) {
                r = true;
            }
        }

        return r;
    }

    public static String getStackTraceString(@Nullable Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        // printStackTrace already writes the "Caused by" sections, and the loop below then writes
        // each cause again as its own full trace.
        throwable.printStackTrace(pw);

        Throwable c = throwable.getCause();
        while (c != null) {
            c.printStackTrace(pw);
            c = c.getCause();
        }

        // Closing the PrintWriter flushes it, so the StringWriter holds all the text.
        pw.close();

        return sw.toString();
    }

    private static class SelfURLSpan extends URLSpan {
        protected SelfURLSpan() {
            super((String) null);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Uri uri = Uri.parse(getURL());
            Context context = widget.getContext();

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // EXTRA_APPLICATION_ID lets a browser reuse the same window for links coming from this
            // app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());

            // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are
            // the ones a plain startActivity can reach.
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            // When no activity matches, nothing is launched, which avoids an
            // ActivityNotFoundException.
            if (!resolveInfos.isEmpty()) {
                String packageName = context.getPackageName();

                // 优先由本应用打开
                for (ResolveInfo info : resolveInfos) {
                    if (TextUtils.equals(info.activityInfo.packageName, packageName)) {
                        // Pinning the package makes this app's own matching activity open the link
                        // without showing a chooser.
                        intent.setPackage(packageName);
                        break;
                    }
                }

                context.startActivity(intent);
            }
        }
    }

    private static class URLSpanNoUnderline extends URLSpan {

        protected URLSpanNoUnderline() {
            super((String) null);
        }

        @Override
        public void updateDrawState(@NonNull final TextPaint paint) {
            // The superclass sets the link colour and underline, and the underline is then turned
            // off.
            super.updateDrawState(paint);

            paint.setUnderlineText(false);
        }
    }

}
