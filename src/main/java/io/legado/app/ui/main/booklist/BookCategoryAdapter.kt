/*
 * Renders a list of category groups, each row showing a title and a wrapping row of clickable tag
 * chips built from that row's TagBean list. convert sends rows of view type 22 to bindCategory,
 * which sets the title and passes the tag list to addTags; rows of any other type are left
 * unbound. The chips are rebuilt from scratch on every bind, and a selected tag gets white text on
 * a different drawable from the dark-text unselected style. A click forwards the row's position
 * and its TagBean to whatever listener setOnMTagClickListener last stored.
 */
package io.legado.app.ui.main.booklist

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrovex.calculator.novel.R
import io.legado.app.bean.BookCategoryRet
import io.legado.app.bean.TagBean
import io.legado.app.ui.widget.FlowLayout
import io.legado.app.ui.widget.SelectCategoryLayout
import io.legado.app.utils.ScreenMetrics

class BookCategoryAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Read when a chip is clicked, not when it is bound, so a listener set after binding still
     * receives clicks; while null, clicks do nothing. The private setter leaves
     * setOnMTagClickListener as the only way to change it.
     */
    var tagListener: SelectCategoryLayout.TagClickListener? = null
        private set

    init {
        // The type 22 registered here must match the branch in convert; rows whose itemType is 22
        // inflate vh_select_category.
        addItemType(22, R.layout.vh_select_category)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            22 -> {
                // Every item whose type is 22 must be a BookCategoryRet, otherwise this cast
                // throws ClassCastException.
                val bookCategory = item as BookCategoryRet
                bindCategory(helper, bookCategory)
            }
        }
    }

    private fun bindCategory(holder: BaseViewHolder, ret: BookCategoryRet) {
        holder.setText(R.id.tv_category_title, ret.title)
        val flowLayout: FlowLayout = holder.getView(R.id.fl_tags)
        val list = ret.list
        addTags(holder, list, flowLayout)
    }

    private fun addTags(
        holder: BaseViewHolder,
        list: List<TagBean>?,
        flowLayout: FlowLayout
    ) {
        // Recycled holders still carry the previous row's chips, so they are cleared first;
        // without this, tags from earlier rows would pile up.
        flowLayout.removeAllViews()
        // A null or empty list leaves the flow layout empty, which also clears the old chips on a
        // recycled row.
        if (list != null && list.isNotEmpty()) {
            // The same params object is passed to every addView below, so every chip gets a 6dp
            // margin on all four sides.
            val layoutParam =
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            layoutParam.leftMargin = ScreenMetrics.of(mContext).dpToPx(6)
            layoutParam.rightMargin = ScreenMetrics.of(mContext).dpToPx(6)
            layoutParam.topMargin = ScreenMetrics.of(mContext).dpToPx(6)
            layoutParam.bottomMargin = ScreenMetrics.of(mContext).dpToPx(6)
            for (bean in list) {
                val textView = TextView(mContext)
                textView.text = bean.className.toString()
                if (bean.isSelect) {
                    textView.setTextColor(Color.parseColor("#ffffff"))
                    textView.background =
                        mContext.resources.getDrawable(R.drawable.shape_2a76f4_bg_14)
                } else {
                    textView.setTextColor(Color.parseColor("#2A2D2F"))
                    textView.background =
                        mContext.resources.getDrawable(R.drawable.shape_tag_bg)
                }
                textView.setPadding(
                    ScreenMetrics.of(mContext).dpToPx(15),
                    ScreenMetrics.of(mContext).dpToPx(4),
                    ScreenMetrics.of(mContext).dpToPx(15),
                    ScreenMetrics.of(mContext).dpToPx(4)
                )
                // The class id is stored as the view's tag; nothing in this adapter reads it back.
                textView.tag = bean.classId
                textView.setOnClickListener {
                    if (tagListener != null) {
                        // layoutPosition is read at click time, so it gives the row's current
                        // position even after items above it have moved.
                        tagListener!!.onTagClick(holder.layoutPosition, bean)
                    }
                }
                flowLayout.addView(textView, layoutParam)
            }
        }
    }

    fun setOnMTagClickListener(listener: SelectCategoryLayout.TagClickListener?) {
        tagListener = listener
    }

    companion object {
    }

}
