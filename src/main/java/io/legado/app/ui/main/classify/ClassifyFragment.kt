/*
 * Hosts the boy and girl category grids as child fragments in one container and switches between
 * them with a two-tab strip, next to a search entry. On the first onResume, setupTabs adds the
 * tabs and listeners, adds both children with boy shown and girl hidden, and then restores the
 * stored tab. selectSexChannel is the single switch point: tab selection, reselection, restoring
 * and the upPreferences event all go through it.
 */
package io.legado.app.ui.main.classify

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.androidkun.xtablayout.XTabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent
import io.legado.app.UmengEvents
import io.legado.app.base.BaseFragment
import io.legado.app.ui.book.search.SearchActivity
import io.legado.app.utils.AppPrefs
import io.legado.app.utils.ScreenMetrics
import kotlinx.android.synthetic.main.fragment_stack_room.*
import org.jetbrains.anko.support.v4.startActivity

class ClassifyFragment : BaseFragment(R.layout.fragment_stack_room) {

    private var boyFragment: ClassifyBoyFragment? = null
    private var girlFragment: ClassifyGirlFragment? = null
    /**
     * Flips to true on the first onResume, so tabs and children are created only once per fragment
     * instance.
     */
    private var dataLoaded = false

    /**
     * 调整状态栏高度
     */
    private fun adjustStatusBarHeight() {
        // The cast requires rl_status_bar's parent to be a LinearLayout. Its height becomes the
        // status bar height.
        val statusBarParams = rl_status_bar.layoutParams as LinearLayout.LayoutParams
        statusBarParams.height = ScreenMetrics.getStatusBarHeight(context)
        rl_status_bar.layoutParams = statusBarParams
    }

    /**
     * 初始化TabLayout
     */
    private fun setupTabs() {
        xTablayout.addTab(xTablayout.newTab().setText("男生"))
        xTablayout.addTab(xTablayout.newTab().setText("女生"))
        xTablayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {

            // Reselecting still runs selectSexChannel, which logs the analytics event again.
            override fun onTabReselected(tab: XTabLayout.Tab?) {
                tab?.run {
                    selectSexChannel(position)
                }
            }

            override fun onTabSelected(tab: XTabLayout.Tab) {
                selectSexChannel(tab.position)
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }
        })
        rl_sousuo.setOnClickListener {
            MobclickAgent.onEvent(
                activity, UmengEvents.click_search_classify_icon.value()
            )
            startActivity<SearchActivity>()
        }
        boyFragment = ClassifyBoyFragment()
        girlFragment = ClassifyGirlFragment()
        childFragmentManager.beginTransaction().apply {
            // Children restored after a recreation give way to the new pair.
            childFragmentManager.fragments.filter { it.id == R.id.myFrame }.forEach { remove(it) }
            add(R.id.myFrame, boyFragment!!).show(boyFragment!!)
            add(R.id.myFrame, girlFragment!!).hide(girlFragment!!)
        }.commit()

        // Runs after the transaction is committed. For example, a stored 1 leaves the girl grid
        // visible.
        restoreSelectedTab()
    }


    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        adjustStatusBarHeight()
    }

    private fun restoreSelectedTab() {
        xTablayout.setScrollPosition(AppPrefs.getPreferen(), 0f,true)
        selectSexChannel(AppPrefs.getPreferen())
    }


    fun selectSexChannel(pos: Int) {
        childFragmentManager.beginTransaction().apply {
            // Only 0 selects the boy grid; any other position shows the girl grid. The !! throws
            // if setupTabs has not yet created both children.
            if (pos == 0) {
                show(boyFragment!!)
                hide(girlFragment!!)
            } else {
                show(girlFragment!!)
                hide(boyFragment!!)
            }
            commitAllowingStateLoss()
        }
        // Moves the indicator to match when the switch comes from the stored preference rather
        // than a tap.
        xTablayout.setScrollPosition(pos, 0f,true)
        MobclickAgent.onEvent(
            context, UmengEvents.click_sexchannel_btn.value(), UmengEvents.click_sexchannel_btn.buildParamMap(
                pos.toString()
            )
        )
    }

    override fun observeEvents() {
        super.observeEvents()
        arrayOf(
            "upPreferences"
        )
            .forEach { tag ->
                LiveEventBus.get(tag, Boolean::class.javaObjectType).observe(this, Observer<Boolean> {
                    restoreSelectedTab()
                })
            }
    }

    override fun onResume() {
        super.onResume()
        if (!dataLoaded) {
            dataLoaded = true
            setupTabs()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
