/*
 * A search screen where typing filters the saved keyword history, and the keyboard search action
 * or a history tap starts a paged book-list search. startSearch saves the keyword, hides the
 * history and clears the old results, then calls searchBooks. searchBooks asks the view model for
 * the page given by ptrLayout.pageIndex, and pull-to-refresh and load-more call it too. The
 * history comes from a database LiveData that observeHistory swaps for each key; its callback
 * sorts the list by last use and shows at most ten entries. initHistoryList runs before
 * initEdtSearch because the edit setup already observes history, and that callback fills
 * historyKeyAdapter.
 */
package io.legado.app.ui.main.booklist

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaeger.library.StatusBarUtil
import com.melrovex.calculator.novel.R
import io.legado.app.App
import io.legado.app.base.VMBaseActivity
import io.legado.app.data.entities.SearchBookword
import io.legado.app.lib.theme.ATH
import io.legado.app.ui.widget.recycler.LoadMoreView
import io.legado.app.ui.widget.refreshLayout.PullToRefreshLayout
import io.legado.app.utils.KeyboardUtils
import io.legado.app.utils.ViewModelUtils
import io.legado.app.utils.ViewUtils
import kotlinx.android.synthetic.main.activity_book_list_search.*
import java.util.ArrayList
import java.util.Collections

class SearchBookListActivity : VMBaseActivity<SearchBookListViewModel>(R.layout.activity_book_list_search),
        HistoryBookListAdapter.WordClickListener {

    private lateinit var historyKeyAdapter: HistoryBookListAdapter
    private lateinit var loadMoreView: LoadMoreView
    /**
     * Holds the current history query so observeHistory can detach it before switching keys;
     * otherwise old queries would keep overwriting the list.
     */
    private var searchLiveData: LiveData<List<SearchBookword>>? = null
    /**
     * Set by onWordClick so that the text change from setText runs a search instead of filtering;
     * startSearch clears it.
     */
    private var fromHistory: Boolean = false
    private var bookListAdapter: BookListAdapter? = null
    private var channelId: Int = 0
    /**
     * Only the empty starting list for BookListAdapter; results arrive later through
     * ptrLayout.setData.
     */
    private var items: List<MultiItemEntity> = ArrayList()

    //region 初始化事件和其他

    private fun initEdtSearch()
    {
        edtSearch.requestFocus()
        edtSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch()
                    KeyboardUtils.hideSoftInput(this@SearchBookListActivity)
                    return true
                }
                return false
            }
        })

        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Empty text hides the clear button and the empty view but leaves the history
                // panel as it is.
                if (TextUtils.isEmpty(s.toString())) {
                    imgClose.visibility = View.GONE
                    lay_empty.visibility = View.GONE

                } else {
                    imgClose.visibility = View.VISIBLE
                    // Keeps the cursor at the end, including after setText from a history tap.
                    edtSearch.setSelection(s.length)
                    // Typed text waits for the keyboard search action and meanwhile filters the
                    // history; only a history tap searches on change.
                    if (fromHistory) {
                        startSearch()
                    } else {
                        updateHistoryVisibility(true)
                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        txtCancel.setOnClickListener {
            finish()
        }

        // setText("") fires afterTextChanged with empty text, and re-showing the history then
        // observes it with a blank key, so the full history is listed.
        imgClose.setOnClickListener {
            edtSearch.setText("")
            updateHistoryVisibility(true)
            KeyboardUtils.hideSoftInput(this)
        }
        updateHistoryVisibility(true)
    }

    private fun initHistoryList()
    {
        ATH.applyEdgeEffectColor(rv_history_key)
        historyKeyAdapter = HistoryBookListAdapter(this, this)
        rv_history_key.layoutManager = FlexboxLayoutManager(this)
        rv_history_key.adapter = historyKeyAdapter
        loadMoreView = LoadMoreView(this)
    }

    private fun initBookList()
    {
        bookListAdapter = BookListAdapter(this, items)
        ptrLayout.bindAdapter(this, bookListAdapter)
        ptrLayout.setLimit(20)
        // Refresh and load-more both go through searchBooks, so which page they fetch depends only
        // on the pageIndex that ptrLayout holds at that moment.
        ptrLayout.setPtrListener(object : PullToRefreshLayout.PtrListener {
            override fun onLoadMore() {
                searchBooks()
            }

            override fun onRefresh() {
                searchBooks()
            }
        })

        iv_top_two.setOnClickListener {
            ptrLayout?.scrollToTop()
        }
    }

    private fun searchBooks()
    {
        // The query is the field's current text, not the key saved by startSearch, so text edited
        // after a search changes what a later load-more asks for.
        viewModel.searchBooks(object : SearchBookListViewModel.SearchListener {
            override fun onLoadSucceeded(list: ArrayList<MultiItemEntity>, total: Int) {
                hideLoading()
                ptrLayout.setData(this@SearchBookListActivity, list, total)
                lay_empty.visibility = View.GONE
            }

            override fun onLoadFailed(msg: String, code: Int) {
                hideLoading()
                // code is the response status, which is 404 for any request error; only 201 shows
                // the empty view.
                if (code == 201) {
                    lay_empty.visibility = View.VISIBLE
                } else {
                    lay_empty.visibility = View.GONE
                }
                ptrLayout.showError(msg, code)

            }
        }, this, edtSearch.text.toString(), channelId, ptrLayout.pageIndex)
    }

    /**
     * 开始搜索，保存关键字并更新ui显示，真正请求在[searchBooks]
     */
    private fun startSearch()
    {
        // Old results are cleared and the history hidden before searchBooks runs, so the previous
        // list is not shown while the new page loads.
        showLoading()
        viewModel.saveSearchKey(edtSearch.text.toString())
        viewModel.onKeyChanged(edtSearch.text.toString())
        updateHistoryVisibility(false)
        ptrLayout.reset()
        bookListAdapter?.setNewData(arrayListOf())
        // Re-points the history query at the searched key, although the panel stays hidden until
        // updateHistoryVisibility(true) is called again.
        observeHistory(edtSearch.text.toString())
        // Cleared here so that later typing goes back to filtering the history rather than
        // searching on each change.
        fromHistory = false
        searchBooks()
    }

    override fun hideLoading()
    {
        refresh_progress_bar.setAutoLoading(false)
        // Also hides loadMoreView, so this needs initHistoryList to have created it first.
        loadMoreView.hide()
    }

    private fun showLoading()
    {
        refresh_progress_bar.setAutoLoading(true)
    }

    private fun observeHistory(key: String?)
    {
        // Detaching the previous LiveData stops an earlier key's results from arriving after the
        // new query's results.
        searchLiveData?.removeObservers(this)
        // A null or blank key selects the whole history; any other text queries the history by
        // that key.
        searchLiveData = if (key.isNullOrBlank()) {
            App.db.searchBookwordDao().liveDataByUsage()
        } else {
            App.db.searchBookwordDao().liveDataSearch(key)
        }

        searchLiveData?.observe(this, Observer<List<SearchBookword>> {
            // Sorts the emitted list in place, most recent first, replacing whatever order the DAO
            // returned before the list is cut down.
            sortHistory(it)

            val newDatas = arrayListOf<SearchBookword>()

            // Keeps only indices 0 to 9; for example 15 entries show the ten most recently used.
            for (i in it.indices) {
                if (i < 10)
                    newDatas.add(it[i])
            }
            historyKeyAdapter.setItems(newDatas)
            // The header and the clear button depend on the full list, not the trimmed one, so
            // they show whenever any history exists.
            if (it.isEmpty()) {
                ViewUtils.gone(tv_clear_history)
                ViewUtils.gone(tv_history)
            } else {
                ViewUtils.visible(tv_clear_history)
                ViewUtils.visible(tv_history)
            }
        })
    }

    override fun createViewModel(): SearchBookListViewModel
        = ViewModelUtils.getViewModel(this, SearchBookListViewModel::class.java)

    private fun updateHistoryVisibility(show: Boolean) {
        if (show) {
            //显示
            observeHistory(edtSearch.text.toString())
            ll_history.visibility = View.VISIBLE
        } else {
            //隐藏
            ll_history.visibility = View.GONE
        }
    }

    /**
     * setText fires afterTextChanged, which sees fromHistory and calls startSearch; an empty key
     * takes the empty branch instead, so the flag stays set.
     */
    override fun onWordClick(key: String) {
        fromHistory = true
        edtSearch.setText(key)
        KeyboardUtils.hideSoftInput(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, resources.getColor(R.color.FBFCFD))
        StatusBarUtil.setLightMode(this)

        initHistoryList()
        initEdtSearch()

        tv_clear_history.setOnClickListener {
            viewModel.clearHistory()
        }

        KeyboardUtils.setupKeyboardBehavior(this)

        // Defaults to 0 when the extra is missing, and it must be read before any search sends it.
        channelId = intent.getIntExtra("channelId", 0)
        initBookList()
    }


    /**
     * 将搜索历史按最后使用时间降序排列
     */
    private object LastUseComparator : Comparator<SearchBookword> {
        override fun compare(dataBean1: SearchBookword, dataBean2: SearchBookword): Int {
            // The arguments are swapped to sort in descending order: with times 100 and 200, the
            // entry at 200 comes first.
            return dataBean2.lastUseTime.compareTo(dataBean1.lastUseTime)
        }
    }

    private fun sortHistory(list: List<SearchBookword>) {
        Collections.sort(list, LastUseComparator)
    }
}
