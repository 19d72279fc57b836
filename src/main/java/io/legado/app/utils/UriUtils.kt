package io.legado.app.utils

object UriUtils {
    fun isContentUri(uri: String): Boolean = uri.startsWith("content://")
}
