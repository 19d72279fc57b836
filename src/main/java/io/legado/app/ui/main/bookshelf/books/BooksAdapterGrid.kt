/*
 * Binds a plain bookshelf cell: the cover view loads the book's cover, drawing name and author on
 * the default cover when there is none, and the name goes under it.
 */
package io.legado.app.ui.main.bookshelf.books

import android.content.Context
import com.melrovex.calculator.novel.R
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.data.entities.Book
import kotlinx.android.synthetic.main.item_bookshelf_grid.view.*

/** A bookshelf page: cover and name; a click opens the book. */
class BooksAdapterGrid(context: Context, callBack: BookAdapterCallback) :
    BaseBooksAdapter(context, callBack, R.layout.item_bookshelf_grid) {

    override fun onBindItem(holder: ItemViewHolder, book: Book) {
        holder.itemView.apply {
            iv_cover.load(book.coverUrl, book.name, book.author)
            tv_name.text = book.name
        }
    }
}
