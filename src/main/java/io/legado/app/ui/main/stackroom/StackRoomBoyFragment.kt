/*
 * Builds a channel's library page from two chained requests. loadData fetches the section entries
 * and replaces the shared items list with them, then calls loadPage, which fetches a page of
 * liked-book entries for ptrLayout. Pull-to-refresh reruns the whole chain, while load-more reruns
 * only loadPage with ptrLayout's current pageIndex. Clicks on section headers (itemType 0) are
 * routed by their right-hand text, and clicks on type-12 entries open book info.
 */
package io.legado.app.ui.main.stackroom

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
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
 * 男生频道的界面
 */
class StackRoomBoyFragment : VMBaseFragment<StackRoomViewModel>(R.layout.fragment_stack_room_boy) {

    /**
     * The adapter wraps the same items list that loadData and loadPage change, so it shows
     * whatever those callbacks put there.
     */
    private var adapter: StackRoomAdapter? = null
    private val items = ArrayList<MultiItemEntity>()
    /**
     * stackType goes to loadData and the adapter, and pageType goes to loadLikes. The two are fixed
     * per channel fragment.
     */
    private val stackType = "0"
    private val pageType = "1"
    /**
     * channelId is private and never assigned in this class, so it stays 0 for loadLikes and for
     * every activity launched from a header.
     */
    private var channelId: Int = 0

    private fun setupViews() {
        adapter = StackRoomAdapter(items, activity as BaseActivity, stackType)

        ptrLayout.setLoadMoreEndViewGone(false)
        ptrLayout.bindAdapter(activity as BaseActivity, adapter!!)

        loadData()

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Returns before anything is read by position when the list is null or empty.
                if (adapter.data.isNullOrEmpty())
                    return

                // Every itemType 0 entry is cast to StackRoomClausesBean, so any other bean
                // carrying that type would throw ClassCastException here.
                if ((adapter.data[position] as MultiItemEntity).itemType == 0) {
                    //分区标题，按右侧文字跳转
                    when ((adapter.data[position] as StackRoomClausesBean).rightText) {
                        "热门分类" -> {
                            // The same activity serves two lists: "type" is "1" here and "2" for
                            // the ranking header, and both receive channelId as a string.
                            startActivity<LibraryClassificationActivity>(
                                "type" to "1",
                                "channelId" to channelId.toString()
                            )

                            MobclickAgent.onEvent(
                                activity,
                                UmengEvents.click_hotClassify_more.value()
                            )
                        }
                        "今日排行" -> {
                            MobclickAgent.onEvent(
                                activity,
                                UmengEvents.click_todayRank_more.value()
                            )
                            startActivity<LibraryClassificationActivity>(
                                "type" to "2",
                                "channelId" to channelId.toString()
                            )
                        }
                        "精品书单" -> {
                            App.navigator().openBookList()
                            MobclickAgent.onEvent(
                                activity,
                                UmengEvents.click_goodBooklist_more.value()
                            )

                        }
                        "高分神作" -> {
                            startActivity<EndLeaderboardActivity>(
                                "type" to "collection",
                                "channelId" to channelId.toString(),
                                "titleName" to "收藏榜"
                            )
                            MobclickAgent.onEvent(
                                activity,
                                UmengEvents.click_highScore_more.value()
                            )
                        }
                    }

                } else if ((adapter.data[position] as MultiItemEntity).itemType == 12) {
                    //猜你喜欢
                    val clicked = adapter.data[position] as LibraryEntriesLikesBean.ListBean
                    // Book info is opened by name and author only.
                    BookInfoLauncher.BookInfoIntents.start(
                        activity as BaseActivity,
                        clicked.name,
                        clicked.author
                    )
                    // The click event carries a parameter map built from the section label.
                    MobclickAgent.onEvent(
                        activity, UmengEvents.click_select_book.value()
                        , UmengEvents.click_select_book.buildParamMap("猜你喜欢")
                    )
                }
            }
        })

        // A refresh rebuilds sections and likes from scratch, while load-more fetches only the
        // next likes page.
        ptrLayout.setPtrListener(object : PullToRefreshLayout.PtrListener {
            override fun onRefresh() {
                loadData()
            }

            override fun onLoadMore() {
                loadPage()
            }
        })

        iv_top_one.setOnClickListener {
            // The top icon goes through the same refresh path as a pull, so it ends in loadData.
            ptrLayout.autoRefresh()
        }
    }

    fun loadData() {
        createViewModel().loadLibraryEntries(object : StackRoomViewModel.ResultListener {
            override fun onSuccess(result: Any) {
                // items is cleared only on success, so a failed refresh keeps the previous list on
                // screen and shows the error instead.
                items.clear()
                // This is an unchecked cast, so the view model must deliver a list of
                // MultiItemEntity for this request.
                val sections = result as ArrayList<MultiItemEntity>
                items.addAll(sections)
                //加载第一页的数据
                loadPage()
            }

            override fun onError(msg: String, code: Int) {
                ptrLayout.showError(msg, code)
            }
        }, activity as BaseActivity, stackType)
    }

    fun loadPage() {
        createViewModel().loadLikes(object : StackRoomViewModel.ResultListener {
            override fun onSuccess(result: Any) {
                val likesBean = result as LibraryEntriesLikesBean
                //加载第一页的数据
                if (ptrLayout.pageIndex == 1) {
                    items.addAll(likesBean.list)
                    ptrLayout.setData(context, items, 100)
                } else {
                    ptrLayout.setData(
                        context,
                        likesBean.list,
                        100
                    )
                }
            }

            override fun onError(msg: String, code: Int) {
                ptrLayout.showError(msg, code)
            }
        }, activity as BaseActivity, pageType, ptrLayout.pageIndex, channelId)
    }

    override fun createViewModel(): StackRoomViewModel {
        // Every load asks ViewModelUtils for the view model instead of keeping it in a field.
        return ViewModelUtils.getViewModel(this,
            StackRoomViewModel::class.java
        )
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        view.setBackgroundResource(R.color.FBFCFD)
        // setupViews must run after the view exists, because it binds ptrLayout and starts the
        // first load.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getChannelId(): Int {
        // This always returns 0, because nothing in the class assigns channelId.
        return channelId
    }

}
