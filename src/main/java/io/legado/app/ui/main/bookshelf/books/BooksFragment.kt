/*
 * Shows the books of one shelf group in a three-column grid and opens the detail page when a book
 * is tapped. The group id from the arguments picks which bookDao query to observe. Each emission
 * is diffed against the adapter's current list and handed to setItems, so only changed cells are
 * rebound. The selection callbacks are left empty, since this grid never selects.
 */
package io.legado.app.ui.main.bookshelf.books

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.melrovex.calculator.novel.R
import io.legado.app.App
import io.legado.app.base.BaseFragment
import io.legado.app.constant.BookGroups
import io.legado.app.data.entities.Book
import io.legado.app.ui.book.info.BookInfoActivity
import kotlinx.android.synthetic.main.fragment_books.*
import org.jetbrains.anko.support.v4.startActivity

/** One bookshelf page: the books of one group; a book opens its detail. */
class BooksFragment : BaseFragment(R.layout.fragment_books), BaseBooksAdapter.BookAdapterCallback {
    private lateinit var booksAdapter: BaseBooksAdapter
    private var booksLiveData: LiveData<List<Book>>? = null
    /**
     * Read from the arguments on every access; requireArguments throws when the fragment has no
     * arguments at all.
     */
    private val groupId get() = requireArguments().getInt("groupId")

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        rv_bookshelf.layoutManager = GridLayoutManager(context, 3)
        booksAdapter = BooksAdapterGrid(requireContext(), this)
        rv_bookshelf.adapter = booksAdapter
        // The four built-in groups have their own queries, and any other id is treated as a user
        // group and filtered by that id.
        booksLiveData = when (groupId) {
            BookGroups.groupAll.groupId -> App.db.bookDao().observeAll()
            BookGroups.groupLocal.groupId -> App.db.bookDao().observeLocal()
            BookGroups.groupAudio.groupId -> App.db.bookDao().observeAudio()
            BookGroups.groupNone.groupId -> App.db.bookDao().observeNoGroup()
            else -> App.db.bookDao().observeByGroup(groupId)
        }
        booksLiveData?.observe(viewLifecycleOwner) {
            // calculateDiff runs here on the main thread before setItems, while getItems() still
            // holds the previous list.
            booksAdapter.setItems(it, DiffUtil.calculateDiff(BooksDiffCallBack(booksAdapter.getItems(), it)))
        }
    }

    override fun onItemClick(book: Book) {
        startActivity<BookInfoActivity>("bookUrl" to book.bookUrl)
    }

    override fun updateSelectAllState() {}

    override fun onItemLongClick(book: Book, position: Int) {}

    override fun isBookUrlSelected(bookUrl: String) = false

    companion object {
        fun newInstance(position: Int, groupId: Int) = BooksFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position)
                putInt("groupId", groupId)
            }
        }
    }
}
