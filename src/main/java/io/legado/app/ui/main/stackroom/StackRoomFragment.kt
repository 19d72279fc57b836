/*
 * Hosts the two channel fragments under a tab bar and, on a first launch, adds recommended books
 * to the shelf one at a time. The first onResume adds both child fragments once, restores the
 * saved tab, and switches tabs by showing one fragment and hiding the other; an "upPreferences"
 * event reruns that restore. On a first launch without a bookshelf, onFragmentCreated requests
 * recommendations and showRecommendedBook walks the list from index 0. Each book is resolved
 * through BookInfoLauncher, loaded into the view model and added to the shelf, and the shelf
 * callback then moves on to the next index.
 */
package io.legado.app.ui.main.stackroom

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.androidkun.xtablayout.XTabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent
import io.legado.app.App
import io.legado.app.UmengEvents
import io.legado.app.api.NetSubscriber
import io.legado.app.api.RequestBinder
import io.legado.app.base.BaseActivity
import io.legado.app.base.VMBaseFragment
import io.legado.app.bean.BookShelfCommendResponse
import io.legado.app.network.NetResponse
import io.legado.app.ui.book.info.BookInfoLauncher
import io.legado.app.ui.book.search.SearchActivity
import io.legado.app.utils.AppPrefs
import io.legado.app.utils.CacheStore
import io.legado.app.utils.Logger
import io.legado.app.utils.ScreenMetrics
import io.legado.app.utils.ViewModelUtils
import kotlinx.android.synthetic.main.fragment_stack_room.*
import org.jetbrains.anko.support.v4.startActivity

class StackRoomFragment() :
    VMBaseFragment<StackRoomViewModel>(R.layout.fragment_stack_room) {

    /**
     * loaded makes tab and fragment setup run on the first onResume only, and later resumes return
     * early.
     */
    private var loaded = false
    /**
     * Both fields are set in setupTabsAndFragments, and switchFragment dereferences them with !!.
     */
    private var boyFragment: StackRoomBoyFragment? = null
    private var girlFragment: StackRoomGirlFragment? = null

    private fun fetchRecommendations(channelId: String) {
        val observable = App.api.getBookcase(channelId)
        RequestBinder.bindLifecycle(
            observable,
            object : NetSubscriber<BookShelfCommendResponse>((activity as BaseActivity), false, false) {
                override fun onNext(t: NetResponse<BookShelfCommendResponse>) {
                    super.onNext(t)
                    // Only a 200 status with a non-empty list starts the chain, and any other
                    // response is silently ignored.
                    if (t.Status == 200 && t.Result.list != null && t.Result.list.size > 0) {
                        showRecommendedBook(t.Result, 0)
                    }
                }
            })
    }

    private fun adjustStatusBarHeight() {
        val relativeLayout = rl_status_bar
        // This cast requires rl_status_bar to sit inside a LinearLayout.
        val params = relativeLayout.layoutParams as LinearLayout.LayoutParams
        params.height = ScreenMetrics.getStatusBarHeight(context)
        relativeLayout.layoutParams = params
    }

    private fun setupTabsAndFragments() {
        xTablayout.addTab(xTablayout.newTab().setText("男生"))
        xTablayout.addTab(xTablayout.newTab().setText("女生"))
        xTablayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                switchFragment(tab.position)
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {}

            override fun onTabReselected(tab: XTabLayout.Tab?) {
                // Reselecting a tab also commits the switch again and logs the channel event
                // again.
                tab?.apply { switchFragment(position) }
            }
        })
        rl_sousuo.setOnClickListener { startActivity<SearchActivity>() }

        boyFragment = StackRoomBoyFragment()
        girlFragment = StackRoomGirlFragment()
        val transaction = childFragmentManager.beginTransaction()
        // Both channels are added once, in place of any restored after a recreation, and afterwards
        // only their visibility is toggled. Each one keeps its loaded list and scroll state across
        // tab switches.
        childFragmentManager.fragments.filter { it.id == R.id.myFrame }.forEach { transaction.remove(it) }
        transaction.add(R.id.myFrame, boyFragment!!).show(boyFragment!!)
        transaction.add(R.id.myFrame, girlFragment!!).hide(girlFragment!!)
        transaction.commit()
        // The saved tab is applied right after both fragments are added, so the initially shown
        // boy fragment can be swapped at once.
        restoreSelectedTab()
    }

    private fun restoreSelectedTab() {
        // The stored index drives both the indicator and the visible fragment: 0 shows the boy
        // channel, and any other value shows the girl channel.
        xTablayout.setScrollPosition(AppPrefs.getPreferen(), 0f, true)
        switchFragment(AppPrefs.getPreferen())
    }

    fun switchFragment(index: Int) {
        Logger.logError("switchFragment,index==$index")
        val transaction = childFragmentManager.beginTransaction()
        if (index == 0) {
            // commitAllowingStateLoss does not throw if the state is already saved, but such a
            // visibility change may be lost on restore.
            transaction.show(boyFragment!!).hide(girlFragment!!).commitAllowingStateLoss()
        } else {
            transaction.show(girlFragment!!).hide(boyFragment!!).commitAllowingStateLoss()
        }
        xTablayout.setScrollPosition(index, 0f, true)
        // The selected index is reported as the event parameter.
        MobclickAgent.onEvent(context,UmengEvents.click_sexchannel_btn.value(), UmengEvents.click_sexchannel_btn.buildParamMap("$index"))
    }

    override fun observeEvents() {
        super.observeEvents()
        arrayOf("upPreferences").forEach {
            // The Boolean payload is ignored, so any post on "upPreferences" reapplies the stored
            // tab.
            LiveEventBus.get(it, Boolean::class.javaObjectType)
                .observe(this, Observer<Boolean> { restoreSelectedTab() })
        }
    }

    override fun createViewModel(): StackRoomViewModel =
        ViewModelUtils.getViewModel(this, StackRoomViewModel::class.java)

    override fun onResume() {
        super.onResume()
        if (loaded) {
            return
        } else {
            loaded = true
        }
        // Setup waits for onResume instead of onFragmentCreated, and the loaded flag keeps it to
        // once.
        setupTabsAndFragments()
    }

    /**
     * Each callback holds the response and its own index, so the chain can advance without shared
     * state.
     */
    inner class ShelfBookCallback(private val response: BookShelfCommendResponse, private val pos: Int) :
        BookInfoLauncher.Callback {
        override fun onBookNameResolved(result: String?) {
            // A null name stops the chain at this book, so no later books are added.
            result?.let {
                createViewModel().initData(result, object : StackRoomViewModel.BookLoadListener {
                    override fun onLoaded() {
                        //加入书架后继续处理下一本
                        createViewModel().addToBookshelf { showRecommendedBook(response, pos + 1) }
                    }
                })
            }
        }

    }

    private fun showRecommendedBook(commend: BookShelfCommendResponse, pos: Int) {
        Logger.logInfo("size=${commend.list.size}  pos=$pos")
        commend.let {
            // The chain ends when pos reaches the size. For example, with 3 books the indexes 0, 1
            // and 2 are processed, and pos 3 returns here.
            if (it.list.size <= pos) return
            BookInfoLauncher.start(
                ShelfBookCallback(commend, pos),
                commend.list[pos].name,
                commend.list[pos].author
            )
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        adjustStatusBarHeight()
        // The default is true, so a missing flag counts as a first login.
        if (CacheStore.getInstance()
                .getBoolean("is_first_login", true) && !AppPrefs.isBookshelf()
        ) {
            fetchRecommendations("${AppPrefs.getPreferen()}")
            // The flag is cleared as soon as the request starts, so a chain that is cut short is
            // not retried on a later launch.
            CacheStore.getInstance().putBoolean("is_first_login", false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
