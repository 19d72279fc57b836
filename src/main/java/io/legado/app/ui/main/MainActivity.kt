package io.legado.app.ui.main

import android.os.Bundle
import android.widget.TextView
import com.melrovex.calculator.novel.R
import io.legado.app.PendingLink
import io.legado.app.WebSchemeRedirect
import io.legado.app.base.BaseActivity
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The main screen: bookshelf, stack room, classify, book lists and my page, switched by the bottom tabs.
 * A tab whose fragment is not part of the build yet shows only its title.
 */
class MainActivity : BaseActivity(R.layout.activity_main) {

    private val tabs: List<TextView> by lazy {
        listOf(tv_tab_bookshelf, tv_tab_stack_room, tv_tab_classify, tv_tab_book_list, tv_tab_my)
    }

    override fun initData(savedInstanceState: Bundle?) {
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { switchTab(index) } }
        switchTab(0)
        PendingLink.take()?.let { WebSchemeRedirect.handleSchemeUrl(this, it, true) }
    }

    fun switchTab(index: Int) {
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        fl_content.removeAllViews()
        fl_content.addView(TextView(this).apply { text = tabs[index].text; gravity = android.view.Gravity.CENTER })
    }

    fun showBookStore() {
        switchTab(1)
    }
}
