/*
 * Handles taps inside a recommended-book row. The add icon puts the book on the bookshelf, and the
 * row itself opens the book's detail page. Each tap first logs an analytics event, chosen by
 * style: style 1 logs the recommendation events and any other style logs the exit-confirmation
 * events.
 */
package io.legado.app.utils

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent
import io.legado.app.UmengEvents
import io.legado.app.bean.RecommendBookResponse
import io.legado.app.ui.book.info.BookInfoLauncher

internal class RecommendBookItemClickListener(
    private val style: Int,
    private val activity: Activity,
    private val searchBookListener: DialogHelper.SearchBookListener
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        val bookBean = adapter.getItem(position) as RecommendBookResponse.ListBean
        // Taps whose view id matches neither branch, including a null view, do nothing.
        if (view?.id == R.id.add_bookshelf_iv) {
            if (style == 1)
                MobclickAgent.onEvent(activity, UmengEvents.click_addRecommendBook_icon.value())
            else
                MobclickAgent.onEvent(activity, UmengEvents.click_confirmExit_icon.value())
            // The book is looked up by name and author. The callback gets a non-null string on
            // success and null on failure.
            BookInfoLauncher.addToBookshelf(object : BookInfoLauncher.AddBookshelfCallback {
                override fun onResult(s: String?) {
                    if (s != null) {
                        // onBookAdded runs on whatever thread delivers the callback. Only the
                        // bookshelf flag and the redraw are posted to the UI thread.
                        searchBookListener.onBookAdded(s)
                        activity.runOnUiThread {
                            // Setting inBookshelf on the adapter's own item lets the redraw show
                            // the row as already added.
                            bookBean.inBookshelf = true
                            adapter.notifyDataSetChanged()
                        }
                    } else
                        DebugToast.show("加入书架失败")
                }
            }, bookBean.name, bookBean.author)
        } else if (view?.id == R.id.item_recommend_dialog_layout) {
            if (style == 1)
                MobclickAgent.onEvent(activity, UmengEvents.click_recommendBook_book.value())
            else
                MobclickAgent.onEvent(activity, UmengEvents.click_confirmExit_book.value())
            // Opens the detail page with the same name and author used to add the book.
            BookInfoLauncher.BookInfoIntents.start(activity, bookBean.name, bookBean.author)
        }
    }
}
