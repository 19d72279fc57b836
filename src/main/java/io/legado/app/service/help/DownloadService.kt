package io.legado.app.service.help

import android.content.Context
import android.content.Intent
import io.legado.app.service.DownloadService as Service

/** Commands to the download service. */
object DownloadService {

    /** Goes on with the queued books. */
    fun start(context: Context) {
        context.startService(Intent(context, Service::class.java).setAction(Service.ACTION_START))
    }

    /** Takes a book out of the queue (pause). */
    fun stop(context: Context, bookUrl: String) {
        context.startService(Intent(context, Service::class.java).setAction(Service.ACTION_REMOVE).putExtra("bookUrl", bookUrl))
    }

    /** Queues the not yet cached chapters of a book, indexes start..end. */
    fun download(context: Context, bookUrl: String, start: Int, end: Int) {
        context.startService(
            Intent(context, Service::class.java).setAction(Service.ACTION_ADD)
                .putExtra("bookUrl", bookUrl).putExtra("start", start).putExtra("end", end)
        )
    }
}
