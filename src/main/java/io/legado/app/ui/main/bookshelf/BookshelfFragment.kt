/*
 * Shows the bookshelf as a pager with one page per book group, plus a search icon, a more-menu, an
 * optional notice and three ad slots. The page list bookGroups is rebuilt when the group table's
 * LiveData emits, and again when the count of books with no group moves between zero and positive.
 * Enabled virtual groups are placed before the database groups. After each rebuild the adapter is
 * notified, and because getItemPosition returns POSITION_NONE every page is requested again, with
 * fragments reused from fragmentMap by groupId. Observation starts on the first onResume after a
 * view exists and is reset in onDestroyView, so it binds to the current viewLifecycleOwner.
 */
package io.legado.app.ui.main.bookshelf

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.lxj.xpopup.interfaces.OnSelectListener
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent

import io.legado.app.App
import io.legado.app.UmengEvents
import io.legado.app.ad.AdBannerLayout
import io.legado.app.base.BaseActivity
import io.legado.app.base.VMBaseFragment
import io.legado.app.config.AdConfig
import io.legado.app.constant.BookGroups
import io.legado.app.data.entities.BookGroup
import io.legado.app.config.AppConfig
import io.legado.app.ui.book.download.DownloadActivity
import io.legado.app.ui.book.group.GroupManageDialog
import io.legado.app.ui.book.info.ReadHistoryActivity
import io.legado.app.ui.book.local.SmartScanActivity
import io.legado.app.ui.book.search.SearchActivity
import io.legado.app.ui.main.bookshelf.books.BooksFragment
import io.legado.app.utils.Logger
import io.legado.app.utils.ScreenMetrics
import io.legado.app.utils.ViewModelUtils
import io.legado.app.utils.ViewUtils

import kotlinx.android.synthetic.main.fragment_bookshelf.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.startActivity

class BookshelfFragment() : VMBaseFragment<BookshelfViewModel>(R.layout.fragment_bookshelf),
    SearchView.OnQueryTextListener,
    GroupManageDialog.CallBack {
    /**
     * Kept so that observeData can detach the previous source before it attaches a fresh query.
     */
    private var bookGroupsLiveData: LiveData<List<BookGroup>>? = null
    private var noGroupSizeLiveData: LiveData<Int>? = null

    /**
     * Tells whether the "none" group is in bookGroups, so the no-group observer rebuilds only when
     * the count crosses between zero and positive.
     */
    private var hasNoGroup = false

    /**
     * Ordered pager pages: enabled virtual groups, then the "none" group if present, then database
     * groups; changed only inside synchronized(this@BookshelfFragment).
     */
    private val bookGroups = arrayListOf<BookGroup>()
    /**
     * Page fragments keyed by groupId, so a group keeps its fragment across rebuilds even when its
     * position moves; the position given to newInstance is the one at first creation.
     */
    private val fragmentMap = hashMapOf<Int, Fragment>()
    /**
     * Cleared in onDestroyView so that a new view gets its own observers.
     */
    private var dataObserved = false

    override fun createViewModel(): BookshelfViewModel {
        return ViewModelUtils.getViewModel(this, BookshelfViewModel::class.java)
    }

    /**
     * Opens search with the typed text under "key"; returning false leaves the default handling to
     * the SearchView.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        context?.startActivity<SearchActivity>(
            Pair("key", query)
        )
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return false
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun onResume() {
        super.onResume()
        Logger.logInfo("hhh---, StackRoomFragment onResume")
        updateAds()

        // Observation starts on the first resume of each view of this instance; later resumes just
        // reload the ads.
        if (!dataObserved) {
            dataObserved = true
            observeData()
        }
    }

    private fun updateAds() {
        // Each slot is loaded with its own slot key on every resume, not only the first.
        ad_book_shelf_top.loadAd(activity as BaseActivity, "BannerS")

        ad_top.loadAd(activity as BaseActivity, "BookshelfIcon", false, true)

        ad_bottom.loadAd(activity as BaseActivity, "BookshelfFloatAd", false, true)
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view; removing the old ones
     * first prevents double delivery if this runs twice on one view.
     */
    private fun observeData() {
        bookGroupsLiveData?.removeObservers(viewLifecycleOwner)
        bookGroupsLiveData = App.db.bookGroupDao().liveDataAll()
        bookGroupsLiveData?.observe(viewLifecycleOwner, BookGroupObserver())

        noGroupSizeLiveData?.removeObservers(viewLifecycleOwner)
        noGroupSizeLiveData = App.db.bookDao().observeNoGroupSize()
        // Acts only on a transition. Going from 0 to 3 while hidden and showNoGroup is on adds the
        // group; going from 3 to 0 while shown removes it; going from 3 to 5 does nothing.
        noGroupSizeLiveData?.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(noGroupSize: Int) {
                if (noGroupSize > 0 && hasNoGroup == false && AppConfig.showNoGroup) {
                    hasNoGroup = true
                    upGroup()
                } else if (noGroupSize == 0 && hasNoGroup == true) {
                    hasNoGroup = false
                    upGroup()
                }
            }
        })
    }

    private inner class BookGroupObserver : Observer<List<BookGroup>> {
        override fun onChanged(value: List<BookGroup>) {
            // Hands the fresh list to the view model returned by createViewModel.
            createViewModel().updateGroups(value)
            launch {
                synchronized(this) {}
                // The count is read on the IO dispatcher; when showNoGroup is off it is 0, so the
                // "none" group cannot be added.
                val noGroupSize =
                    withContext(Dispatchers.IO) {
                        if (AppConfig.showNoGroup) App.db.bookDao().getNoGroupSize() else 0
                    }
                // Shares the fragment lock with upGroup, so the two rebuilds never interleave
                // their edits to bookGroups.
                synchronized(this@BookshelfFragment) {
                    bookGroups.clear()
                    if (AppConfig.showFirstVirtualGroup) bookGroups.add(BookGroups.groupAll)
                    if (AppConfig.showSecondVirtualGroup) bookGroups.add(BookGroups.groupLocal)
                    if (AppConfig.showThirdVirtualGroup) bookGroups.add(BookGroups.groupAudio)

                    // Needs both ungrouped books and at least one real group. With 4 ungrouped
                    // books and an empty group table, no "none" page appears and only the virtual
                    // groups show.
                    hasNoGroup = if (noGroupSize > 0 && value.isNotEmpty()) {
                        bookGroups.add(BookGroups.groupNone)
                        true
                    } else {
                        false
                    }

                    bookGroups.addAll(value)

                    // The adapter is set in initView, which runs before the first resume can start
                    // observation.
                    view_pager_bookshelf.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun initView() {
        // Keeps one page on each side of the current one alive.
        view_pager_bookshelf.offscreenPageLimit = 1
        view_pager_bookshelf.adapter =
            BookshelfPagerAdapter(childFragmentManager)

        imgSearch.setOnClickListener {
            MobclickAgent.onEvent(activity, UmengEvents.click_search_icon.value())
            requireActivity().startActivity<SearchActivity>()
        }
        imgMenu.setOnClickListener {
            MobclickAgent.onEvent(activity, UmengEvents.click_more_icon.value())
            openMoreMenu()
        }
        // Sizes the spacer view to the status bar so the header sits below it.
        rl_status_bar.layoutParams.height = ScreenMetrics.getStatusBarHeight(context)

        // The notice view is shown only when the configured text is non-empty; otherwise it takes
        // no space.
        if (!TextUtils.isEmpty(AdConfig.notice)) {
            ViewUtils.visible(notice_tv)
            notice_tv.text = AdConfig.notice
        } else {
            ViewUtils.gone(notice_tv)
        }
    }

    /**
     * Anchored to imgMenu and shifted 10dp. Labels and icons are paired by index, and onSelect
     * maps the same index to a target screen after logging an analytics event.
     */
    private fun openMoreMenu() {
        XPopup.Builder(activity)
            .hasShadowBg(false)
            .atView(imgMenu)
            .offsetX(ScreenMetrics.of(requireContext()).dpToPx(10))
            .popupType(PopupType.AttachView)
            .asAttachList(
                arrayOf("浏览历史", "书架管理", "导入本地书籍", "下载管理"),
                intArrayOf(
                    R.mipmap.icon_liulanlishi,
                    R.mipmap.icon_shujiaguanli,
                    R.mipmap.icon_daorushuji,
                    R.mipmap.icon_xiazaiguanli
                ),
                object : OnSelectListener {
                    override fun onSelect(position: Int, text: String?) {
                        when (position) {
                            0 -> {
                                MobclickAgent.onEvent(activity, UmengEvents.click_more_history_btn.value())
                                requireActivity().startActivity<ReadHistoryActivity>()
                            }
                            1 -> {
                                MobclickAgent.onEvent(activity, UmengEvents.click_more_manege_btn.value())
                                requireActivity().startActivity<BookshelfManagementActivity>()
                            }
                            2 -> {
                                MobclickAgent.onEvent(activity, UmengEvents.click_more_leadingin_btn.value())
                                requireActivity().startActivity<SmartScanActivity>()
                            }
                            3 -> {
                                MobclickAgent.onEvent(activity, UmengEvents.click_more_download_btn.value())
                                requireActivity().startActivity<DownloadActivity>()
                            }
                        }
                    }
                })
            .show()
    }

    /**
     * Runs from the no-group observer and as the GroupManageDialog callback. Unlike the full
     * observer, it keeps the real groups in place and only re-seats the virtual ones.
     */
    override fun upGroup() {
        launch {
            val noGroupSize =
                withContext(Dispatchers.IO) {
                    if (AppConfig.showNoGroup) App.db.bookDao().getNoGroupSize() else 0
                }
            synchronized(this@BookshelfFragment) {
                // Strips every virtual entry, which leaves only the database groups in the list.
                bookGroups.remove(BookGroups.groupAll)
                bookGroups.remove(BookGroups.groupLocal)
                bookGroups.remove(BookGroups.groupAudio)
                bookGroups.remove(BookGroups.groupNone)
                // At this point isNotEmpty looks only at the real groups, because the virtual ones
                // were just removed.
                hasNoGroup = if (noGroupSize > 0 && bookGroups.isNotEmpty()) {
                    bookGroups.add(0, BookGroups.groupNone)
                    true
                } else {
                    false
                }

                // Inserting at index 0 in reverse order gives the same order as the observer. With
                // all flags on: [None, g1] becomes [Audio, None, g1], then [Local, Audio, None,
                // g1], then [All, Local, Audio, None, g1].
                if (AppConfig.showThirdVirtualGroup) bookGroups.add(0, BookGroups.groupAudio)
                if (AppConfig.showSecondVirtualGroup) bookGroups.add(0, BookGroups.groupLocal)
                if (AppConfig.showFirstVirtualGroup) bookGroups.add(0, BookGroups.groupAll)
                view_pager_bookshelf.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataObserved = false
    }

    /**
     * Only the visible page is moved to the resumed state; the other kept pages stay started.
     */
    private inner class BookshelfPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            val bookGroup = bookGroups[position]
            // A cache hit returns the existing fragment, even if the group now sits at a different
            // position.
            return fragmentMap.getOrPut(bookGroup.groupId) {
                BooksFragment.newInstance(
                    position,
                    bookGroup.groupId
                )
            }
        }

        override fun getCount(): Int {
            return bookGroups.size
        }

        /**
         * Makes the pager drop and request every page on notifyDataSetChanged, so inserted or
         * reordered groups are shown correctly.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        /**
         * The tab title comes from the group at that index, so it follows the same order as the
         * pages.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return bookGroups[position].groupName
        }

    }
}
