package io.legado.app.ui.book.info

import android.widget.TextView
import com.melrovex.calculator.novel.R
import io.legado.app.R.id
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.base.adapter.SimpleRecyclerAdapter
import io.legado.app.data.entities.BookChapter
import io.legado.app.lib.theme.accentColor
import org.jetbrains.anko.textColorResource

class ChapterListAdapter protected constructor() : SimpleRecyclerAdapter<BookChapter>(null, 0) {

    /**
     * Must be assigned before the first bind or click, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: ChapterCallback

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
            findViewById<TextView>(id.tv_chapter_name).text = item.title
            // Only the row matching the current index gets the accent colour. Every other row is
            // recoloured too, because a recycled view keeps its previous colour.
            if (item.index == callback.getCurrentChapterIndex()) {
                findViewById<TextView>(id.tv_chapter_name).setTextColor(context.accentColor)
            } else {
                findViewById<TextView>(id.tv_chapter_name).textColorResource = R.color.tv_text_secondary
            }
        }
    }

    interface ChapterCallback {
        fun onChapterClick(chapter: BookChapter)
        fun getCurrentChapterIndex(): Int
    }
}
