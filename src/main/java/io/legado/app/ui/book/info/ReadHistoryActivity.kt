/*
 * Shows reading-history records from the database in a list with an empty-state layout. initData
 * sets the status bar, binds clicks, loads a banner, builds the adapter and then subscribes. The
 * adapter is lateinit, so it must exist before the observer and the clear button touch it. Each
 * emission replaces histories and passes the list to the adapter. The clear button deletes each
 * record on a background thread.
 */
package io.legado.app.ui.book.info

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import com.jaeger.library.StatusBarUtil
import com.melrovex.calculator.novel.R
import io.legado.app.App
import io.legado.app.base.VMBaseActivity
import io.legado.app.data.entities.BookHistoty
import io.legado.app.ui.widget.recycler.UpLinearLayoutManager
import io.legado.app.ui.widget.recycler.VerticalDivider
import io.legado.app.utils.DialogHelper
import io.legado.app.utils.ViewUtils
import kotlinx.android.synthetic.main.activity_read_history.*
import kotlin.concurrent.thread

class ReadHistoryActivity : VMBaseActivity<AddToBookshelViewModel>(R.layout.activity_read_history),
    ReadHistoryAdapter.HistoryCallback {
    /**
     * Kept so a repeat subscription can first drop the old observers.
     */
    private var historyLiveData: LiveData<List<BookHistoty>>? = null

    lateinit var adapter: ReadHistoryAdapter

    private lateinit var layoutManager: UpLinearLayoutManager

    /**
     * Holds the latest emission and is passed to the adapter on every update.
     */
    val histories: ArrayList<BookHistoty> = ArrayList()

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, resources.getColor(R.color.FBFCFD))
        StatusBarUtil.setLightMode(this)

        bindClickListeners()
        setupAdBanner()
        // Must run before observeHistories, because the observer calls the lateinit adapter.
        initRecyclerView()
        observeHistories()
    }

    private fun bindClickListeners() {
        imgBack.setOnClickListener { finish() }
        txtCancel.setOnClickListener {
            // With no rows, a toast is shown instead of the confirmation dialog.
            if (adapter.items.size > 0) {
                DialogHelper.showDeleteConfirmDialog(this, histories.size.toString() + "条浏览记录", View.OnClickListener {
                    // Each record is deleted on its own thread. The empty layout shows and the
                    // local list is cleared without waiting for those deletes.
                    for (i in histories.indices) {
                        val item = adapter.items[i]
                        thread {
                            App.db.historyDao().delete(item)
                        }
                    }
                    ViewUtils.show(rlyE)
                    histories.clear()
                })
            }else{
                toast("暂无浏览数据")
            }
        }
        txtGoshuku.setOnClickListener {
            App.navigator().openStackRoom()
        }
    }

    private fun setupAdBanner() {
        ad_book_history_top.loadAd(this,"BannerS")
    }

    private fun initRecyclerView() {
        adapter = ReadHistoryAdapter(this, this)
        layoutManager = UpLinearLayoutManager(this)
        recycler_view.layoutManager = layoutManager
        recycler_view.addItemDecoration(VerticalDivider(this))
        recycler_view.adapter = adapter
    }

    private fun observeHistories() {
        // Removes earlier observers so repeated calls do not stack handlers on this activity.
        historyLiveData?.removeObservers(this)
        historyLiveData = App.db.historyDao().observeAll()
        historyLiveData?.observe(this) {
            histories.clear()
            histories.addAll(it)
            // An empty result shows the empty layout; any record hides it.
            if (histories.size > 0) {
                ViewUtils.hide(rlyE)
                 } else {
                rlyE.visibility = View.VISIBLE

            }

            adapter.setItems(histories)
            adapter.notifyDataSetChanged()
        }

    }
}
