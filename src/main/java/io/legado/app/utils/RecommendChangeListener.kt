/*
 * Handles the change-batch button on the recommendation dialog. Each tap logs an event, moves to
 * the next page and refills the shared showList in place with up to three books from the full
 * list. The adapter that draws showList is then redrawn.
 */
package io.legado.app.utils

import android.app.Activity
import android.view.View
import com.umeng.analytics.MobclickAgent
import io.legado.app.UmengEvents
import io.legado.app.bean.RecommendBookResponse
import io.legado.app.ui.adapter.RecommendBookAdapter
import kotlin.jvm.internal.Ref

internal class RecommendChangeListener(
    private val activity: Activity,
    private val showList: ArrayList<RecommendBookResponse.ListBean>,
    private val page: Ref.IntRef,
    private val list: ArrayList<RecommendBookResponse.ListBean>,
    private val adapter: RecommendBookAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MobclickAgent.onEvent(activity, UmengEvents.click_refreshRecommendBook_text.value())
        showList.clear()
        // The page cycles 2 to 7 and then back to 1, because reaching 8 resets it to 1.
        page.element++
        if (page.element >= 8)
            page.element = 1
        // Each page takes up to three items starting at index (page - 1) * 3. With 10 items, page
        // 2 shows items 3 to 5, page 4 shows only item 9, and pages 5 to 7 show none.
        for (i in 0 until list.size) {
            if (showList.size < 3 && i >= (page.element - 1) * 3) {
                showList.add(list[i])
            }
        }
        // showList is the same list the adapter already holds, so clearing it and adding to it
        // changes the adapter's data directly.
        adapter.setNewData(showList)
        adapter.notifyDataSetChanged()
    }
}
