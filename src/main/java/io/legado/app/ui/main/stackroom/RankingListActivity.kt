/*
 * Shows a paged ranking list for one channel, filtered by category choices that the user makes in
 * an end-side drawer or that come back as JSON from another screen. The intent extras are read
 * once in setupViews, which the base class's initData hook calls. The filter fields are rebuilt
 * from the selected category beans. Each loadData call then sends them to the view model, together
 * with ptrLayout's current page index. Results and errors return through a callback into
 * ptrLayout, and tapping a book opens its info screen by name and author.
 */
package io.legado.app.ui.main.stackroom

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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

class RankingListActivity : VMBaseActivity<ClassificationDetailsViewModel>(R.layout.activity_classification_details) {

    /**
     * type and channelId come from the launching intent and do not change afterwards; channelId
     * "0" gets the male-channel title suffix and any other value gets the female one.
     */
    private var type = ""
    private var channelId = ""
    /**
     * stateIds, wordIds and classIds hold comma-joined classId lists, so selected ids 3 and 7 give
     * "3,7". An empty string means no filter for that group, and timeId holds at most one id.
     */
    private var stateIds = ""
    private var wordIds = ""
    private var timeId = ""
    private var classIds = ""
    private var titleName = ""
    /**
     * Set only by the header button and the confirm button; the toggle reads this flag rather than
     * asking the drawer whether it is open.
     */
    private var drawerOpen = false

    private fun setupViews() {
        // The launcher must supply type, channelId and titleName, because a missing extra gives
        // null and assigning null to these non-null fields throws.
        type = intent.getStringExtra("type")
        channelId = intent.getStringExtra("channelId")
        titleName = intent.getStringExtra("titleName")
        if (channelId == "0") {
            //男
            tv_title_name.text = "${titleName}·男生"
        } else {
            //女
            tv_title_name.text = "${titleName}·女生"
        }

        imgBack.setOnClickListener {
            finish()
        }

        // Asks the drawer's category view to load its groups for this channel, so they are there
        // before the user first opens it.
        select_category_layout.loadCategories("1", channelId)
        rl_right_image.setOnClickListener {
            if (drawerOpen) {
                drawerlayout_select.closeDrawer(Gravity.END)
                drawerOpen = false
            } else {
                drawerOpen = true
                drawerlayout_select.openDrawer(Gravity.END)
                // The analytics event fires only when the drawer opens, tagged with the
                // ranking-list source.
                MobclickAgent.onEvent(
                        this,
                        UmengEvents.click_screenbook_icon.value(),
                        UmengEvents.click_screenbook_icon.buildParamMap("排行榜")
                )
            }
        }
        select_category_layout.bottomSure.setOnClickListener {
            // Unchecked cast of the drawer's current groups. An empty list changes nothing: the
            // filters keep their values, no reload happens and the drawer stays open.
            val bookCategoryRets = select_category_layout.categoryBeans as List<BookCategoryRet>
            if (bookCategoryRets.isNotEmpty()) {
                // Every filter, sort included, is cleared before rebuilding, so a group the user
                // has since deselected does not keep its old ids.
                stateIds = ""
                wordIds = ""
                timeId = ""
                sort = ""
                classIds = ""
                for (t in bookCategoryRets) {
                    Logger.logInfo("hhh---, t.title:${t.title}")
                    Logger.logInfo("hhh---, t.type:${t.type}")
                    // Each group's type chooses the field it feeds, and groups of any other type
                    // are ignored.
                    when (t.type) {
                        22 -> {   //类型
                            for (bean in t.list) {
                                if (bean.isSelect()) {
                                    classIds += "${bean.classId},"
                                }
                            }
                            if (!TextUtils.isEmpty(classIds)) {
                                MobclickAgent.onEvent(
                                        this,
                                        UmengEvents.click_screenbook_classify_btn.value()
                                )
                                // Drops the trailing comma, so "3,7," becomes "3,7". The classify
                                // event fires once per confirm, and only when at least one type is
                                // chosen.
                                classIds = classIds.substring(0, classIds.length - 1)
                            }
                        }
                        23 -> {   //连载状态
                            for (bean in t.list) {
                                if (bean.isSelect()) {
                                    stateIds += "${bean.classId},"
                                }
                            }
                            if (!TextUtils.isEmpty(stateIds)) {
                                MobclickAgent.onEvent(
                                        this,
                                        UmengEvents.click_screenbook_state_btn.value()
                                )
                                stateIds = stateIds.substring(0, stateIds.length - 1)
                            }
                        }
                        24 -> {   //字数
                            for (bean in t.list) {
                                if (bean.isSelect()) {
                                    wordIds += "${bean.classId},"
                                }
                            }
                            if (!TextUtils.isEmpty(wordIds)) {
                                MobclickAgent.onEvent(
                                        this,
                                        UmengEvents.click_screenbook_word_btn.value()
                                )
                                wordIds = wordIds.substring(0, wordIds.length - 1)
                            }
                        }
                        25 -> {   //更新时间
                            for (bean in t.list) {
                                if (bean.isSelect()) {
                                    // Single-valued: if several beans here are selected, the last
                                    // one in list order wins, and the time event fires once for
                                    // each selected bean.
                                    timeId = "${bean.classId}"
                                    MobclickAgent.onEvent(
                                            this,
                                            UmengEvents.click_screenbook_time_btn.value()
                                    )
                                }
                            }
                        }
                        26 -> {   //排序
                            for (bean in t.list) {
                                if (bean.isSelect()) {
                                    // A selected bean without a sort value is skipped, which
                                    // leaves sort as the empty string set above.
                                    if (bean.sort != null) {
                                        sort = "${bean.sort}"
                                        MobclickAgent.onEvent(
                                                this,
                                                UmengEvents.click_screenbook_sort_btn.value()
                                        )
                                    }

                                }
                            }
                        }
                    }
                }
                // Reload with the new filters from page 1, then close the drawer.
                ptrLayout.setPageIndex(1)
                loadData()
                // The drawer is closed and drawerOpen cleared together, so the header toggle's
                // next tap opens it again.
                drawerlayout_select.closeDrawer(Gravity.END)
                drawerOpen = false
            }
        }

        // The first load is requested before ptrLayout receives its adapter, page size and
        // listener below.
        loadData()

        val mAdapter = ClassificationDetailsAdapter(this, ArrayList<MultiItemEntity>())
        ptrLayout.setLimit(15)
        ptrLayout.bindAdapter(this, mAdapter)
        ptrLayout.setLoadMoreEndViewGone(false)
        // Refresh and load-more both call loadData unchanged; the page fetched depends only on
        // ptrLayout.pageIndex at the moment of the call.
        ptrLayout.setPtrListener(object : PullToRefreshLayout.PtrListener{
            override fun onLoadMore() {
                loadData()
            }
            override fun onRefresh() {
                loadData()
            }
        })

        // The safe cast makes a tap on any row that is not a ListBean do nothing.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val bean = adapter.getData()[i] as? ClassificationDetailsBean.ListBean ?: return@setOnItemClickListener
            BookInfoLauncher.BookInfoIntents.start(this, bean.name, bean.author)
        }
    }

    /**
     * Starts null and is rewritten only by the drawer confirm, where it becomes "" or the selected
     * bean's sort value.
     */
    private var sort: String? = null

    /**
     * Fetched through ViewModelUtils with this activity as owner; loadData calls this for every
     * request instead of keeping the view model in a field.
     */
    override fun createViewModel(): ClassificationDetailsViewModel {
        return ViewModelUtils.getViewModel(this, ClassificationDetailsViewModel::class.java)
    }


    /**
     * Builds a new callback for each request. A result is cast to a list of multi-item entities
     * and passed to ptrLayout.setData, and an error passes its message and status to
     * ptrLayout.showError. The request carries type, channel, the four id filters and the page
     * index as a string, so page 2 sends "2".
     */
    fun loadData() {
        val viewModel = createViewModel()
        val listener = object: LibraryClassificationViewModel.Callback {
            override fun onResult(result: Any) {
                ptrLayout.setData(this@RankingListActivity, result as ArrayList<out MultiItemEntity>, 100)
            }
            override fun onError(msg: String, status: Int) {
                ptrLayout.showError(msg, status)
            }
        }
        viewModel.loadRankingList(listener, this, type, channelId, classIds, stateIds, wordIds, timeId, ptrLayout.pageIndex.toString())
    }

    /**
     * 分类
     */
    private class CategoryTypeToken : TypeToken<List<BookCategoryRet>>()

    /**
     * Handles category choices that come back as JSON under request code 12. The JSON is parsed
     * with CategoryTypeToken and rebuilt into the same fields as the drawer confirm, then the list
     * is reloaded. Unlike the confirm, this path sends no analytics events and resets neither sort
     * nor the page index.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.logInfo("hhh---, onActivityResult requestCode:${requestCode}")
        Logger.logInfo("hhh---, onActivityResult resultCode:${resultCode}")
        Logger.logInfo("hhh---, onActivityResult data:${data?.getStringExtra("data")}")
        if (requestCode == 12) {
            val categoryJson = data?.getStringExtra("data")
            // Null or empty JSON leaves the filters and the list as they were.
            if (!TextUtils.isEmpty(categoryJson)) {
                val bookCategoryRets = Gson().fromJson<List<BookCategoryRet>>(categoryJson, CategoryTypeToken().type)
                // Cleared first, as on the drawer confirm, so earlier filters do not carry over.
                classIds = ""
                stateIds = ""
                wordIds = ""
                timeId = ""
                // Only groups 22 to 25 are read; a sort group in the returned JSON has no effect
                // here.
                for (t in bookCategoryRets) {
                    Logger.logInfo("hhh---, t.title:${t.title}")
                    Logger.logInfo("hhh---, t.type:${t.type}")
                    when (t.type) {
                        22 -> {   //类型
                            for (bean in t.list) {
                                if (bean.isSelect()) {
                                    classIds += "${bean.classId},"
                                }
                            }
                            if (!TextUtils.isEmpty(classIds)) {
                                classIds = classIds.substring(0, classIds.length - 1)
                            }
                        }
                        23 -> {   //连载状态
                            for (bean in t.list) {
                                if (bean.isSelect()) {
                                    stateIds += "${bean.classId},"
                                }
                            }
                            if (!TextUtils.isEmpty(stateIds)) {
                                stateIds = stateIds.substring(0, stateIds.length - 1)
                            }
                        }
                        24 -> {   //字数
                            for (bean in t.list) {
                                if (bean.isSelect()) {
                                    wordIds += "${bean.classId},"
                                }
                            }
                            if (!TextUtils.isEmpty(wordIds)) {
                                wordIds = wordIds.substring(0, wordIds.length - 1)
                            }
                        }
                        25 -> {   //更新时间
                            for (bean in t.list) {
                                if (bean.isSelect()) {
                                    // As in the drawer handler, the last selected bean in the
                                    // group sets timeId.
                                    timeId = "${bean.classId}"
                                }
                            }
                        }
                    }
                }
                loadData()
            }
        }
    }


    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_download) {
            launch(Dispatchers.IO) {
            }
        }
        return super.onCompatOptionsItemSelected(item)
    }

    /**
     * Views are wired from the base class's initData hook, not from onCreate.
     */
    override fun initData(savedInstanceState: Bundle?) {
        Logger.logInfo("hhh---,RankingListActivity onActivityCreated")
        setupViews()
    }
}
