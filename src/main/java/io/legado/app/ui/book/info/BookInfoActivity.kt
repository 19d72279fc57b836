package io.legado.app.ui.book.info

import android.content.Intent
import android.os.Bundle
import com.melrovex.calculator.novel.R
import io.legado.app.App
import io.legado.app.base.BaseActivity
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.model.WebBook
import io.legado.app.ui.book.chapterlist.ChapterListActivity
import kotlinx.android.synthetic.main.activity_book_info.*
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Book detail: the book of extra "bookUrl" (on the shelf or a search hit), its info and chapters read from its source. */
class BookInfoActivity : BaseActivity(R.layout.activity_book_info) {
    private var book: Book? = null
    private var chapters: List<BookChapter> = emptyList()

    override fun initData(savedInstanceState: Bundle?) {
        imgBack.setOnClickListener { finish() }
        tv_shelf.setOnClickListener { addToShelf() }
        val url = intent.getStringExtra("bookUrl").orEmpty()
        tv_chapters.setOnClickListener {
            startActivityForResult(Intent(this, ChapterListActivity::class.java).putExtra("bookUrl", url), 1)
        }
        launch {
            val shelved = withContext(IO) { App.db.bookDao().getBook(url) }
            val book = shelved ?: withContext(IO) { App.db.searchBookDao().getSearchBook(url)?.toBook() }
                ?: return@launch finish()
            showBook(book, shelved != null)
            chapters = withContext(IO) { App.db.bookChapterDao().getChapterList(url) }
            if (chapters.isNotEmpty()) return@launch
            val source = withContext(IO) { App.db.bookSourceDao().getBookSource(book.origin) }
                ?: return@launch toast(getString(R.string.error_no_source))
            val webBook = WebBook(source)
            webBook.getBookInfo(book, this).onSuccess {
                webBook.getChapterList(it, this).onSuccess { list ->
                    chapters = list
                    showBook(book, shelved != null)
                }.onError { toast(getString(R.string.error_get_book_info)) }
            }.onError { toast(getString(R.string.error_get_book_info)) }
        }
    }

    private fun showBook(book: Book, inShelf: Boolean) {
        this.book = book
        iv_cover.load(book.coverUrl, book.name, book.author)
        tv_book_name.text = book.name
        tv_book_author.text = book.author
        tv_intro.text = book.intro
        tv_chapters.text = if (book.totalChapterNum == 0) "" else getString(R.string.book_chapters, book.totalChapterNum, book.latestChapterTitle)
        showShelf(inShelf)
    }

    private fun showShelf(inShelf: Boolean) {
        tv_shelf.setText(if (inShelf) R.string.in_bookshelf else R.string.add_bookshelf)
        tv_shelf.isEnabled = !inShelf
    }

    private fun addToShelf() {
        val book = book ?: return
        launch {
            withContext(IO) { BookInfoLauncher.shelve(book, chapters) }
            showShelf(true)
        }
    }
}
