/*
 * Shows a paged pull-to-refresh list of book lists for channel "0" and a type that starts as
 * "common". When the view is created, setupAdapter binds a BookListAdapter to ptrLayout with a
 * limit of 15 and routes both refresh and load more to loadData. loadData asks the view model for
 * the page given by the layout's pageIndex and writes the result or the error back into ptrLayout.
 * loadData never changes pageIndex itself; changeType sets it to 1, resets the layout and reloads
 * with the new type.
 */
package io.legado.app.ui.main.booklist

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrovex.calculator.novel.R
import io.legado.app.base.BaseActivity
import io.legado.app.base.VMBaseFragment
import io.legado.app.ui.widget.refreshLayout.PullToRefreshLayout
import io.legado.app.utils.ViewModelUtils
import java.util.ArrayList

class BookListBoyFragment : VMBaseFragment<BookListViewModel>(R.layout.layout_pull_to_refresh) {
    private var type: String = "common"
    private var channelId: String = "0"
    private var adapter: BookListAdapter? = null
    /**
     * An empty list is handed to the adapter at setup; rows arrive later through
     * ptrLayout.setData.
     */
    private var items: List<MultiItemEntity> = ArrayList()

    override fun createViewModel(): BookListViewModel {
        // loadData calls this on every fetch instead of keeping its own reference to the view
        // model.
        return ViewModelUtils.getViewModel(this, BookListViewModel::class.java)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        view.setBackgroundResource(R.color.FBFCFD)
        setupAdapter()
        // The order matters: setupAdapter must run first, so that the callbacks in loadData write
        // into a layout that already has its adapter.
        loadData()
    }

    private fun setupAdapter() {
        adapter = BookListAdapter(activity as BaseActivity, items)
        requireView().findViewById<PullToRefreshLayout>(R.id.ptrLayout)
            .bindAdapter(activity as BaseActivity, adapter)
        requireView().findViewById<PullToRefreshLayout>(R.id.ptrLayout)
            .limit = 15
        requireView().findViewById<PullToRefreshLayout>(R.id.ptrLayout)
            .ptrListener = object : PullToRefreshLayout.PtrListener {
            override fun onRefresh() {
                // Refresh and load more both run the same loadData, so the page fetched depends
                // only on the pageIndex the layout holds at that moment.
                loadData()
            }

            override fun onLoadMore() {
                loadData()
            }
        }

        //回到顶部
        requireView().findViewById<ImageView>(R.id.iv_top_two).setOnClickListener {
            // The safe call does nothing if the fragment's view is gone when the button is
            // clicked.
            view?.findViewById<PullToRefreshLayout>(R.id.ptrLayout)?.scrollToTop()
        }
    }

    private fun loadData() {
        val callback: BookListViewModel.BookListCallback =
            object : BookListViewModel.BookListCallback {
                override fun onBookListLoaded(
                    items: ArrayList<MultiItemEntity>,
                    total: Int
                ) {
                    // The fragment's view must still exist when this runs, since requireView
                    // throws IllegalStateException otherwise; the same holds for the error branch.
                    requireView().findViewById<PullToRefreshLayout>(R.id.ptrLayout)
                        .setData(context, items, total)
                }

                override fun onBookListError(error: String, code: Int) {
                    requireView().findViewById<PullToRefreshLayout>(R.id.ptrLayout)
                        .showError(error, code)
                }
            }
        // The page number is read from the layout at call time, and channelId is always "0"
        // because nothing here reassigns it.
        createViewModel().loadBookList(
            callback,
            activity as BaseActivity,
            channelId,
            requireView().findViewById<PullToRefreshLayout>(R.id.ptrLayout).pageIndex,
            type
        )
    }

    fun changeType(type: String) {
        this.type = type
        // Paging returns to page 1 before reset and reload, so the new type is fetched from its
        // first page rather than from the old type's page.
        requireView().findViewById<PullToRefreshLayout>(R.id.ptrLayout).pageIndex = 1
        requireView().findViewById<PullToRefreshLayout>(R.id.ptrLayout).reset()
        loadData()
    }
}
