package io.legado.app.ui.main

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.melrovex.calculator.novel.R
import io.legado.app.base.BaseActivity
import io.legado.app.ui.main.explore.ExploreFragment

class ExploreActivity : BaseActivity(R.layout.activity_explore) {
    private var transaction: FragmentTransaction? = null
    private var exploreFragment: ExploreFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initData(savedInstanceState: Bundle?) {
        transaction = supportFragmentManager.beginTransaction()
        exploreFragment = ExploreFragment()
        // Each call builds a new transaction and a new ExploreFragment in fm_explore, in place of
        // one restored after a recreation. A FragmentTransaction can be committed only once, so it
        // is never reused.
        supportFragmentManager.fragments.filter { it.id == R.id.fm_explore }.forEach { transaction!!.remove(it) }
        transaction!!.add(R.id.fm_explore, exploreFragment!!).show(exploreFragment!!).commit()
    }


}
