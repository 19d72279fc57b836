package io.legado.app.ui.book.info

import android.content.Context
import android.content.Intent
import io.legado.app.ui.main.MainActivity
import io.legado.app.utils.DebugToast

/**
 * Opens a book by name and author. The book detail screen and the book-source search that finds a
 * book by name are not in the tree yet, so opening leads to the main screen and adding reports failure.
 */
object BookInfoLauncher {

    interface AddBookshelfCallback {
        fun onResult(s: String?)
    }

    fun addToBookshelf(cb: AddBookshelfCallback, name: String, author: String) = cb.onResult(null)

    object BookInfoIntents {
        @JvmStatic
        fun start(context: Context, name: String, author: String) {
            DebugToast.show("《$name》$author 详情暂未开放")
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
    }
}
