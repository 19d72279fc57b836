/*
 * Binds a management cell whose checkbox reads and writes the book's whetherselected flag,
 * reporting each change through updateSelectAllState.
 */
package io.legado.app.ui.main.bookshelf.books

import android.content.Context
import com.melrovex.calculator.novel.R
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.data.entities.Book
import kotlinx.android.synthetic.main.item_bookshelf_grid_manage.view.*

/** The management grid: a book with a checkbox that marks it selected. */
class BooksAdapterGridMange(context: Context, callBack: BookAdapterCallback) :
    BaseBooksAdapter(context, callBack, R.layout.item_bookshelf_grid_manage) {

    override fun onBindItem(holder: ItemViewHolder, book: Book) {
        holder.itemView.apply {
            iv_cover.load(book.coverUrl, book.name, book.author)
            tv_name.text = book.name
            // The listener is cleared before isChecked is set, so a recycled row's old listener
            // neither writes this value into the previous book nor fires a spurious update.
            cb_select.setOnCheckedChangeListener(null)
            cb_select.isChecked = book.whetherselected
            cb_select.setOnCheckedChangeListener { _, checked ->
                book.whetherselected = checked
                callBack.updateSelectAllState()
            }
            // Tapping anywhere on the cell toggles the box, which runs the listener above.
            setOnClickListener { cb_select.toggle() }
        }
    }
}
