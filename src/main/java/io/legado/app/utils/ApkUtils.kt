package io.legado.app.utils

import android.content.Context

object ApkUtils {
    fun isValidApk(context: Context, path: String): Boolean =
        context.packageManager.getPackageArchiveInfo(path, 0) != null
}
