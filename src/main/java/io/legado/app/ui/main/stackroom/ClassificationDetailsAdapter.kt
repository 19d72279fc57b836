/*
 * Binds a mixed list of ad rows and book rows for the category list. Each item gives its type
 * through MultiItemEntity: type 1 uses the ad layout and type 2 the entry layout. convert casts
 * the item according to the holder's view type and passes it to the matching binder. Book rows
 * show count, name, description, author, category, cover and a status badge.
 */
package io.legado.app.ui.main.stackroom

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrovex.calculator.novel.R

import io.legado.app.ad.express.AdExpressHelper
import io.legado.app.base.BaseActivity
import io.legado.app.bean.AdExpressBean
import io.legado.app.bean.ClassificationDetailsBean
import io.legado.app.ui.widget.image.CoverImageView
import io.legado.app.utils.NumberFormatter

class ClassificationDetailsAdapter(activity: BaseActivity, data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // These keys are the same ones convert switches on, so a new row type needs an entry here
        // and a branch there.
        addItemType(1, R.layout.item_library_ad)
        addItemType(2, R.layout.item_library_entries)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            1 -> bindAdExpress(helper, item as AdExpressBean)
            2 -> bindEntry(helper, item as ClassificationDetailsBean.ListBean)
        }
    }

    private fun bindAdExpress(holder: BaseViewHolder, bean: AdExpressBean) {
        // An ad row whose expressAd is null is left without content.
        bean.expressAd?.run {
            AdExpressHelper.showExpressAd(this, holder.getView(R.id.ad_library))
        }
    }

    private fun bindEntry(holder: BaseViewHolder, bean: ClassificationDetailsBean.ListBean) {

        // nums must hold an integer string, because Integer.valueOf throws on null or non-numeric
        // text before the count is formatted.
        holder.setText(R.id.tv_book_number, NumberFormatter.formatCount(Integer.valueOf(bean.nums)))
                .setText(R.id.tv_book_name, bean.name)
                .setText(R.id.tv_describe, bean.description)
                .setText(R.id.tv_book_author, bean.author)
                .setText(R.id.tv_book_classify, bean.cateName)

      val tvBookState = holder.getView<TextView>(R.id.tv_book_state)
      val bookCover = holder.getView<CoverImageView>(R.id.im_entries)
        bookCover.load(bean.cover, bean.name, bean.author)

      // Only the statuses "0", "1" and "2" set the label, colour and background; others clear them.
      when(bean.status)
      {
        "0"->{
          //   连载中
          tvBookState.text="连载中"
          tvBookState.setTextColor(mContext.resources.getColor(R.color.booksEA4B4B))
          tvBookState.background = mContext.resources.getDrawable(R.drawable.shape_books_state_serialize)

        }
        "1"->{
          //完结
          tvBookState.text="已完结"
          tvBookState.setTextColor(mContext.resources.getColor(R.color.books07C42B))
          tvBookState.background = mContext.resources.getDrawable(R.drawable.shape_books_state_end)
        }
        "2"->{
          //  太监书
          tvBookState.text="已太监"
          tvBookState.setTextColor(mContext.resources.getColor(R.color.F859098))
          tvBookState.background = mContext.resources.getDrawable(R.drawable.shape_books_state_eunuch)

        }
        else->{
          // Views are recycled, so this branch clears the text and background an earlier row may
          // have left behind.
          tvBookState.text=""
          tvBookState.background = null
        }
      }
    }
}
