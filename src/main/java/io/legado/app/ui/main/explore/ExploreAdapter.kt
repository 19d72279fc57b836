/*
 * Fills an explore row with the source's name and its group, showing an empty group line when the
 * group is null.
 */
package io.legado.app.ui.main.explore

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melrovex.calculator.novel.R
import io.legado.app.data.entities.BookSource

class ExploreAdapter : BaseQuickAdapter<BookSource, BaseViewHolder>(R.layout.item_explore, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: BookSource) {
        helper.setText(R.id.tv_name, item.bookSourceName)
            .setText(R.id.tv_group, item.bookSourceGroup.orEmpty())
    }
}
