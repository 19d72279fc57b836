/*
 * Binds a collected book list with name, tags, recommend count and cover; a click on the row opens
 * BookListDetailActivity with that list's id.
 */
package io.legado.app.ui.main.my

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melrovex.calculator.novel.R
import io.legado.app.data.entities.CollectionBook
import io.legado.app.ui.main.booklist.BookListDetailActivity
import io.legado.app.ui.widget.image.CoverImageView
import org.jetbrains.anko.startActivity

/** The collected book lists; a row opens the list's detail. */
class MyCollectionAdapter(private val context: Context) :
    BaseQuickAdapter<CollectionBook, BaseViewHolder>(R.layout.item_my_collection) {

    override fun convert(helper: BaseViewHolder, item: CollectionBook) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_tags, item.tags)
        // A null recNums shows as empty text, and the cover gets no author, so a missing cover
        // shows only the name.
        helper.setText(R.id.tv_nums, item.recNums ?: "")
        helper.getView<CoverImageView>(R.id.iv_cover).load(item.cover, item.name, null)
        helper.itemView.setOnClickListener { context.startActivity<BookListDetailActivity>("id" to item.id) }
    }
}
