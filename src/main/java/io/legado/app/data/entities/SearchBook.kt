package io.legado.app.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A book a source's search page listed; origin is the source's bookSourceUrl. */
@Entity(tableName = "search_books")
data class SearchBook(
    @PrimaryKey var bookUrl: String,
    var origin: String,
    var name: String,
    var author: String,
    var coverUrl: String?
) {
    fun toBook() = Book(bookUrl = bookUrl, origin = origin, name = name, author = author, coverUrl = coverUrl)
}
