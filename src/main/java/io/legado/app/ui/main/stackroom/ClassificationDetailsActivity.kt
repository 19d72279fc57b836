/*
 * Shows a paged list of books for one category and lets the user narrow it through a filter
 * drawer. initViews, run from initData, reads the starting category from the intent, wires the
 * drawer and the list, and makes the first request. Every later request goes through loadData,
 * which sends the five filter strings and the list's current page index to the view model and
 * hands the result or error back to ptrLayout. The filter fields are shared state: the drawer's
 * confirm button rewrites them and resets the page to 1 before reloading, while pull-to-refresh
 * and load-more reuse whatever values they hold.
 */
package io.legado.app.ui.main.stackroom

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem

import androidx.core.view.GravityCompat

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
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch

class ClassificationDetailsActivity :
    VMBaseActivity<ClassificationDetailsViewModel>(R.layout.activity_classification_details) {
    /**
     * Only the right-hand icon and the confirm button change this flag; closing the drawer by the
     * back icon or the back key leaves it as it was.
     */
    private var drawerOpen = false
    /**
     * Filter values sent with each request; the confirm button clears all four before rebuilding
     * them, so a group with nothing selected sends an empty string.
     */
    private var stateFilter = ""
    private var wordFilter = ""
    private var timeFilter = ""
    private var sortFilter = ""
    /**
     * Comma-joined category IDs, first taken from the "cateid" extra and then replaced by the
     * filter drawer's selection.
     */
    private var cateId = ""  // 分类ID，拼接在一起的

    private fun initViews() {


        // The starting category comes from the caller's intent and is sent unchanged until the
        // drawer's group of type 22 has a selection.
        cateId = intent.getStringExtra("cateid")
        val name = intent.getStringExtra("titleName")
        tv_title_name.text = name

        imgBack.setOnClickListener {
            // The back icon closes an open filter drawer first and only finishes the activity when
            // none is open.
            if (drawerlayout_select.isDrawerOpen(GravityCompat.END)) {
                drawerlayout_select.closeDrawer(GravityCompat.END)
                return@setOnClickListener
            }
            finish()

        }

        //  分类
        select_category_layout.loadCategories("2", "")

        // 右侧管理图标
        rl_right_image.setOnClickListener {
            // Toggles the drawer from the icon; the analytics event is logged only when opening,
            // with the label 分类 as its parameter.
            if (drawerOpen) {
                drawerlayout_select.closeDrawer(GravityCompat.END)
                drawerOpen = false
            } else {
                drawerOpen = true
                drawerlayout_select.openDrawer(GravityCompat.END)
                MobclickAgent.onEvent(
                    this,
                    UmengEvents.click_screenbook_icon.value(),
                    UmengEvents.click_screenbook_icon.buildParamMap("分类")
                )
            }
        }

        // 确定选择
        select_category_layout.bottomSure.setOnClickListener {
            // Each group has a type and a list of options carrying isSelect flags. An empty list
            // ends the click without resetting the filters, reloading or closing the drawer.
            val categories = select_category_layout.categoryBeans as List<BookCategoryRet>
            if (categories.isEmpty()) {
                return@setOnClickListener
            }
            stateFilter = ""
            wordFilter = ""
            timeFilter = ""
            sortFilter = ""
            for (t in categories) {
                Logger.logInfo("hhh---, t.title:${t.title}")
                Logger.logInfo("hhh---, t.type:${t.type}")
                // Each group type fills one field: 22 cateId, 23 stateFilter and 24 wordFilter as
                // comma-joined ids, while 25 timeFilter and 26 sortFilter keep only the last
                // selected option. Any other type is ignored.
                when (t.type) {
                    22 -> {
                        // The selected IDs take the place of cateId; with none selected it keeps
                        // its value.
                        var selectedIds = ""
                        for (it in t.list) {
                            if (it.isSelect) {
                                val selectClassId = it.classId.toString()
                                // Example: selected ids 3 and 7 build "3,7,", and the trailing
                                // comma is then cut to give "3,7".
                                selectedIds += selectClassId + ","
                            }
                        }
                        if (!TextUtils.isEmpty(selectedIds)) {
                            MobclickAgent.onEvent(this, UmengEvents.click_screenbook_classify_btn.value())
                            cateId = selectedIds.substring(0, selectedIds.length - 1)
                        }
                    }
                    // Unlike type 22 this appends straight onto stateFilter, which is empty here
                    // only because of the reset above.
                    23 -> {
                        for (it in t.list) {
                            if (it.isSelect) {
                                val selectClassId = it.classId.toString()
                                stateFilter += selectClassId + ","
                            }
                        }

                        if (!TextUtils.isEmpty(stateFilter)) {
                            MobclickAgent.onEvent(this, UmengEvents.click_screenbook_state_btn.value())
                            stateFilter = stateFilter.substring(0, stateFilter.length - 1)
                        }
                    }

                    24 -> {
                        for (it in t.list) {
                            if (it.isSelect) {
                                val selectClassId = it.classId.toString()
                                wordFilter += selectClassId + ","
                            }
                        }
                        if (!TextUtils.isEmpty(wordFilter)) {
                            MobclickAgent.onEvent(this, UmengEvents.click_screenbook_word_btn.value())
                            wordFilter = wordFilter.substring(0, wordFilter.length - 1)
                        }
                    }

                    25 -> {
                        for (it in t.list) {
                            if (it.isSelect) {
                                val selectClassId = it.classId.toString()
                                // Overwritten for each selected option, so with several selected
                                // the last one wins, and an event is logged for each of them.
                                timeFilter = selectClassId
                                MobclickAgent.onEvent(this, UmengEvents.click_screenbook_time_btn.value())
                            }
                        }
                    }

                    26 -> {
                        for (it in t.list) {
                            if (it.isSelect) {
                                val sort = it.sort
                                // Options with a null sort are skipped, leaving sortFilter as the
                                // reset or an earlier option set it.
                                if (null != sort) {
                                    sortFilter = sort
                                    MobclickAgent.onEvent(this, UmengEvents.click_screenbook_sort_btn.value())
                                }
                            }
                        }
                    }
                }
            }

            // The list reloads with the new filters from page 1, then the drawer closes.
            ptrLayout.setPageIndex(1)
            loadData()
            drawerlayout_select.closeDrawer(GravityCompat.END)
            drawerOpen = false
        }

        // 书籍列表
        loadData()
        // The adapter starts with an empty list; rows arrive only through ptrLayout.setData in
        // loadData's callback.
        val list = ArrayList<MultiItemEntity>()
        val adapter = ClassificationDetailsAdapter(this, list)
        ptrLayout.setLimit(15)
        ptrLayout.bindAdapter(this, adapter)
        ptrLayout.setLoadMoreEndViewGone(false)
        // Refresh and load-more both call loadData with the current filters; the page index it
        // sends is read from ptrLayout at that moment.
        ptrLayout.setPtrListener(object : PullToRefreshLayout.PtrListener {
            override fun onLoadMore() {
                loadData()
            }

            override fun onRefresh() {
                loadData()
            }
        })

        adapter.setOnItemClickListener { adapter1, _, position ->
            val book = adapter1.data[position] as? ClassificationDetailsBean.ListBean ?: return@setOnItemClickListener
            BookInfoLauncher.BookInfoIntents.start(this, book.name, book.author)
        }
    }

    override fun createViewModel(): ClassificationDetailsViewModel {
        return ViewModelUtils.getViewModel(this, ClassificationDetailsViewModel::class.java)
    }

    /**
     * Builds a callback that forwards results and errors to ptrLayout, then requests one page with
     * every filter, cateId and the page index as a string. The result is cast to a nullable list
     * of rows before being handed over.
     */
    fun loadData() {
        val model = createViewModel()
        val callback = object : LibraryClassificationViewModel.Callback {
            override fun onResult(result: Any) {
                ptrLayout.setData(
                    this@ClassificationDetailsActivity,
                    result as java.util.ArrayList<MultiItemEntity>?,
                    200
                )
            }

            override fun onError(msg: String, errorCode: Int) {
                ptrLayout.showError(msg, errorCode)
            }
        }
        model.loadLeaderboard(
            callback, this,
            stateFilter,
            wordFilter,
            timeFilter,
            sortFilter,
            cateId,
            ptrLayout.getPageIndex().toString()
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Like the back icon, this closes an open filter drawer before leaving.
     */
    override fun onBackPressed() {
        if (drawerlayout_select.isDrawerOpen(GravityCompat.END)) {
            drawerlayout_select.closeDrawer(GravityCompat.END)
            return
        }
        super.onBackPressed()
    }

    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_download) {
            launch(IO) {
            }
        }
        return super.onCompatOptionsItemSelected(item)
    }

    /**
     * Entry point from the base activity; all view setup and the first load happen in initViews.
     */
    override fun initData(savedInstanceState: Bundle?) {
        Logger.logInfo("hhh---,ClassificationDetailsActivity onActivityCreated")
        initViews()
    }
}
