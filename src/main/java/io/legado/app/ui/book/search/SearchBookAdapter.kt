/*
 * Binds each search result to a row of item_search_book. Name and author go into their text views,
 * and the cover view loads the cover url, falling back on name and author.
 */
package io.legado.app.ui.book.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melrovex.calculator.novel.R
import io.legado.app.data.entities.SearchBook
import io.legado.app.ui.widget.image.CoverImageView

class SearchBookAdapter : BaseQuickAdapter<SearchBook, BaseViewHolder>(R.layout.item_search_book) {
    override fun convert(helper: BaseViewHolder, item: SearchBook) {
        helper.setText(R.id.tv_book_name, item.name)
            .setText(R.id.tv_book_author, item.author)
        helper.getView<CoverImageView>(R.id.iv_cover).load(item.coverUrl, item.name, item.author)
    }
}
