/*
 * Shows a library screen whose list is section rows followed by a paged list of liked books.
 * loadData fetches the sections into dataList and then calls loadPage, which fetches the likes for
 * ptrLayout's current page index. Pull-to-refresh reruns loadData, and load-more runs loadPage
 * alone. Taps are routed by itemType: type 0 rows open a "more" screen, and type 12 rows open book
 * info. Each tap also logs an analytics event.
 */
package io.legado.app.ui.main.stackroom

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent
import io.legado.app.App
import io.legado.app.UmengEvents
import io.legado.app.base.BaseActivity
import io.legado.app.base.VMBaseFragment
import io.legado.app.bean.LibraryEntriesLikesBean
import io.legado.app.bean.StackRoomClausesBean
import io.legado.app.ui.book.info.BookInfoLauncher
import io.legado.app.ui.widget.refreshLayout.PullToRefreshLayout
import io.legado.app.utils.ViewModelUtils
import kotlinx.android.synthetic.main.fragment_stack_room_boy.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * 书库Fragment：女
 */
class StackRoomGirlFragment : VMBaseFragment<StackRoomViewModel>(R.layout.fragment_stack_room_boy) {

    private var adapter: StackRoomAdapter? = null
    private var collectionType: String = "1"
    private var rankType: String = "1"
    /**
     * The adapter and both loaders share this one list, so changes made by the loaders change what
     * the adapter shows.
     */
    private val dataList = arrayListOf<MultiItemEntity>()
    var channelId = 1
        private set

    private fun initViews() {
        // The adapter is built around dataList itself, so the later clear and addAll calls reach
        // it without rebuilding it.
        adapter = StackRoomAdapter(dataList, activity as BaseActivity, "1")
        ptrLayout.setLoadMoreEndViewGone(false)
        ptrLayout.bindAdapter(activity as BaseActivity, adapter)
        loadData()

        adapter?.setOnItemClickListener { adapter, _, adapterPosition ->
            if (adapter.data.isEmpty()) return@setOnItemClickListener
            if ((adapter.data[adapterPosition] as MultiItemEntity).itemType == 0) {
                val data = adapter.data[adapterPosition] as StackRoomClausesBean
                val action = data.rightText
                // Actions are picked by the exact header text, and a row whose rightText matches
                // none of these does nothing.
                when (action) {
                    "热门分类" -> {
                        startActivity<LibraryClassificationActivity>("type" to "1", "channelId" to channelId.toString())
                        MobclickAgent.onEvent(activity, UmengEvents.click_hotClassify_more.value())
                    }
                    "今日排行" -> {
                        MobclickAgent.onEvent(activity, UmengEvents.click_todayRank_more.value())
                        startActivity<LibraryClassificationActivity>("type" to "2", "channelId" to channelId.toString())
                    }
                    "精品书单" -> {
                        App.navigator().openBookList()
                        MobclickAgent.onEvent(activity, UmengEvents.click_goodBooklist_more.value())
                    }
                    "高分神作" -> {
                        startActivity<EndLeaderboardActivity>(
                            "type" to "collection", "channelId" to channelId.toString(),
                            "titleName" to "收藏榜"
                        )
                        MobclickAgent.onEvent(activity, UmengEvents.click_highScore_more.value())
                    }
                }
            } else if ((adapter.data[adapterPosition] as MultiItemEntity).itemType == 12) {
                // Rows of type 12 are cast to ListBean, and book info is opened by name and
                // author.
                val data = adapter.data[adapterPosition] as LibraryEntriesLikesBean.ListBean
                BookInfoLauncher.BookInfoIntents.start(
                    activity as BaseActivity,
                    data.name,
                    data.author
                )
                MobclickAgent.onEvent(activity, UmengEvents.click_select_book.value(), UmengEvents.click_select_book.buildParamMap("猜你喜欢"))
            }
        }

        ptrLayout.setPtrListener(object : PullToRefreshLayout.PtrListener {
            override fun onRefresh() {
                // Refresh reloads the sections first, and loadPage runs only after they arrive.
                loadData()
            }

            override fun onLoadMore() {
                loadPage()
            }

        })

        //置顶
        iv_top_one.setOnClickListener {
            // The top button triggers autoRefresh, so it goes through onRefresh and reloads
            // everything.
            ptrLayout.autoRefresh()
        }

    }

    /**
     * 加载书库的数据
     */
    fun loadData() {
        createViewModel()
                .loadLibraryEntries(object : StackRoomViewModel.ResultListener {
                    override fun onSuccess(result: Any) {
                        // Clearing first stops a refresh from stacking a second copy of the
                        // sections.
                        dataList.clear()
                        dataList.addAll(result as ArrayList<MultiItemEntity>)
                        loadPage()
                    }

                    override fun onError(msg: String, errorCode: Int) {
                        ptrLayout.showError(msg, errorCode)
                    }

                }, activity as BaseActivity, collectionType)
    }

    /**
     * 加载当前页的数据
     */
    fun loadPage() {
        // Requests the likes page at ptrLayout.pageIndex for the fixed rankType and channelId.
        createViewModel()
                .loadLikes(object : StackRoomViewModel.ResultListener {
                    override fun onSuccess(result: Any) {
                        val likesBean = result as LibraryEntriesLikesBean
                        // On page 1 the likes are appended after the sections and the whole list
                        // is passed, so 4 sections and 10 likes give 14 rows. Later pages pass
                        // only the new likes.
                        if (ptrLayout.pageIndex == 1) {
                            dataList.addAll(likesBean.list)
                            ptrLayout.setData(context, dataList, 100)
                        } else
                            ptrLayout.setData(context, likesBean.list, 100)
                    }

                    // Errors for either request are shown through ptrLayout with the given message
                    // and code.
                    override fun onError(msg: String, errorCode: Int) {
                        ptrLayout.showError(msg, errorCode)
                    }

                }, activity as BaseActivity, rankType, ptrLayout.pageIndex, channelId)
    }

    override fun createViewModel(): StackRoomViewModel {
        // Called again on every load instead of keeping a reference.
        return ViewModelUtils.getViewModel(this, StackRoomViewModel::class.java)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // The background is set before initViews starts the first load.
        view.setBackgroundResource(R.color.FBFCFD)
        initViews()
    }

}
