/*
 * Shows a paged list of ranking books for one type and channel, with a side drawer of filters.
 * initData runs initView. initView reads type, channelId and titleName from the intent, sets the
 * title, wires up the drawer and the pull-to-refresh list, and issues the first load. Confirming
 * in the drawer rebuilds the category, status, word-count and update-time filters from the
 * selected items, resets to page 1 and reloads. Every load goes through loadData, which asks the
 * view model for the page ptrLayout currently holds and feeds rows or errors back into ptrLayout.
 */
package io.legado.app.ui.main.stackroom

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent

import io.legado.app.UmengEvents
import io.legado.app.base.VMBaseActivity
import io.legado.app.bean.BookCategoryRet
import io.legado.app.bean.ClassificationDetailsBean
import io.legado.app.ui.book.info.BookInfoLauncher
import io.legado.app.ui.widget.refreshLayout.PullToRefreshLayout
import io.legado.app.utils.Logger
import io.legado.app.utils.ViewModelUtils

import kotlinx.android.synthetic.main.activity_classification_details.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EndLeaderboardActivity : VMBaseActivity<ClassificationDetailsViewModel>(R.layout.activity_classification_details) {

    /**
     * Decides whether the right-hand button closes or opens the filter drawer; only that button's
     * handler and the confirm button update it.
     */
    private var drawerOpen = false
    private var type: String = ""
    private var channelId: String = ""
    /**
     * These four filters start empty and are sent as they are on the first load; only the confirm
     * handler rebuilds them.
     */
    private var status: String = ""
    private var nums: String = ""
    private var updateTime: String = ""
    private var cateid: String = ""
    private var titleName: String = ""
    private var sort: String? = null

    private fun initView() {
        // Missing extras become empty strings, so the request parameters are never null.
        type = intent.getStringExtra("type") ?: ""
        channelId = intent.getStringExtra("channelId") ?: ""
        titleName = intent.getStringExtra("titleName") ?: ""
        // Only the exact value "0" takes the first suffix; any other channelId, including an empty
        // one, takes the second.
        if (channelId == "0"){ //male
            tv_title_name.text = "$titleName·男生"
        }else{//female
            tv_title_name.text = "$titleName·女生"
        }
        imgBack.setOnClickListener {
            finish()
        }
        //加载状态 分类
        select_category_layout.loadCategories(type, channelId)
        rl_right_image.setOnClickListener {
            if (drawerOpen) {
                drawerlayout_select.closeDrawer(Gravity.END)
                drawerOpen = false
            } else {
                drawerOpen = true
                drawerlayout_select.openDrawer(Gravity.END)
                MobclickAgent.onEvent(this, UmengEvents.click_screenbook_icon.value(),UmengEvents.click_screenbook_icon.buildParamMap("完结"))
            }
        }
        select_category_layout.bottomSure.setOnClickListener {
            // Unchecked cast: a list holding other element types would fail later, when elements
            // are read as BookCategoryRet.
            val categoryBeans = select_category_layout.categoryBeans as List<BookCategoryRet>
            // With no category groups the confirm button does nothing: no reset, no reload, and
            // the drawer stays open.
            if (categoryBeans.isNotEmpty()) {
                // Every filter is cleared before rebuilding, so options deselected since the last
                // confirm do not linger.
                cateid = ""
                nums = ""
                updateTime = ""
                status = ""
                sort = ""
                for (t in categoryBeans) {
                    Logger.logInfo("hhh---, t.title:${t.title}")
                    Logger.logInfo("hhh---, t.type:${t.type}")
                    if (t.type == 22) {//分类
                        for (item in t.list) {
                            if (item.isSelect) {
                                // Selected ids are joined with a trailing comma, which is then cut
                                // off. For example, ids 3 and 7 give "3,7," and then "3,7".
                                cateid += item.classId.toString() + ","
                            }
                        }
                        Logger.logInfo("cateid=$cateid")
                        // The analytics event and the trim happen only when at least one item was
                        // selected; otherwise cateid stays empty.
                        if (!TextUtils.isEmpty(cateid)) {
                            MobclickAgent.onEvent(this, UmengEvents.click_screenbook_classify_btn.value())
                            cateid = cateid.substring(0, cateid.length - 1)
                            Logger.logInfo("cateid222=$cateid")
                        }
                    }

                    else if (t.type == 23) {//状态
                        for (item in t.list) {
                            if (item.isSelect) {
                                status += item.classId.toString() + ","
                            }
                        }
                        if (!TextUtils.isEmpty(status)) {
                            MobclickAgent.onEvent(this, UmengEvents.click_screenbook_state_btn.value())
                            status = status.substring(0, status.length - 1)
                        }
                    }

                    else if (t.type == 24) {//字数
                        for (item in t.list) {
                            if (item.isSelect) {
                                nums += item.classId.toString() + ","
                            }
                        }
                        if (!TextUtils.isEmpty(nums)) {
                            MobclickAgent.onEvent(this, UmengEvents.click_screenbook_word_btn.value())
                            nums = nums.substring(0, nums.length - 1)
                        }
                    }

                    else if (t.type == 25) {//更新时间
                        for (item in t.list) {
                            if (item.isSelect) {
                                // Unlike the other groups, update time keeps a single id. If
                                // several items are selected, the last one wins, and the event
                                // fires once per selected item.
                                updateTime = item.classId.toString()
                                MobclickAgent.onEvent(this, UmengEvents.click_screenbook_time_btn.value())
                            }
                        }
                    }

                    else if (t.type == 26) {//sort
                        for (item in t.list) {
                            if (item.isSelect) {
                                // Items whose sort is null leave the previous value in place.
                                item.sort?.let {
                                    sort = it
                                    MobclickAgent.onEvent(this, UmengEvents.click_screenbook_sort_btn.value())
                                }
                            }
                        }
                    }
                }

                // The page index goes back to 1 so the filtered results load from the first page.
                ptrLayout.setPageIndex(1)
                loadData()//请求接口
                drawerlayout_select.closeDrawer(Gravity.END)
                drawerOpen = false
            }
        }

        // The first load uses the intent values and the empty filters.
        loadData()
        val dataList = ArrayList<MultiItemEntity>()
        val mAdapter = ClassificationDetailsAdapter(this, dataList)
        ptrLayout.setLimit(15)
        ptrLayout.bindAdapter(this, mAdapter)
        ptrLayout.setLoadMoreEndViewGone(false)

        // Refresh and load-more both call loadData; which page is fetched depends only on the
        // index ptrLayout holds at that moment.
        ptrLayout.setPtrListener(object : PullToRefreshLayout.PtrListener {
            override fun onLoadMore() {
                loadData()
            }

            override fun onRefresh() {
                loadData()
            }
        })

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as? ClassificationDetailsBean.ListBean ?: return@setOnItemClickListener
            BookInfoLauncher.BookInfoIntents.start(this,bean.name,bean.author)
        }
    }

    override fun createViewModel(): ClassificationDetailsViewModel {
        return ViewModelUtils.getViewModel(this, ClassificationDetailsViewModel::class.java)
    }

    fun loadData() {
        val model = createViewModel()
        // The current filter fields are read at call time, so a load reflects the last confirmed
        // drawer state.
        model.loadRankingList(object : LibraryClassificationViewModel.Callback {
            override fun onResult(result: Any) {
                // Unchecked cast: the observers build an ArrayList of MultiItemEntity, which this
                // relies on.
                ptrLayout.setData(this@EndLeaderboardActivity, result as ArrayList<MultiItemEntity>, 100)
            }

            override fun onError(msg: String, status: Int) {
                ptrLayout.showError(msg,status)
            }
        }, this, type, channelId, cateid, status, nums, updateTime, ptrLayout.getPageIndex().toString())
    }

    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_download -> launch(Dispatchers.Default) { }
        }
        return super.onCompatOptionsItemSelected(item)
    }

    /**
     * All setup is deferred to initView, so views and listeners exist only after this runs.
     */
    override fun initData(bundle: Bundle?) {
        Logger.logInfo("hhh---,EndLeaderboardActivity onActivityCreated")
        initView()
    }
}
