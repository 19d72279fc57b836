/*
 * Shows the girl channel list in a pull-to-refresh layout, always requesting channel "1" with the
 * current sort key. Refresh, load-more and sort changes all go through loadBookList. It asks the
 * view model for the page held in ptrLayout.pageIndex and hands the result or the error back to
 * ptrLayout. The refresh layout has to be bound before the first load, and onFragmentCreated keeps
 * that order.
 */
package io.legado.app.ui.main.booklist

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrovex.calculator.novel.R
import io.legado.app.base.BaseActivity
import io.legado.app.base.VMBaseFragment
import io.legado.app.ui.widget.refreshLayout.PullToRefreshLayout
import io.legado.app.utils.ViewModelUtils
import kotlinx.android.synthetic.main.layout_pull_to_refresh.*

class BookListGirlFragment : VMBaseFragment<BookListViewModel>(R.layout.layout_pull_to_refresh) {
    private var adapter: BookListAdapter? = null
    private var dataList: List<MultiItemEntity> = ArrayList()
    private var channelId = "1"

    private var sortType: String = "common"
    private fun initRefreshLayout() {
        // Both casts require the host activity to be a BaseActivity.
        adapter = BookListAdapter(activity as BaseActivity, dataList);
        ptrLayout.bindAdapter(activity as BaseActivity, adapter)

        ptrLayout.setLimit(15)
        ptrLayout.setPtrListener(object : PullToRefreshLayout.PtrListener {
            // Refresh and load-more share one loader, so the page fetched depends only on
            // ptrLayout.pageIndex.
            override fun onRefresh() {

                loadBookList()
            }

            override fun onLoadMore() {
                loadBookList()
            }

        })


        iv_top_two.setOnClickListener {
            ptrLayout?.scrollToTop()
        }

    }

    private fun loadBookList() {
        createViewModel().loadBookList(object : BookListViewModel.BookListCallback {
            override fun onBookListLoaded(list: ArrayList<MultiItemEntity>, total: Int) {
                ptrLayout.setData(context, list, total);

            }

            override fun onBookListError(msg: String, code: Int) {
                ptrLayout.showError(msg, code);
            }

        }, activity as BaseActivity, channelId, ptrLayout.pageIndex,sortType);

    }

    // Setting the page index back to 1 and resetting the layout makes the reload fetch the first
    // page under the new sort.
    fun setSortType(type: String){
        sortType = type;
        //通过pageIndex 重新修改数据
        ptrLayout.pageIndex = 1
        ptrLayout.reset()
        loadBookList();
    }

    override fun createViewModel(): BookListViewModel {
        return ViewModelUtils.getViewModel(this, BookListViewModel::class.java)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        view.setBackgroundResource(R.color.FBFCFD);
        initRefreshLayout();
        loadBookList();
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
