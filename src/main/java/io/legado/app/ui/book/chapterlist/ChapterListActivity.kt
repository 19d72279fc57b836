/*
 * Shows a book's chapter list, reads the book record by the "bookUrl" extra on the IO dispatcher,
 * then observes its chapters from the database and feeds each emission to the adapter. Search
 * swaps that LiveData source for a filtered query, and cancel or clear swaps back by reloading the
 * book. Cached chapter file names are collected in the background at load time and added one by
 * one as "saveContent" events arrive, refreshing the affected rows. Tapping a chapter returns its
 * index to the caller and closes the screen.
 */
package io.legado.app.ui.book.chapterlist

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent
import io.legado.app.App
import io.legado.app.UmengEvents
import io.legado.app.base.VMBaseActivity
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.help.ChapterCacheHelper
import io.legado.app.ui.book.info.ChapterListAdapter
import io.legado.app.lib.theme.ThemeColorHelper
import io.legado.app.ui.widget.recycler.UpLinearLayoutManager
import io.legado.app.ui.widget.recycler.VerticalDivider
import io.legado.app.utils.ViewModelUtils
import kotlinx.android.synthetic.main.activity_chapter_list.*
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 目录
 */

class ChapterListActivity : VMBaseActivity<ChapterListViewModel>(R.layout.activity_chapter_list),
    ChapterListAdapter.ChapterCallback,
    ChapterListViewModel.ChapterListUpdateListener {
    lateinit var adapter: ChapterListAdapter
    private lateinit var mLayoutManager: UpLinearLayoutManager
    /**
     * Stays null until loadBook's database read completes, and is null if no record matches the
     * URL, in which case the header and cache names are left untouched.
     */
    private var book: Book? = null
    /**
     * The one chapter source currently observed; kept so it can be detached before a new query
     * replaces it, otherwise both sources would keep calling setItems.
     */
    private var chapterLiveData: LiveData<List<BookChapter>>? = null
    /**
     * Zero-based position of the reading chapter, copied from the book on load and used both for
     * the initial scroll and for the header tap.
     */
    private var durChapterIndex: Int = 0
    /**
     * Ensures the jump to the reading chapter happens once per load; cancel and clear reset it so
     * reloading scrolls back again.
     */
    private var scrolled = false

    override fun getCurrentChapterIndex(): Int {
        return durChapterIndex
    }


    override fun createViewModel(): ChapterListViewModel
        = ViewModelUtils.getViewModel(this, ChapterListViewModel::class.java)

    override fun observeContentEvents() {
        val observer = Observer<BookChapter> { bookChapter ->
            if (bookChapter.bookUrl == book?.bookUrl) {
                // Events for other books are ignored by the URL check; the row is redrawn with
                // payload true, so the adapter can update just the cache mark.
                adapter.cacheFileNames.add(ChapterCacheHelper.ChapterContentCache.getFileName(bookChapter))
                adapter.notifyItemChanged(bookChapter.index, true)
            }
        }
        // Only the "saveContent" tag is observed; each tag gets the same observer.
        for (tag in arrayOf("saveContent")) {
            val observable: Observable<BookChapter> = LiveEventBus.get(tag, BookChapter::class.java)
            observable.observe(this, observer)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, resources.getColor(R.color.FBFCFD))
        StatusBarUtil.setLightMode(this)

        // Must be set before loadBook and the chapter queries, which all read it from the view
        // model.
        viewModel.bookUrl = intent.getStringExtra("bookUrl") ?: ""
        // The adapter and layout manager must exist before loadBook, whose observers use both.
        initRecyclerView()
        bindEvents()
        loadBook()

    }

    /**
     * 加载书籍
     */
    @SuppressLint("SetTextI18n")
    private fun loadBook() = launch {
        withContext(IO) {
            book = App.db.bookDao().getBook(viewModel.bookUrl)
        }
        // Runs even when no book was found, replacing any earlier observer so repeated loads never
        // stack listeners.
        observeChapters()
        book?.let { book ->
            durChapterIndex = book.durChapterIndex
            // With durChapterIndex 4 and totalChapterNum 120 the text ends in "(5/120)", since the
            // stored index starts at zero.
            tv_current_chapter_info.text =
                "已读至：" + book.durChapterTitle + "(" + (book.durChapterIndex + 1) + "/" + book.totalChapterNum + ")"
            initCacheFileNames(book)
        }
    }

    /**
     * 初始化缓存文件名
     */
    private fun initCacheFileNames(book: Book) {
        // Cache names are gathered on IO and added to the adapter's collection there; only the
        // redraw is moved to Main.
        launch(IO) {
            adapter.cacheFileNames.addAll(ChapterCacheHelper.ChapterContentCache.getFileNames(book))
            withContext(Main) {
                // Redraws every row with payload true once the names are in place.
                adapter.notifyItemRangeChanged(0, adapter.getCount(), true)
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        adapter = ChapterListAdapter(this, this)
        mLayoutManager = UpLinearLayoutManager(this)
        recycler_view.layoutManager = mLayoutManager
        recycler_view.addItemDecoration(VerticalDivider(this))
        recycler_view.adapter = adapter
    }

    /**
     * 绑定操作事件
     */
    private fun bindEvents() {

        //关闭
        imgBack.setOnClickListener {
            finish()
        }

        //搜索
        imgSearch.setOnClickListener {
            rlayMulv.visibility = View.GONE
            laysousu.visibility = View.VISIBLE
        }

        //取消搜索
        txtCancel.setOnClickListener {
            rlayMulv.visibility = View.VISIBLE
            laysousu.visibility = View.GONE
            edtSearch.setText("")
            scrolled = false
            // Reloading restores the full, unfiltered chapter list and, with scrolled reset,
            // returns to the reading chapter.
            loadBook()
        }

        //清除
        imgClose.setOnClickListener {
            edtSearch.setText("")
            scrolled = false
            loadBook()
        }

        //搜索
        edtSearch.setOnEditorActionListener { v,
                                              actionId,
                                              event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true consumes the keyboard's search action; other actions fall through
                // to default handling.
                searchChapters(edtSearch.text.toString())
                true
            } else {
                false
            }
        }

        //监听
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    imgClose.visibility = View.GONE
                } else {
                    imgClose.visibility = View.VISIBLE
                    // Keeps the cursor at the end of the text as it changes.
                    edtSearch.setSelection(s.length)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        //目录操作栏
        ll_chapter_base_info.setBackgroundColor(ThemeColorHelper.getBackgroundColor(this))
        iv_chapter_top.setOnClickListener {
            MobclickAgent.onEvent(this,UmengEvents.catalog_click_top.value())
            mLayoutManager.scrollToPositionWithOffset(
                0,
                0
            )
        }
        iv_chapter_bottom.setOnClickListener {
            // The empty-list guard prevents scrolling to position -1.
            if(adapter.itemCount > 0){
                MobclickAgent.onEvent(this,UmengEvents.catalog_fclick_oot.value())
                mLayoutManager.scrollToPositionWithOffset(
                    adapter.itemCount -1,
                    0
                )
            }
        }
        tv_current_chapter_info.setOnClickListener {
            mLayoutManager.scrollToPositionWithOffset(
                durChapterIndex,
                0
            )
        }
    }

    /**
     * 隐藏键盘
     */
    fun View.hideKeyboard() {
        val inputManager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(this.windowToken, 0)
    }

    /**
     * 查询章节
     */
    fun searchChapters(searchKey: String?) {
        edtSearch.hideKeyboard()
        // A null or blank query shows the full list again instead of searching.
        if (searchKey.isNullOrBlank()) {
            observeChapters()
        } else {
            // The old source is detached first so results from the previous query cannot overwrite
            // the search results.
            chapterLiveData?.removeObservers(this)
            chapterLiveData =
                App.db.bookChapterDao().liveDataSearch(viewModel.bookUrl, searchKey)
            chapterLiveData?.observe(this, Observer {
                adapter.setItems(it)
            })
        }
    }

    /**
     * 监听数据变化
     */
    private fun observeChapters() {
        chapterLiveData?.removeObservers(this)
        chapterLiveData = App.db.bookChapterDao().observeByBook(viewModel.bookUrl)
        chapterLiveData?.observe(this, Observer {
            adapter.setItems(it)
            // Only the first emission after a load scrolls; later database updates keep the user's
            // scroll position.
            if (!scrolled) {
                mLayoutManager.scrollToPositionWithOffset(
                    durChapterIndex,
                    0
                )
                scrolled = true
            }
        })
    }

    override fun onChapterClick(bookChapter: BookChapter) {
        // The caller reads the chosen chapter's index from the "index" extra.
        setResult(Activity.RESULT_OK, Intent().putExtra("index", bookChapter.index))
        finish()
    }
}
