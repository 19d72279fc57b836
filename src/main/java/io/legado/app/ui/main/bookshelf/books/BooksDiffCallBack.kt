/*
 * Tells DiffUtil that two books are the same row when their bookUrl matches, and that a row needs
 * no rebind only when the books are equal and carry the same selection flag.
 */
package io.legado.app.ui.main.bookshelf.books

import androidx.recyclerview.widget.DiffUtil
import io.legado.app.data.entities.Book

class BooksDiffCallBack(private val oldItems: List<Book>, private val newItems: List<Book>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].bookUrl == newItems[newItemPosition].bookUrl

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return old == new && old.whetherselected == new.whetherselected
    }
}
