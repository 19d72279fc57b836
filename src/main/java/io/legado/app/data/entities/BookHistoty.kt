package io.legado.app.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One reading-history row per book; historyTime is the formatted form of time. */
@Entity(tableName = "book_histories")
data class BookHistoty(
    @PrimaryKey var bookUrl: String,
    var name: String,
    var historyTime: String,
    var author: String,
    var coverUrl: String?,
    var durChapterTime: Long,
    var time: Long,
    var inShelf: Boolean
)
