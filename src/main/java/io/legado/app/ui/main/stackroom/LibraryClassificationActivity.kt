/*
 * Shows two tab fragments, one per tab label, in one container, with a title picked from the
 * "type" extra and the starting tab from the "channelId" extra. initData colours the status bar
 * and then calls initViews. initViews creates both fragments and gives them the same "type"
 * argument. It must run before showTab, because showTab needs both fragments set. Switching tabs
 * only shows one fragment, hides the other and swaps the colours of the two labels.
 */
package io.legado.app.ui.main.stackroom

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.jaeger.library.StatusBarUtil
import com.melrovex.calculator.novel.R

import io.legado.app.base.VMBaseActivity

import kotlinx.android.synthetic.main.activity_library_classification.*

/**
 * 书库分类
 */
class LibraryClassificationActivity : VMBaseActivity<LibraryClassificationViewModel>(R.layout.activity_library_classification) {
    // Lateinit fields that initViews sets. A showTab call before that throws
    // UninitializedPropertyAccessException.
    private lateinit var schoolboyFragment: SchoolboyTabFragment
    private lateinit var schoolgirlFragment: SchoolgirlTabFragment

    private fun initViews() {
        val type = intent.getStringExtra("type")
        val channelId = intent.getStringExtra("channelId")
        // If "type" is missing or is neither "1" nor "2", the title keeps its layout text.
        if (type == "1") {
            tv_title_name.setText("分类")
        } else if (type == "2") {
            tv_title_name.setText("排行榜")
        }
        //返回
        imgBack.setOnClickListener(View.OnClickListener { v -> finish() })
        //创建bundle,传递参数
        val bundle = Bundle()
        // Both fragments get this one bundle, so they see the same "type", which is null if the
        // extra is absent.
        bundle.putString("type", type)
        val fm: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        schoolboyFragment = SchoolboyTabFragment()
        schoolgirlFragment = SchoolgirlTabFragment()
        schoolboyFragment.setArguments(bundle)
        schoolgirlFragment.setArguments(bundle)
        // Both fragments go into the same container once, in place of any restored after a
        // recreation; tab switches only show or hide them, so each keeps its state.
        fm.fragments.filter { it.id == R.id.myFrame }.forEach { transaction.remove(it) }
        transaction.add(R.id.myFrame, schoolboyFragment).show(schoolboyFragment)
        transaction.add(R.id.myFrame, schoolgirlFragment).hide(schoolgirlFragment)
        transaction.commit()
        tv_boy.setOnClickListener { v -> showTab(0) }
        tv_girl.setOnClickListener { v -> showTab(1) }
        // A missing "channelId" throws at the !!, and a non-numeric one throws
        // NumberFormatException. "0" opens the first tab, and any other number opens the second.
        showTab(channelId!!.toInt())
    }

    private fun showTab(position: Int) {
        // Only 0 picks the first tab, so a position of 1 or 5 both show the second.
        if (position == 0) {
            val fm: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fm.beginTransaction()
            // Each call commits a new transaction. The chosen label gets blue text on the light
            // background, and the other gets dark text on grey.
            transaction.show(schoolboyFragment).hide(schoolgirlFragment).commit()
            tv_boy.setTextColor(resources.getColor(R.color.blue2A76F4))
            tv_boy.setBackgroundColor(resources.getColor(R.color.FBFCFD))
            tv_girl.setTextColor(resources.getColor(R.color.black2A2D2F))
            tv_girl.setBackgroundColor(resources.getColor(R.color.F3F5F7))
        } else {
            val fm: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fm.beginTransaction()
            transaction.show(schoolgirlFragment).hide(schoolboyFragment).commit()
            tv_girl.setTextColor(resources.getColor(R.color.blue2A76F4))
            tv_girl.setBackgroundColor(resources.getColor(R.color.FBFCFD))
            tv_boy.setTextColor(resources.getColor(R.color.black2A2D2F))
            tv_boy.setBackgroundColor(resources.getColor(R.color.F3F5F7))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, resources.getColor(R.color.FBFCFD))
        StatusBarUtil.setLightMode(this)
        initViews()
    }
}
