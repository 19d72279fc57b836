/*
 * Lists the shelf books with download progress from two inputs: the database observer rebuilds the
 * cached file-name sets for all books, and the service's bus events replace the queue map and add
 * saved chapters one at a time. The adapter reads downloadedChapters and chapterMap when it binds
 * each row.
 */
package io.legado.app.ui.book.download

import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrovex.calculator.novel.R
import io.legado.app.App
import io.legado.app.base.VMBaseActivity
import io.legado.app.data.entities.BookChapter
import io.legado.app.help.ChapterCacheHelper.ChapterContentCache
import io.legado.app.ui.widget.recycler.UpLinearLayoutManager
import io.legado.app.ui.widget.recycler.VerticalDivider
import kotlinx.android.synthetic.main.activity_download.*
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Downloads: the shelved books with their cached chapter count; pause and continue per book. */
class DownloadActivity : VMBaseActivity<DownloadViewModel>(R.layout.activity_download), DownloadAdapter.DownloadCallback {
    private lateinit var adapter: DownloadAdapter

    override fun initData(savedInstanceState: Bundle?) {
        imgBack.setOnClickListener { finish() }
        adapter = DownloadAdapter(this, this)
        recycler_view.layoutManager = UpLinearLayoutManager(this)
        recycler_view.addItemDecoration(VerticalDivider(this))
        recycler_view.adapter = adapter
        App.db.bookDao().observeAll().observe(this) { books ->
            launch {
                // Scanning the cache for every book runs on IO, and the result then replaces the
                // adapter's sets wholesale on the main thread.
                val cached = withContext(IO) { books.associate { it.bookUrl to HashSet(ChapterContentCache.getFileNames(it)) } }
                adapter.downloadedChapters.clear()
                adapter.downloadedChapters.putAll(cached)
                adapter.setItems(books)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeContentEvents() {
        // Sticky, so a freshly opened screen receives the last queue the service posted; every row
        // is then refreshed with a payload rather than rebound from scratch.
        LiveEventBus.get("upDownload", HashMap::class.java).observeSticky(this) {
            adapter.chapterMap = it as HashMap<String, LinkedHashSet<BookChapter>>
            adapter.notifyItemRangeChanged(0, adapter.itemCount, true)
        }
        LiveEventBus.get("saveContent", BookChapter::class.java).observe(this) { chapter ->
            adapter.downloadedChapters.getOrPut(chapter.bookUrl) { HashSet() }.add(ChapterContentCache.getFileName(chapter))
            // Only the row of the chapter's book is refreshed; a book that isn't listed still has
            // its set updated.
            val index = adapter.items.indexOfFirst { it.bookUrl == chapter.bookUrl }
            if (index >= 0) adapter.notifyItemChanged(index, true)
        }
    }
}
