/*
 * Shows one book list's detail page: a header built from the list's info, followed by its book
 * entries paged through a pull-to-refresh layout, plus a button that toggles whether the list is
 * saved in the local collection table. initData reads the "id" extra first and then wires clicks,
 * checks the saved state, binds the adapter and starts the first load, so every later step sees
 * the real id. Each load reports back through the view model's callback, and onSuccess keeps the
 * latest result in detailRet, which the collect button needs before it will act. Database reads
 * and writes run on background threads and hand their result to setCollectState through
 * runOnUiThread.
 */
package io.legado.app.ui.main.booklist

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.umeng.analytics.MobclickAgent

import io.legado.app.App
import io.legado.app.R
import io.legado.app.UmengEvents
import io.legado.app.base.VMBaseActivity
import io.legado.app.bean.BookListDetailRet
import io.legado.app.data.entities.CollectionBook
import io.legado.app.ui.widget.refreshLayout.PullToRefreshLayout
import io.legado.app.utils.Logger
import io.legado.app.utils.ViewModelUtils

import org.jetbrains.anko.sdk27.listeners.onClick

import kotlin.concurrent.thread

class BookListDetailActivity : VMBaseActivity<BookListDetailViewModel>(com.melrovex.calculator.novel.R.layout.activity_book_list_detail) {

    /**
     * Placeholder list id; initData always replaces it with the "id" intent extra before
     * any load.
     */
    var bookListId: String = "5bbaf86bc78a72a43375fceb"
    private lateinit var adapter: BookListDetailAdapter
    var items: MutableList<MultiItemEntity> = mutableListOf()
    var detailRet: BookListDetailRet? = null
    /**
     * The order matters: bookListId has to be set before setupContent reads the saved state and
     * loadData requests the first page.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // The activity must be started with an "id" string extra, because the value is assigned to
        // a non-null String.
        this.bookListId = intent.getStringExtra("id")
        setupClickListeners()
        initPlaceholder()
        setupContent()
        loadData()
    }


    private fun setupClickListeners() {
        findViewById<TextView>(R.id.tv_collect_booklist).onClick {
            MobclickAgent.onEvent(
                this@BookListDetailActivity,
                UmengEvents.click_collectlist_btn.value()
            )

            // Until a load has succeeded and returned info, a click only records the first event
            // and changes nothing.
            if (detailRet != null && detailRet!!.info != null) {
                MobclickAgent.onEvent(
                    this@BookListDetailActivity,
                    UmengEvents.click_selectsort_icon.value()
                )
                val info = detailRet!!.info!!
                // Tags whose className is null are skipped, and the rest are stored through
                // toString in list form, so tags A and B become "[A, B]".
                val tags: MutableList<String> = ArrayList()
                for (tagBean in info.tag) {
                    val className = tagBean.className
                    if (className != null) tags.add(className)
                }
                // A fresh CollectionBook is built on each click, stamped with the current time and
                // keyed by bookListId, so the insert and the delete both address the same row.
                val collectionBook = CollectionBook(
                    bookListId,
                    info.name,
                    "",
                    info.recNums,
                    tags.toString(),
                    System.currentTimeMillis()
                )

                // Toggle the collected state in the local database off the main thread
                Thread(Runnable {

                    // Whether a row already exists decides the direction of the toggle: a missing
                    // row is inserted and an existing one is deleted.
                    if (App.db.collectionDao().getCoolection(bookListId) == null) {
                        var insertResult = App.db.collectionDao().insert(collectionBook)
                        Logger.logDebug("innsertId=$insertResult---" + Thread.currentThread().name)
                        // The row is read back after the write, so the button shows what the
                        // database actually holds instead of assuming the write succeeded.
                        var saved = App.db.collectionDao().getCoolection(bookListId)
                        runOnUiThread {
                            Logger.logDebug("2innsertId=$saved+$insertResult---" + Thread.currentThread().name)
                            setCollectState(saved != null)
                        }

                    } else {
                        App.db.collectionDao().delete(collectionBook)
                        var saved = App.db.collectionDao().getCoolection(bookListId)
                        runOnUiThread {
                            Logger.logDebug("3innsertId=" + saved.toString() + "+---" + Thread.currentThread().name)
                            setCollectState(saved != null)
                        }

                    }
                }).start()
                return@onClick
            }
        }
        findViewById<ImageView>(R.id.imgBack).onClick {
            finish()
        }
    }

    private fun setupContent() {

        // The initial saved state is read off the main thread, and the button label is updated
        // once that read returns.
        thread {
            var saved = App.db.collectionDao().getCoolection(bookListId)
            runOnUiThread {
                setCollectState(saved != null)
            }

        }
        // loadData later assigns a new list to items and passes it to setData, so this first list
        // object is not the one that later results fill.
        adapter = BookListDetailAdapter(this.items)
        findViewById<PullToRefreshLayout>(R.id.ptrLayout).bindAdapter(this, adapter)
        // Refresh and load-more both call loadData, which reads ptrLayout.pageIndex, so the layout
        // decides which page gets fetched.
        findViewById<PullToRefreshLayout>(R.id.ptrLayout).setPtrListener(object :
            PullToRefreshLayout.PtrListener {
            override fun onLoadMore() {
                loadData()
            }

            override fun onRefresh() {
                loadData()
            }
        })

        findViewById<ImageView>(R.id.iv_top_two).setOnClickListener {
            findViewById<PullToRefreshLayout>(R.id.ptrLayout)?.let {
                it.autoRefresh()
            }
        }
    }

    private fun loadData() {
        createViewModel().loadBookList(
            bookListId,
            findViewById<PullToRefreshLayout>(R.id.ptrLayout).pageIndex,
            this,
            object : BookListDetailViewModel.Callback {
                override fun onSuccess(ret: BookListDetailRet) {
                    detailRet = ret
                    // items holds only this page's entries and replaces whatever the field held
                    // before.
                    items = ret.list.toMutableList()

                    // The info header is inserted at index 0 on page 1 only, so it appears once at
                    // the top; page 2, for example, adds entries alone.
                    if (findViewById<PullToRefreshLayout>(R.id.ptrLayout).pageIndex == 1 && ret.info != null) {
                        items.add(0, ret.info!!)
                    }

                    Logger.logInfo("hhh---, request success:$ret")

                    findViewById<PullToRefreshLayout>(R.id.ptrLayout).setData(
                        this@BookListDetailActivity,
                        items,
                        ret.total
                    )

                }

                // Errors pass straight to the layout; transport failures arrive here as the
                // no-network message with code 404.
                override fun onError(errorMsg: String, code: Int) {
                    findViewById<PullToRefreshLayout>(R.id.ptrLayout).showError(
                        errorMsg,
                        code
                    )
                }

            })
    }

    /**
     * The button switches between the "cancel collection" label and the "collect list" label, each
     * with its own background; the method must be called on the UI thread.
     */
    private fun setCollectState(collected: Boolean) {
        if (collected) {
            findViewById<TextView>(R.id.tv_collect_booklist).text = "取消收藏"
            findViewById<TextView>(R.id.tv_collect_booklist).background =
                getDrawable(com.melrovex.calculator.novel.R.drawable.bg_f3f5f7_20)
        } else {
            findViewById<TextView>(R.id.tv_collect_booklist).text = "收藏书单"
            findViewById<TextView>(R.id.tv_collect_booklist).background =
                getDrawable(com.melrovex.calculator.novel.R.drawable.bg_2a76f4_20)
        }
    }

    private fun initPlaceholder() {
    }

    override fun createViewModel(): BookListDetailViewModel {
        return ViewModelUtils.getViewModel(this, BookListDetailViewModel::class.java)
    }
}
