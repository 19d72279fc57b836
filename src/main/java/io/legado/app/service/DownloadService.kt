/*
 * Works the download queue as a started service: the add intent queues a book's uncached chapters,
 * remove drops a book, and any other action restarts the loop. One coroutine takes the first
 * chapter of the first book, fetches and saves it on IO, removes it, and repeats until downloadMap
 * is empty, then stops the service.
 */
package io.legado.app.service

import android.app.Service
import android.content.Intent
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.App
import io.legado.app.data.entities.BookChapter
import io.legado.app.help.ChapterCacheHelper.ChapterContentCache
import io.legado.app.model.WebBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Downloads chapter texts through the books' sources into the chapter cache, a book after another.
 * Posts "saveContent" (BookChapter) for each stored chapter and "upDownload" (the queue) when the queue changes.
 */
class DownloadService : Service(), CoroutineScope by MainScope() {
    /**
     * Held so that a new start command doesn't launch a second loop while one is running.
     */
    private var job: Job? = null

    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val bookUrl = intent?.getStringExtra("bookUrl").orEmpty()
        when (intent?.action) {
            ACTION_ADD -> launch {
                val chapters = withContext(IO) {
                    // An unknown book yields no chapters; cached holds the file names already
                    // saved, so those chapters are skipped.
                    val cached = App.db.bookDao().getBook(bookUrl)?.let { ChapterContentCache.getFileNames(it).toSet() }
                        ?: return@withContext emptyList()
                    // The range is inclusive, and both ends default to 0 when the extras are
                    // missing.
                    App.db.bookChapterDao().getChapterList(bookUrl).filter {
                        it.index in intent.getIntExtra("start", 0)..intent.getIntExtra("end", 0) &&
                            ChapterContentCache.getFileName(it) !in cached
                    }
                }
                if (chapters.isNotEmpty()) downloadMap.getOrPut(bookUrl) { LinkedHashSet() }.addAll(chapters)
                upDownload()
                download()
            }
            ACTION_REMOVE -> {
                downloadMap.remove(bookUrl)
                upDownload()
            }
            else -> download()
        }
        return START_NOT_STICKY
    }

    private fun download() {
        if (job?.isActive == true) return
        job = launch {
            while (true) {
                val (bookUrl, chapters) = downloadMap.entries.firstOrNull() ?: break
                val chapter = chapters.firstOrNull()
                // A book with no chapters left is removed, and the queue is reposted before the
                // next book.
                if (chapter == null) {
                    downloadMap.remove(bookUrl)
                    upDownload()
                    continue
                }
                val saved = withContext(IO) {
                    // Any failure is logged and the chapter still leaves the queue, so one bad
                    // chapter never stalls the loop; saveContent goes out only on success.
                    runCatching {
                        val origin = App.db.bookDao().getBook(bookUrl)!!.origin
                        val content = WebBook(App.db.bookSourceDao().getBookSource(origin)!!).getContent(chapter)
                        ChapterContentCache.saveText(chapter, content)
                    }.onFailure { it.printStackTrace() }.isSuccess
                }
                chapters.remove(chapter)
                if (saved) LiveEventBus.get<Any>("saveContent").post(chapter)
            }
            stopSelf()
        }
    }

    /**
     * Copies the map but shares the per-book sets, so observers see later chapter removals in
     * them.
     */
    private fun upDownload() = LiveEventBus.get<Any>("upDownload").post(HashMap(downloadMap))

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    companion object {
        const val ACTION_START = "start"
        const val ACTION_ADD = "addDownload"
        const val ACTION_REMOVE = "remove"

        /** The chapters still to download per book, in queue order; changed on the main thread only. */
        val downloadMap = LinkedHashMap<String, LinkedHashSet<BookChapter>>()
    }
}
