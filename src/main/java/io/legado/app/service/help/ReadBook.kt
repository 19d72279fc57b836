package io.legado.app.service.help

import io.legado.app.data.entities.Book

/** The book being read; whoever opens a book sets it. */
object ReadBook {
    var book: Book? = null
}
