/*
 * Lists the enabled book sources. The query runs on the IO dispatcher; back on the main thread,
 * the old rows are copied and a diff against the new ones is calculated. The adapter's data is
 * then replaced in place and the diff dispatched, so only changed rows are redrawn.
 */
package io.legado.app.ui.main.explore

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrovex.calculator.novel.R
import io.legado.app.App
import io.legado.app.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_explore.*
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The book sources (聚合书源): the enabled sources of bookSourceDao, one row each. */
class ExploreFragment : BaseFragment(R.layout.fragment_explore) {
    private val adapter = ExploreAdapter()

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        rv_find.layoutManager = LinearLayoutManager(context)
        rv_find.adapter = adapter
        launch {
            val sources = withContext(IO) { App.db.bookSourceDao().getEnabled() }
            val diff = DiffUtil.calculateDiff(ExploreDiffCallBack(ArrayList(adapter.data), sources))
            adapter.data.clear()
            adapter.data.addAll(sources)
            diff.dispatchUpdatesTo(adapter)
        }
    }
}
