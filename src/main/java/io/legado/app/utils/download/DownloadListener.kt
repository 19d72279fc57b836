package io.legado.app.utils.download

/** Callbacks of FileDownloader, called on the main thread. */
abstract class DownloadListener {
    abstract fun onStart()

    abstract fun onSuccess()
}
