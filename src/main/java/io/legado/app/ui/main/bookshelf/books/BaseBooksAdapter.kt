/*
 * Holds the shown books in its own list and binds each row through the subclass's onBindItem,
 * inflating the layout id the subclass passes in. Callers compute a DiffUtil result against
 * getItems() and hand it to setItems with the new list, which swaps the contents and dispatches
 * the changes. Clicks and long clicks go to the BookAdapterCallback with the book under the row.
 */
package io.legado.app.ui.main.bookshelf.books

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.data.entities.Book

/** The books of a bookshelf page, in the grid layout the subclass gives. */
abstract class BaseBooksAdapter(
    protected val context: Context,
    protected val callBack: BookAdapterCallback,
    private val layoutId: Int
) : RecyclerView.Adapter<ItemViewHolder>() {

    private val items = ArrayList<Book>()

    /**
     * Returns the backing list itself, not a copy, so a diff must be calculated from it before
     * setItems replaces its contents; otherwise old and new would be the same list.
     */
    fun getItems(): List<Book> = items

    /** Shows [items]; [diff] is the change from the list shown before. */
    fun setItems(items: List<Book>?, diff: DiffUtil.DiffResult) {
        this.items.clear()
        items?.let { this.items.addAll(it) }
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
        holder.itemView.setOnClickListener {
            // layoutPosition is -1 while the row is being removed or laid out anew, and getOrNull
            // turns that into no call.
            items.getOrNull(holder.layoutPosition)?.let { callBack.onItemClick(it) }
        }
        holder.itemView.setOnLongClickListener {
            items.getOrNull(holder.layoutPosition)?.let { callBack.onItemLongClick(it, holder.layoutPosition) }
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = onBindItem(holder, items[position])

    abstract fun onBindItem(holder: ItemViewHolder, book: Book)

    interface BookAdapterCallback {
        fun updateSelectAllState()
        fun onItemClick(book: Book)
        fun onItemLongClick(book: Book, position: Int)
        fun isBookUrlSelected(bookUrl: String): Boolean
    }
}
