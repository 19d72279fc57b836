/*
 * Wires the four rows of the my page to their screens: collections, help center, feedback and
 * settings, each started with no extras.
 */
package io.legado.app.ui.main.my

import android.os.Bundle
import android.view.View
import com.melrovex.calculator.novel.R
import io.legado.app.base.BaseFragment
import io.legado.app.ui.book.read.SettingsActivity
import kotlinx.android.synthetic.main.fragment_my.*
import org.jetbrains.anko.startActivity

/** The "my" tab: collected book lists, help center, feedback and settings. */
class MyFragment : BaseFragment(R.layout.fragment_my) {

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        rl_collection.setOnClickListener { requireContext().startActivity<MyCollectionActivity>() }
        rl_help.setOnClickListener { requireContext().startActivity<HelpCenterUI>() }
        rl_feedback.setOnClickListener { requireContext().startActivity<FeedBackUI>() }
        rl_settings.setOnClickListener { requireContext().startActivity<SettingsActivity>() }
    }
}
