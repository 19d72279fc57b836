package io.legado.app.ui.book.local

import android.app.Application
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import io.legado.app.App
import io.legado.app.base.BaseViewModel
import io.legado.app.data.entities.Book
import io.legado.app.utils.UriUtils
import java.io.File

class ImportBookViewModel(application: Application) : BaseViewModel(application) {

    /** Puts the books of these file uris on the shelf (their chapters are split when a book opens), then calls [finally]. */
    fun addToShelf(uris: Set<String>, finally: () -> Unit) {
        execute {
            uris.forEach { uri ->
                val fileName = if (UriUtils.isContentUri(uri)) DocumentFile.fromSingleUri(context, Uri.parse(uri))?.name
                else File(uri).name
                val book = Book(
                    bookUrl = uri, origin = Book.LOCAL,
                    name = fileName.orEmpty().substringBeforeLast('.'), author = ""
                )
                book.order = App.db.bookDao().getMaxOrder() + 1
                App.db.bookDao().insert(book)
            }
        }.onSuccess { finally() }
    }
}
