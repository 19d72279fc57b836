/*
 * Lists a book's chapters and passes row taps to ChapterCallback.onChapterClick. The row whose
 * index equals the callback's current chapter index gets the accent color. A cached marker shows
 * when the chapter's cache file name is in cacheFileNames, a set the owner fills before binding.
 */
package io.legado.app.ui.book.info

import android.content.Context
import android.view.View
import android.widget.TextView
import com.melrovex.calculator.novel.R
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.base.adapter.SimpleRecyclerAdapter
import io.legado.app.data.entities.BookChapter
import io.legado.app.help.ChapterCacheHelper
import io.legado.app.lib.theme.accentColor
import org.jetbrains.anko.textColorResource

class ChapterListAdapter(context: Context, val callback: ChapterCallback) :
    SimpleRecyclerAdapter<BookChapter>(context, R.layout.item_chapter_list) {

    /** Cache file names of the chapters downloaded; their rows are marked. */
    val cacheFileNames = hashSetOf<String>()

    /**
     * Returns the adapter's itemCount.
     */
    fun getCount() = itemCount

    /**
     * The click reads holder.layoutPosition when tapped, so a recycled row reports the chapter it
     * now shows.
     */
    override fun dispatchAttached(holder: ItemViewHolder) {
        holder.itemView.apply {
            this.setOnClickListener {
                getItem(holder.layoutPosition)?.let {
                    callback.onChapterClick(it)
                }
            }
        }
    }

    override fun onBindItem(holder: ItemViewHolder, item: BookChapter, payloads: MutableList<Any>) {
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_chapter_name).text = item.title
            // The current index is read at bind time, so after it changes only rebound rows update
            // their highlight.
            if (item.index == callback.getCurrentChapterIndex()) {
                findViewById<TextView>(R.id.tv_chapter_name).setTextColor(context.accentColor)
            } else {
                // Rows are recycled, so a row that was once highlighted must get the secondary
                // color back here.
                findViewById<TextView>(R.id.tv_chapter_name).textColorResource = R.color.tv_text_secondary
            }
            // INVISIBLE rather than GONE keeps the marker's space, so titles line up whether or
            // not a chapter is cached.
            findViewById<View>(R.id.tv_chapter_cached).visibility =
                if (ChapterCacheHelper.ChapterContentCache.getFileName(item) in cacheFileNames) View.VISIBLE else View.INVISIBLE
        }
    }

    interface ChapterCallback {
        fun onChapterClick(chapter: BookChapter)
        fun getCurrentChapterIndex(): Int
    }
}
