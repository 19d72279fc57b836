/*
 * Lists books with their download progress and a pause, continue or completed label for each.
 * Progress is the size of the book's set in downloadedChapters measured against totalChapterNum. A
 * book counts as queued when its bookUrl is a key in chapterMap. The owner fills both maps, and
 * either one must be current before a bind or a click reads it. A full bind fills the whole row; a
 * bind with payloads refreshes only the progress and the buttons.
 */
package io.legado.app.ui.book.download

import android.content.Context
import android.view.View
import android.widget.TextView
import com.melrovex.calculator.novel.R
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.base.adapter.SimpleRecyclerAdapter
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.service.help.DownloadService
import io.legado.app.utils.Logger
import kotlinx.android.synthetic.main.item_download.view.*

class DownloadAdapter(context: Context, callBack: DownloadCallback) : SimpleRecyclerAdapter<Book>(context, R.layout.item_download) {

    // Keyed by bookUrl. The set's size is the downloaded count, and because it is a set, the same
    // chapter added twice counts once.
    val downloadedChapters = HashMap<String, HashSet<String>>()

    // A null map and a missing key both mean the book is not queued, in the buttons and in the
    // click handlers alike.
    var chapterMap: HashMap<String, LinkedHashSet<BookChapter>>? = null


    // Listeners are attached once per holder and read holder.layoutPosition at tap time, so a
    // recycled row acts on the book it now shows.
    override fun dispatchAttached(holder: ItemViewHolder) {

        with(holder.itemView) {
            // Pause and continue run the same toggle. A queued book is stopped by URL and the
            // service is started again; an unqueued one is queued from chapter 0 to
            // totalChapterNum.
            txtPause.setOnClickListener {
                getItem(holder.layoutPosition)?.let { book ->
                    if (chapterMap != null && chapterMap!!.containsKey(book.bookUrl)) {
                        DownloadService.stop(context, book.bookUrl)
                        DownloadService.start(context)
                    } else {
                        DownloadService.download(context, book.bookUrl, 0, book.totalChapterNum)
                    }
                }
            }

            // Same branch as pause, so whichever label is showing, a tap flips the book between
            // queued and not queued.
            txtContinue.setOnClickListener {
                getItem(holder.layoutPosition)?.let { book ->
                    if (chapterMap != null && chapterMap!!.containsKey(book.bookUrl)) {
                        DownloadService.stop(context, book.bookUrl)
                        DownloadService.start(context)
                    } else {
                        DownloadService.download(context, book.bookUrl, 0, book.totalChapterNum)

                    }
                }
            }

        }
    }

    // An empty payload list means a full bind with cover, name and author. Any payload takes the
    // lighter branch, which refreshes only progress and buttons.
    override fun onBindItem(holder: ItemViewHolder, item: Book, payloads: MutableList<Any>) {
        holder.itemView.apply {
            val downloaded = downloadedChapters[item.bookUrl]
            if (payloads.isEmpty()) {

                iv_cover.load(item.coverUrl, item.name, item.author)
                tv_name.text = item.name
                tv_author.text = context.getString(R.string.author_show, item.realAuthor)
                var isCompleted = false
                // With no entry yet, the loading text is shown and the bar starts empty.
                if (downloaded == null) {
                    tv_download.setText(R.string.loading)
                    progress_bar_h.progress = 0
                } else {
                    // For example, 12 stored chapters of 40 shows 12/40, with the bar's max at 40
                    // and its progress at 12.
                    tv_download.text = "下载进度： ${downloaded.size}/${item.totalChapterNum}"
                    progress_bar_h.max = item.totalChapterNum
                    progress_bar_h.progress = downloaded.size
                }
                // Completed only on an exact match: 40 of 40 hides the bar, while 41 of 40 leaves
                // it visible and still offers pause or continue.
                if (downloaded != null && downloaded.size == item.totalChapterNum) {
                    progress_bar_h.visibility = View.GONE

                    isCompleted = true
                } else {

                    progress_bar_h.visibility = View.VISIBLE
                }
                updateButtonVisibility(txtPause, txtContinue, txtCompleted, isCompleted, item)
            } else {
                // With no entry yet, this branch shows 0 instead of the loading text.
                var progress = 0
                if (downloaded != null) {
                    progress = downloaded.size;


                }
                tv_download.setText("下载进度： " + progress + "/" + item.totalChapterNum)
                progress_bar_h.setMax(item.totalChapterNum)
                progress_bar_h.progress = progress
                var isCompleted = false
                // Here a book with totalChapterNum 0 and no entry gives 0 == 0 and shows as
                // completed, which the full bind does not do.
                if (progress == item.totalChapterNum) {

                    progress_bar_h.visibility = View.GONE
                    isCompleted = true
                } else {

                    progress_bar_h.visibility = View.VISIBLE
                }
                updateButtonVisibility(txtPause, txtContinue, txtCompleted, isCompleted, item)

            }
        }
    }

    // Pause is offered while the book is in the download queue, continue otherwise
    private fun updateButtonVisibility(
        txtPause: TextView,
        txtContinue: TextView,
        txtCompleted: TextView,
        isCompleted: Boolean,
        item: Book
    ) {
        Logger.logDebug("zr333333333333")
        // A completed book shows only the completed label, whatever chapterMap holds.
        if (isCompleted) {
            txtCompleted.visibility = View.VISIBLE
            txtPause.visibility = View.GONE
            txtContinue.visibility = View.GONE
        } else {
            txtCompleted.visibility = View.GONE

            // Pause is visible exactly when the click handlers would stop the book.
            if (chapterMap != null) {

                if (chapterMap!!.containsKey(item.bookUrl)) {
                    txtPause.visibility = View.VISIBLE
                    txtContinue.visibility = View.GONE
                } else {
                    txtPause.visibility = View.GONE
                    txtContinue.visibility = View.VISIBLE
                }
            } else {
                txtPause.visibility = View.GONE
                txtContinue.visibility = View.VISIBLE
            }
        }
    }

    interface DownloadCallback {

    }
}
