/*
 * Hosts five bottom tabs and puts a newly created fragment into fl_content whenever a tab is
 * chosen. The back key sends a server request, and its answer decides between an exit dialog of
 * recommended books and closing at once. initData wires the tab clicks, opens the first tab and
 * then hands any waiting link to the scheme handler, so the handler runs with the bookshelf
 * already in place.
 */
package io.legado.app.ui.main

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.melrovex.calculator.novel.R
import io.legado.app.PendingLink
import io.legado.app.App
import io.legado.app.WebSchemeRedirect
import io.legado.app.api.NetSubscriber
import io.legado.app.api.RequestBinder
import io.legado.app.base.BaseActivity
import io.legado.app.ui.main.bookshelf.BookshelfFragment
import io.legado.app.ui.main.classify.ClassifyFragment
import io.legado.app.ui.main.stackroom.StackRoomFragment
import io.legado.app.ui.main.booklist.BookListFragment
import io.legado.app.ui.main.my.MyFragment
import io.legado.app.bean.RecommendBookResponse
import io.legado.app.network.NetResponse
import io.legado.app.utils.AppPrefs
import io.legado.app.utils.DebugToast
import io.legado.app.utils.DialogHelper
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The main screen: bookshelf, stack room, classify, book lists and my page, switched by the bottom tabs.
 */
class MainActivity : BaseActivity(R.layout.activity_main) {

    // Order matters: a tab's index here is the index switchTab maps to a fragment, so 0 is the
    // bookshelf and 4 the my page.
    private val tabs: List<TextView> by lazy {
        listOf(tv_tab_bookshelf, tv_tab_stack_room, tv_tab_classify, tv_tab_book_list, tv_tab_my)
    }

    override fun initData(savedInstanceState: Bundle?) {
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { switchTab(index) } }
        switchTab(0)
        PendingLink.take()?.let { WebSchemeRedirect.handleSchemeUrl(this, it, true) }
    }

    // Marks only the tab at index as selected and builds a new fragment on each call, so returning
    // to a tab starts it afresh instead of reusing an earlier instance.
    fun switchTab(index: Int) {
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        val fragment: Fragment? = when (index) {
            0 -> BookshelfFragment()
            1 -> StackRoomFragment()
            2 -> ClassifyFragment()
            3 -> BookListFragment()
            4 -> MyFragment()
            else -> null
        }
        // The old fragment is removed synchronously first, so removeAllViews below only clears
        // views left outside any fragment, such as a label added by the else branch.
        supportFragmentManager.findFragmentById(R.id.fl_content)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        fl_content.removeAllViews()
        if (fragment != null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commitNowAllowingStateLoss()
        } else {
            fl_content.addView(TextView(this).apply { text = tabs[index].text; gravity = android.view.Gravity.CENTER })
        }
    }

    fun showBookStore() {
        App.navigator().openStackRoom()
    }

    /** Back asks first: the exit confirm with the server's recommended books of the reader's channel. */
    override fun onBackPressed() {
        RequestBinder.bindLifecycle(App.api.getPopupInfo(AppPrefs.getPreferen().toString()),
            object : NetSubscriber<RecommendBookResponse>(this, false, false) {
                override fun onNext(t: NetResponse<RecommendBookResponse>) {
                    super.onNext(t)
                    // Any status but 200 closes the activity without a dialog, and a failed
                    // request does the same in onError, so back ends in either the dialog or
                    // finish.
                    if (t.Status != 200) return finish()
                    DialogHelper.showRecommendBookDialog(object : DialogHelper.SearchBookListener {
                        override fun onBookAdded(bookUrl: String) = DebugToast.show("已加入书架")
                    }, this@MainActivity, ArrayList(t.Result.list), 2)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finish()
                }
            })
    }
}
