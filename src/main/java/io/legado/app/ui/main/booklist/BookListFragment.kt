/*
 * Hosts the book-list screen, where a two-tab header switches between a boy list and a girl list
 * held in one container, and a sort popup sends the chosen sort key to both lists. Setup waits for
 * the first onResume, which builds the sort items, wires the tabs, search and sort buttons, adds
 * both child fragments and then restores the saved tab. The saved tab is read back from
 * AppPrefs.getPreferen() at that point and again whenever an "upPreferences" event arrives.
 * switchChannel is where one child is shown, the other is hidden and the tab indicator is moved to
 * match.
 */
package io.legado.app.ui.main.booklist

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.androidkun.xtablayout.XTabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent
import io.legado.app.UmengEvents
import io.legado.app.base.VMBaseFragment
import io.legado.app.ui.widget.popup.PopBookListAttachView
import io.legado.app.utils.AppPrefs
import io.legado.app.utils.Logger
import io.legado.app.utils.ScreenMetrics
import kotlinx.android.synthetic.main.fragment_book_list.*
import org.jetbrains.anko.startActivity

class BookListFragment :
    VMBaseFragment<BookListViewModel>(R.layout.fragment_book_list) {
    /**
     * Created in initViews, and the !! calls in switchChannel rely on that having run first.
     */
    private var boyFragment: BookListBoyFragment? = null
    private var girlFragment: BookListGirlFragment? = null
    /**
     * Written only by switchChannel and read only in the log line of dispatchSortType.
     */
    private var currentTabIndex = 0

    private val sortItems = ArrayList<PopBookListAttachView.SortItem>()
    /**
     * Tab position handed to the search screen as the "channelId" extra; it starts from
     * preferences and follows tab selection.
     */
    private var channelId = 0
    /**
     * Guards onResume so the views, tabs and child fragments are set up only once per fragment
     * instance.
     */
    private var initialized = false

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        adjustStatusBarHeight()
    }

    /**
     * Both child lists get the sort key, not just the visible one, so either list already uses
     * that sort when the user switches to it.
     */
    private fun dispatchSortType(type: String) {
        Logger.logInfo("hhh---, index:$currentTabIndex")
        boyFragment?.changeType(type)
        girlFragment?.setSortType(type)
    }

    /**
     * Index 0 shows the boy list and any other index shows the girl list; for example, 1 hides the
     * boy list and shows the girl list. commitAllowingStateLoss lets this run after state has been
     * saved, and the indicator is scrolled so switches made in code keep the header in step.
     */
    private fun switchChannel(index: Int) {
        currentTabIndex = index
        val transaction = childFragmentManager.beginTransaction()
        if (index == 0) {
//            0、男生，1 女生
            transaction.show(boyFragment!!).hide(girlFragment!!).commitAllowingStateLoss()
        } else {
//            0、男生，1 女生
            transaction.show(girlFragment!!).hide(boyFragment!!).commitAllowingStateLoss()
        }
        xBookListTablayout.setScrollPosition(index, 0f, true)


        // Reports the switch with the index as text, for example "1" for the girl tab.
        MobclickAgent.onEvent(
            context, UmengEvents.click_booklist_sexchannel_btn.value(),
            UmengEvents.click_booklist_sexchannel_btn.buildParamMap("" + index)
        )
    }


    /**
     * Runs once before initViews. Only the first item is built with true, and its key "common"
     * matches the girl list's default sort.
     */
    private fun initSortItems() {
        sortItems.add(PopBookListAttachView.SortItem("综合", true,"common"))
        sortItems.add(PopBookListAttachView.SortItem("最新", false,"new"))
        sortItems.add(PopBookListAttachView.SortItem("精选", false,"best"))
        sortItems.add(PopBookListAttachView.SortItem("最热", false,"hot"))
    }

    /**
     * 设置头部高度
     */
    private fun adjustStatusBarHeight() {
        // The cast requires rl_status_bar to sit in a LinearLayout. Its height is set to the
        // status bar height so the header starts below the status bar.
        val mLayoutStatusLp = rl_status_bar.layoutParams as LinearLayout.LayoutParams
        mLayoutStatusLp.height = ScreenMetrics.getStatusBarHeight(context)
        rl_status_bar.layoutParams = mLayoutStatusLp
    }

    private fun initViews() {
        rl_sort_container.setOnClickListener {
            MobclickAgent.onEvent(activity, UmengEvents.click_sort_icon.value())
            showSortPopup()
        }
        channelId = AppPrefs.getPreferen()
        rl_sousuo.setOnClickListener {
            requireActivity().startActivity<SearchBookListActivity>("channelId" to channelId)
        }

        xBookListTablayout.addTab(xBookListTablayout.newTab().setText("男生"))

        xBookListTablayout.addTab(xBookListTablayout.newTab().setText("女生"))

        xBookListTablayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                Logger.logInfo("hhh---, onTabSelected:${tab.position}")
                switchChannel(tab.position)
                channelId = tab.position
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
                Logger.logInfo("hhh---, onTabUnselected:${tab?.position}")
            }

            // Reselecting runs switchChannel again so the shown child and the indicator are
            // applied once more; channelId is not changed here.
            override fun onTabReselected(tab: XTabLayout.Tab?) {
                Logger.logInfo("hhh---, onTabReselected:${tab?.position}")
                if (tab != null) {
                    switchChannel(tab.position)
                }
            }

        })
        boyFragment = BookListBoyFragment()
        girlFragment = BookListGirlFragment()
        val transaction = childFragmentManager.beginTransaction()
        // Both lists share fm_book_list, in place of any restored after a recreation; switchChannel
        // shows one and hides the other.
        childFragmentManager.fragments.filter { it.id == R.id.fm_book_list }.forEach { transaction.remove(it) }
        transaction.add(R.id.fm_book_list, boyFragment!!)
        transaction.add(R.id.fm_book_list, girlFragment!!)
        transaction.commit()
        // Called after both children are added, so switchChannel has one to show and one to hide.
        restoreSelectedTab()
    }

    /**
     * Applies the saved tab to channelId, the indicator and the shown child; switchChannel then
     * scrolls the indicator a second time.
     */
    private fun restoreSelectedTab() {
        channelId = AppPrefs.getPreferen()
        xBookListTablayout.setScrollPosition(AppPrefs.getPreferen(),0f,true)
        switchChannel(AppPrefs.getPreferen())
    }

    override fun onResume() {
        super.onResume()
        Logger.logInfo("hhh---, StackRoomFragment onResume");
        if (!initialized) {
            initialized = true
            initSortItems()
            initViews()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * 综合、最新、精选、最热
     */
    private fun showSortPopup() {
        MobclickAgent.onEvent(context, UmengEvents.click_sort_icon.value())
        context?.let {
            // Anchored to the sort button and shifted by 10dp converted to pixels, with no dimmed
            // background. The same sortItems list is passed on each showing.
            XPopup.Builder(it)
                .hasShadowBg(false)
                .atView(rl_sort_container)
                .offsetX(ScreenMetrics.of(it).dpToPx(10))
                .popupType(PopupType.AttachView)
                .asCustom(PopBookListAttachView(it, sortItems, object : PopBookListAttachView.SelectListener {
                    override fun onSelect(type: String,index: Int) {
                        MobclickAgent.onEvent(
                            activity, UmengEvents.click_selectsort_icon.value(),
                            UmengEvents.click_selectsort_icon.buildParamMap(type)
                        )
                        dispatchSortType(type)
                    }
                }))
                .show()
        }
    }


    override fun observeEvents() {
        super.observeEvents()
        arrayOf(
            "upPreferences"
        ).forEach {
            // Tied to this fragment's lifecycle. The Boolean payload is ignored, and each event
            // only reapplies the saved tab.
            LiveEventBus.get(it, Boolean::class.javaObjectType).observe(this, Observer<Boolean> {
                restoreSelectedTab()

            })
        }
    }
}
