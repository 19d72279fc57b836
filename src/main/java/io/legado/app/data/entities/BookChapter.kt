/*
 * Chapter row keyed by bookUrl and index together, so each index is unique within a book.
 */
package io.legado.app.data.entities

import androidx.room.Entity

@Entity(tableName = "chapters", primaryKeys = ["bookUrl", "index"])
data class BookChapter(
    var url: String,
    var bookUrl: String,
    var index: Int,
    var title: String
)
