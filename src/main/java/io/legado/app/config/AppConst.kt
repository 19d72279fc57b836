package io.legado.app.config

object AppConst {
    /** Folder under the app's files dir where downloaded APKs are kept. */
    const val CACHE_APK_DIR = "/apk/"
}
