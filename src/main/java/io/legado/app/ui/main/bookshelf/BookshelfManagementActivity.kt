/*
 * Shows the shelf's books in a three-column grid, where the user ticks books, toggles them all,
 * and deletes the ticked ones after a confirmation dialog. initData runs initView before
 * observeBooks, so the adapter and click handlers exist before the first list arrives. Each list
 * the database query emits is sorted by a stored preference, copied into books, and diffed against
 * the adapter's current items. The selection flag lives on each Book object, and selectAll,
 * updateSelectAllState and the delete handler all read or write it through books.
 */
package io.legado.app.ui.main.bookshelf

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaeger.library.StatusBarUtil
import com.melrovex.calculator.novel.R

import io.legado.app.App
import io.legado.app.base.VMBaseActivity
import io.legado.app.constant.BookGroups
import io.legado.app.constant.Theme
import io.legado.app.data.entities.Book
import io.legado.app.ui.book.info.BookInfoViewModel
import io.legado.app.ui.main.bookshelf.books.BaseBooksAdapter
import io.legado.app.ui.main.bookshelf.books.BooksAdapterGridMange
import io.legado.app.ui.main.bookshelf.books.BooksDiffCallBack
import io.legado.app.utils.DialogHelper
import io.legado.app.utils.getPrefInt

import kotlinx.android.synthetic.main.activity_bookshelf_management.*

import kotlin.concurrent.thread
import kotlin.math.max

class BookshelfManagementActivity : VMBaseActivity<BookInfoViewModel>(R.layout.activity_bookshelf_management, theme = Theme.Dark),
    BaseBooksAdapter.BookAdapterCallback {
    /**
     * 图书适配器对象
     */
    private lateinit var booksAdapter: BaseBooksAdapter


    /**
     * 选择全部图书变量
     */
    var allSelected = false

    /**
     * 适配器使用的数据
     */
    var books: ArrayList<Book>? = null

    /**
     * Index taken from the "pos" extra. The first emitted list gets this book ticked, then the
     * value is reset to -1 so later emissions keep the user's own selection.
     */
    var position = -1

    private var booksLiveData: LiveData<List<Book>>? = null

    /**
     * Never reassigned here, so observeBooks always queries with -1, and the BookGroups ids decide
     * which branch that reaches.
     */
    private var groupId = -1



    private fun loadAd() {
        ad_book_shelf_manager_top.loadAd(this, "BannerS")
    }

    private fun initView() {
        position = intent.getIntExtra("pos", -1)
        // GridLayoutManager extends LinearLayoutManager, so the type checks in the observer below
        // pass for this grid.
        rcyView.layoutManager = GridLayoutManager(this, 3)
        booksAdapter = BooksAdapterGridMange(this,this)
        rcyView.adapter = booksAdapter
        booksAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val layoutManager = rcyView.layoutManager
                // Runs only for insertions at the top. It scrolls back by the inserted count,
                // clamped at 0: with first visible item 5 and 3 inserted, it scrolls to 2.
                if (positionStart == 0 && layoutManager is LinearLayoutManager) {
                    val pos = layoutManager.findFirstVisibleItemPosition()
                    val newPos = pos - itemCount
                    rcyView.scrollToPosition(max(0, newPos))
                }
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                val layoutManager = rcyView.layoutManager
                if (toPosition == 0 && layoutManager is LinearLayoutManager) {
                    val pos = layoutManager.findFirstVisibleItemPosition()
                    val newPos = pos - itemCount
                    rcyView.scrollToPosition(max(0, newPos))
                }
            }
        })
        imgBack.setOnClickListener {
            finish()
        }
        txtCancel.setOnClickListener {
            finish()
        }
        loadAd()
        checkbox.setOnClickListener {
            // selectAll gets the negated flag before the flag itself flips, so both end up
            // agreeing.
            selectAll(!allSelected)
            allSelected = !allSelected;
        }
        txtdelete.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val selected = ArrayList<Book>()
                // Gathers the ticked books from the sorted list that the adapter also holds.
                for (item in books!!) {
                  if (item.whetherselected){
                        selected.add(item);
                    }

                }
                if (selected.size>0){
                    var title:String;
                    if (selected.size>1){
                        // For three ticked books whose first is named A, the dialog title becomes
                        // "A等3本书". A single book shows only its name.
                        title=selected[0].name+"等"+selected.size+"本书";
                    }else{
                        title=selected[0].name;
                    }
                    DialogHelper.showDeleteConfirmDialog(this@BookshelfManagementActivity, title, object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // Each delete runs on its own background thread. finish is called
                            // without waiting for them.
                            for (index in selected.indices) {
                                thread {
                                    App.db.bookDao().delete( selected[index])
                                }

                            }
                            checkbox.isChecked=false
                            finish()
                        }
                    })
                }else{
                    this@BookshelfManagementActivity.toast("请先选择需要删除的书籍")
                }

            }
        })

    }

    private fun observeBooks() {
        // Drops the earlier source's observer so that repeated calls don't stack observers on old
        // queries.
        booksLiveData?.removeObservers(this)
        booksLiveData = when (groupId) {
            BookGroups.groupAll.groupId -> App.db.bookDao().observeAll()
            BookGroups.groupLocal.groupId -> App.db.bookDao().observeLocal()
            BookGroups.groupAudio.groupId -> App.db.bookDao().observeAudio()
            BookGroups.groupNone.groupId -> App.db.bookDao().observeNoGroup()
            else -> App.db.bookDao().observeByGroup(groupId)
        }
        booksLiveData?.observe(this, {
            // Preference 1 sorts by latest chapter time, newest first; 2 by name; 3 by order; any
            // other value by reading time, newest first.
            val sortedList = when (getPrefInt("bookshelfSort")) {
                1 -> it.sortedWith(ByLatestChapterTimeComparator())
                2 -> it.sortedWith(ByNameComparator())
                3 -> it.sortedWith(ByOrderComparator())
                else -> it.sortedWith(ByDurChapterTimeComparator())
            }
            books = ArrayList(sortedList)
            // The diff must be taken against the adapter's old items before setItems replaces
            // them.
            val diffResult = DiffUtil.calculateDiff(
                BooksDiffCallBack(
                    booksAdapter.getItems(),
                    sortedList
                )
            )
            booksAdapter.setItems(books, diffResult)
            if (position != -1) {
                // The index is applied to the sorted list, so it refers to a position in the sort
                // order now in use.
                books?.get(position)?.whetherselected=true
                booksAdapter.notifyDataSetChanged()
                position = -1
            }

        })

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * 选中全部，同时可以调用取消全选
     *
     * @param selected true,false
     */
    @SuppressLint("InflateParams")
    fun selectAll(selected: Boolean) {
        for (index in this.books!!.indices) {
            // Sets the flag on the Book objects themselves, which the adapter shares through
            // setItems, so a redraw is enough to show it.
            books?.get(index)?.whetherselected=selected

        }
        booksAdapter.notifyDataSetChanged()
    }

    /**
     * 根据图书的选中状态更新全选按钮
     */
    override fun updateSelectAllState() {

        // On an empty list, allSelected keeps its previous value.
        if (books!!.isNotEmpty()) {
            allSelected =  books!!.all { it.whetherselected}
        }
        checkbox.isChecked = allSelected
    }

    override fun onItemClick(book: Book) {
    }

    override fun onItemLongClick(book: Book, position: Int) {
    }

    /**
     * Returns false for any URL, so selection here depends only on each book's own flag.
     */
    override fun isBookUrlSelected(bookUrl: String): Boolean {
       return false
    }


    override fun initData(savedInstanceState: Bundle?) {
        // Colours the status bar light and uses dark icons before the views and data are set up.
        StatusBarUtil.setColor(this, resources.getColor(R.color.FBFCFD))
        StatusBarUtil.setLightMode(this)
        initView()
        observeBooks()
    }

    class ByNameComparator : Comparator<Book> {
        override fun compare(o1: Book, o2: Book): Int {
            // Ascending by name.
            return compareValues(o1.name, o2.name)
        }
    }

    class ByOrderComparator : Comparator<Book> {
        override fun compare(o1: Book, o2: Book): Int {
            // Ascending by the order field.
            return compareValues(o1.order, o2.order)
        }
    }

    class ByLatestChapterTimeComparator : Comparator<Book> {
        override fun compare(o1: Book, o2: Book): Int {
            // The arguments are swapped, so the newest latest-chapter time comes first.
            return compareValues(o2.latestChapterTime, o1.latestChapterTime)
        }
    }

    class ByDurChapterTimeComparator : Comparator<Book> {
        override fun compare(o1: Book, o2: Book): Int {
            // The arguments are swapped, so the most recently read book comes first.
            return compareValues(o2.durChapterTime, o1.durChapterTime)
        }
    }
}
