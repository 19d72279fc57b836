package io.legado.app.ui.book.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.legado.app.App
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.SearchBook
import io.legado.app.model.WebBook
import io.legado.app.utils.DebugToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.concurrent.thread

/** Finds a book by name and author in the enabled book sources, to open its detail screen or put it on the shelf. */
object BookInfoLauncher {

    interface AddBookshelfCallback {
        fun onResult(bookUrl: String?)
    }

    /** Blocking: the first search hit with this name (and author, unless empty), stored as a SearchBook. */
    private fun find(name: String, author: String): SearchBook? =
        App.db.bookSourceDao().getEnabled().asSequence().mapNotNull { source ->
            runCatching { WebBook(source).searchBook(name) }.getOrNull()
                ?.firstOrNull { it.name == name && (author.isEmpty() || it.author == author) }
        }.firstOrNull()?.also { App.db.searchBookDao().insert(it) }

    /** Blocking: puts the book last on the shelf, with its chapters. */
    fun shelve(book: Book, chapters: List<BookChapter>) {
        book.order = App.db.bookDao().getMaxOrder() + 1
        App.db.bookDao().insert(book)
        App.db.bookChapterDao().insert(*chapters.toTypedArray())
    }

    /** Calls back on a background thread with the bookUrl, already on the shelf or added now, or null. */
    fun addToBookshelf(cb: AddBookshelfCallback, name: String, author: String) {
        thread {
            cb.onResult(runCatching {
                App.db.bookDao().getBook(name, author)?.bookUrl ?: find(name, author)?.toBook()?.let { book ->
                    val webBook = WebBook(App.db.bookSourceDao().getBookSource(book.origin)!!)
                    shelve(webBook.getBookInfo(book), webBook.getChapterList(book))
                    book.bookUrl
                }
            }.getOrNull())
        }
    }

    interface Callback {
        fun onBookNameResolved(result: String?)
    }

    /** Calls back on the main thread with the bookUrl of the first search hit (stored as a SearchBook), or null. */
    fun start(cb: Callback, name: String, author: String) {
        MainScope().launch { cb.onBookNameResolved(withContext(Dispatchers.IO) { runCatching { find(name, author) }.getOrNull() }?.bookUrl) }
    }

    object BookInfoIntents {
        @JvmStatic
        fun start(context: Context, name: String, author: String) {
            MainScope().launch {
                val book = withContext(Dispatchers.IO) { find(name, author) }
                if (book == null) return@launch DebugToast.show("未找到《$name》")
                context.startActivity(Intent(context, BookInfoActivity::class.java).putExtra("bookUrl", book.bookUrl)
                    .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
            }
        }
    }
}
