/*
 * Renders the detail list with two kinds of row: a header with the list's title, description and
 * tag chips, and one entry row per book showing its count, name, author, category, cover and
 * serial status. addItemType ties each view-type number to a layout, and convert chooses the
 * binding by the holder's view type and casts the item to the matching bean. Tapping an entry
 * opens the book info screen when the entry has an author. Tag chips are built in code and added
 * to a FlowLayout.
 */
package io.legado.app.ui.main.booklist

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrovex.calculator.novel.R

import io.legado.app.bean.BookListDetailRet
import io.legado.app.bean.TagBean
import io.legado.app.ui.book.info.BookInfoLauncher
import io.legado.app.ui.widget.FlowLayout
import io.legado.app.ui.widget.image.CoverImageView
import io.legado.app.utils.ScreenMetrics
import io.legado.app.utils.NumberFormatter

class BookListDetailAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * convert casts by these numbers, so an item reporting TYPE_HEAD must be an InfoBean and one
     * reporting TYPE_ENTRY must be a ListDetailBean; otherwise the cast throws.
     */
    private var TYPE_HEAD = 11
    private val TYPE_ENTRY = 21

    init {
        addItemType(TYPE_HEAD, R.layout.vh_book_list_detail_top)
        addItemType(TYPE_ENTRY, R.layout.item_library_entries)

    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            TYPE_HEAD -> {
                var bean = (item as BookListDetailRet.InfoBean)
                helper.setText(R.id.tv_title, bean.name)
                helper.setText(R.id.tv_description, bean.description)
                // The chips are rebuilt on every bind of the header.
                addTagViews(bean.tag, helper.getView<FlowLayout>(R.id.fl_tags))
            }
            TYPE_ENTRY -> {
                var bean = (item as BookListDetailRet.ListDetailBean)
                // nums is parsed with Integer.valueOf, so it must be a decimal integer string; any
                // other value throws.
                helper.setText(R.id.tv_book_number, NumberFormatter.formatCount(Integer.valueOf(bean.nums)))
                    .setText(R.id.tv_book_name, bean.name)
                    .setText(R.id.tv_describe, bean.description)
                    .setText(R.id.tv_book_author, bean.author)
                    .setText(R.id.tv_book_classify, bean.cateName)
                    .getView<CoverImageView>(R.id.im_entries).load(bean.cover, bean.name, bean.author)
                val tvState = helper.getView<TextView>(R.id.tv_book_state)
                // Only "0", "1" and "2" show a state; any other value clears what a recycled view
                // showed.
                when(bean.status){
                    "0"->{
                        tvState.text = "连载中"
                        tvState.setTextColor(mContext.resources.getColor(R.color.booksEA4B4B))
                        tvState.background = mContext.resources.getDrawable(R.drawable.shape_books_state_serialize)
                    }
                    "1"->{
                        tvState.text = "已完结"
                        tvState.setTextColor(mContext.resources.getColor(R.color.books07C42B))
                        tvState.background = mContext.resources.getDrawable(R.drawable.shape_books_state_end)
                    }
                    "2"->{
                        tvState.text = "已太监"
                        tvState.setTextColor(mContext.resources.getColor(R.color.F859098))
                        tvState.background = mContext.resources.getDrawable(R.drawable.shape_books_state_eunuch)
                    }
                    else -> {
                        tvState.text = ""
                        tvState.background = null
                    }
                }
                // The listener is set again on every bind, so a recycled row opens its current
                // book rather than the one it showed before.
                helper.itemView.setOnClickListener {
                    val author = bean.author
                    // An entry without an author does nothing when tapped.
                    if (author != null) {
                        BookInfoLauncher.BookInfoIntents.start(mContext, bean.name, author)
                    }
                }
            }
        }
    }

    private fun addTagViews(tag: List<TagBean>?, fl: FlowLayout) {
        // Views are removed first because a recycled header's FlowLayout still holds the chips
        // from its previous bind; without this, chips would pile up.
        fl.removeAllViews()
        // A null or empty tag list leaves the layout empty.
        if (tag == null || tag.size == 0) return
        // One params object is shared by every chip: a 12dp right margin and 4dp above and below.
        var params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.rightMargin = ScreenMetrics.of(mContext).dpToPx(12)
        params.topMargin = ScreenMetrics.of(mContext).dpToPx(4)
        params.bottomMargin = ScreenMetrics.of(mContext).dpToPx(4)
        for (tagBean in tag) {
            var tv: TextView = TextView(mContext)
            // Each chip shows the class name, a space and the count, for example "A 5".
            tv.text = tagBean.className + " " + tagBean.count
            tv.setTextColor(Color.parseColor("#2A2D2F"))
            tv.textSize = 12f
            tv.setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.shape_tag_bg))
            // Each chip gets 12dp of padding on the sides and 4dp at the top and bottom, converted
            // to pixels for the current screen.
            tv.setPadding(
                ScreenMetrics.of(mContext).dpToPx(12),
                ScreenMetrics.of(mContext).dpToPx(4),
                ScreenMetrics.of(mContext).dpToPx(12),
                ScreenMetrics.of(mContext).dpToPx(4)
            )
            fl.addView(tv, params)

        }
    }
}
