package io.legado.app.utils

import io.legado.app.App

object PathConfig {
    /** The folder a book import scans when none is set: the app's own folder on the external storage. */
    @JvmStatic
    fun getSdCardPath(): String = (App.INSTANCE.getExternalFilesDir(null) ?: App.INSTANCE.filesDir).absolutePath
}
