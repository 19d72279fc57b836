package io.legado.app.ui.book.info

import android.os.Bundle
import com.melrovex.calculator.novel.R
import io.legado.app.base.VMBaseActivity
import io.legado.app.data.entities.Book
import io.legado.app.ui.main.stackroom.StackRoomViewModel
import kotlinx.android.synthetic.main.activity_book_info.*

/** Book detail: the book of extra "bookUrl" (on the shelf or a search hit), its info and chapters, through StackRoomViewModel's book flow. */
class BookInfoActivity : VMBaseActivity<StackRoomViewModel>(R.layout.activity_book_info) {

    override fun initData(savedInstanceState: Bundle?) {
        imgBack.setOnClickListener { finish() }
        tv_shelf.setOnClickListener { viewModel.addToBookshelf { showShelf(true) } }
        viewModel.bookLiveData.observe(this) { showBook(it) }
        viewModel.chapterListLiveData.observe(this) { viewModel.bookLiveData.value?.let { showBook(it) } }
        viewModel.initData(intent.getStringExtra("bookUrl").orEmpty()) {}
    }

    private fun showBook(book: Book) {
        iv_cover.load(book.coverUrl, book.name, book.author)
        tv_book_name.text = book.name
        tv_book_author.text = book.author
        tv_intro.text = book.intro
        tv_chapters.text = if (book.totalChapterNum == 0) "" else getString(R.string.book_chapters, book.totalChapterNum, book.latestChapterTitle)
        showShelf(viewModel.inShelf)
    }

    private fun showShelf(inShelf: Boolean) {
        tv_shelf.setText(if (inShelf) R.string.in_bookshelf else R.string.add_bookshelf)
        tv_shelf.isEnabled = !inShelf
    }
}
