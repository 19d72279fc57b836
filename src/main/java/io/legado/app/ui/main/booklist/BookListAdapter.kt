/*
 * Feeds a list that mixes native express ad rows with book list rows. convert dispatches on view
 * type: ad rows hand their ad object and a container to AdExpressHelper, while book list rows get
 * a title, a book count, three covers, up to six tag chips and a click handler. The click opens
 * BookListDetailActivity with the list's yousuuId under the key "id", and that is the only use of
 * the activity passed in. The companion constants tie the layouts registered in init to the
 * branches in convert.
 */
package io.legado.app.ui.main.booklist

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrovex.calculator.novel.R
import io.legado.app.ad.express.AdExpressHelper
import io.legado.app.base.BaseActivity
import io.legado.app.bean.AdExpressBean
import io.legado.app.bean.BookListRet
import io.legado.app.ui.widget.FlowLayout
import io.legado.app.ui.widget.image.CoverImageView
import io.legado.app.utils.ScreenMetrics
import org.jetbrains.anko.startActivity

class BookListAdapter(private val activity: BaseActivity, data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // Each view type is mapped to its layout here, before any binding, so the holder created
        // for a row inflates the layout that its branch in convert expects.
        addItemType(ITEM_TYPE_AD_NATIVE_EXPRESS, R.layout.item_list_ad_native_express);
        addItemType(ITEM_TYPE_BOOKLIST, R.layout.item_book_list);
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            //信息流广告
            ITEM_TYPE_AD_NATIVE_EXPRESS -> {
                // Every item of type 1 must be an AdExpressBean, otherwise this cast throws.
                val expressBean = item as AdExpressBean
                bindAdExpress(helper, expressBean)
            }
            //书单列表
            ITEM_TYPE_BOOKLIST -> {
                val booklist = item as BookListRet.ListBean
                bindBook(helper, booklist)
            }
        }
    }

    /**
     * 信息流广告
     */
    private fun bindAdExpress(holder: BaseViewHolder, bean: AdExpressBean) {
        val flExpressAd: FrameLayout = holder.getView(R.id.iv_listitem_express)
        // The ad view is placed inside the row's own frame container.
        AdExpressHelper.showExpressAd(bean.expressAd, flExpressAd)
    }

    /**
     * 书单列表
     */
    private fun bindBook(holder: BaseViewHolder, bookList: BookListRet.ListBean) {
        val tvTitle: TextView = holder.itemView.findViewById(R.id.tv_title)
        val tvNum: TextView = holder.itemView.findViewById(R.id.tv_num)
        val ivCover0: CoverImageView = holder.itemView.findViewById(R.id.iv_cover_1)
        val ivCover1: CoverImageView = holder.itemView.findViewById(R.id.iv_cover_2)
        val ivCover2: CoverImageView = holder.itemView.findViewById(R.id.iv_cover_3)
        val flowLayout: FlowLayout = holder.itemView.findViewById(R.id.fl_tags)
        tvTitle.text = bookList.name
        // For example, a bookCount of 12 gives "共12本书".
        tvNum.text = "共" + bookList.bookCount + "本书"
        // Indices 0, 1 and 2 are read directly, so bookCovers needs at least three entries; with
        // fewer, this throws IndexOutOfBoundsException.
        var cover_0: BookListRet.ListBean.Cover = bookList.bookCovers[0]
        ivCover0.load(cover_0.cover, cover_0.name, cover_0.author)
        var cover_1: BookListRet.ListBean.Cover = bookList.bookCovers[1]
        ivCover1.load(cover_1.cover, cover_1.name, cover_1.author)
        var cover_2: BookListRet.ListBean.Cover = bookList.bookCovers[2]
        ivCover2.load(cover_2.cover, cover_2.name, cover_2.author)
        addTags(bookList.tag, flowLayout)
        // The listener is set again on every bind and captures this row's bookList, so a recycled
        // row opens the list it currently shows.
        holder.itemView.setOnClickListener {
            activity.startActivity<BookListDetailActivity>(Pair("id", bookList.yousuuId))
        }
    }

    /**
     * 设置tag标签
     */
    private fun addTags(
        list: List<BookListRet.ListBean.TagBean>?,
        flowLayout: FlowLayout
    ) {
        // Old chips are removed because the holder may be recycled; a null or empty tag list
        // leaves the row with no tags.
        flowLayout.removeAllViews()
        if (list != null && list.isNotEmpty()) {
            val layoutParam =
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            layoutParam.leftMargin = ScreenMetrics.of(mContext).dpToPx(6)
            layoutParam.rightMargin = ScreenMetrics.of(mContext).dpToPx(6)
            // There is no top margin, so vertical spacing between chip lines comes only from the
            // 12dp bottom margin.
            layoutParam.bottomMargin = ScreenMetrics.of(mContext).dpToPx(12)
            for (bean in list) {
                val textView = TextView(mContext)
                // A tag with className "A" and count 8 shows as "A(8)".
                textView.text = bean.className + "(" + bean.count + ")"
                textView.textSize = 12f
                textView.setTextColor(Color.parseColor("#2A2D2F"))
                textView.background =
                    mContext.resources.getDrawable(R.drawable.shape_tag_bg)
                textView.setPadding(
                    ScreenMetrics.of(mContext).dpToPx(12),
                    ScreenMetrics.of(mContext).dpToPx(4),
                    ScreenMetrics.of(mContext).dpToPx(12),
                    ScreenMetrics.of(mContext).dpToPx(4)
                )
                flowLayout.addView(textView, layoutParam)
                // The check runs after each add, so at most six chips are shown: with ten tags,
                // the loop stops right after the sixth is added.
                if (flowLayout.childCount >= 6) {
                    break
                }
            }
        }
    }

    companion object {
        /**
         * These values must be distinct and must equal the itemType that the items report, or rows
         * fall through convert unbound.
         */
        private const val ITEM_TYPE_AD_NATIVE_EXPRESS = 1 //信息流广告
        private const val ITEM_TYPE_BOOKLIST = 2//书单列表
    }
}
