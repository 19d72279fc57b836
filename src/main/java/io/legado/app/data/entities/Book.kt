package io.legado.app.data.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** A book on the bookshelf; origin is the bookSourceUrl of the source it comes from, tocUrl empty until its info is loaded. */
@Entity(tableName = "books")
data class Book(
    @PrimaryKey var bookUrl: String,
    var tocUrl: String = "",
    var origin: String,
    var name: String,
    var author: String,
    var coverUrl: String? = null,
    var intro: String? = null,
    var durChapterIndex: Int = 0,
    var durChapterPos: Int = 0,
    var durChapterTitle: String? = null,
    var durChapterTime: Long = 0,
    var latestChapterTitle: String? = null,
    var totalChapterNum: Int = 0,
    var order: Int = 0
) {
    @Ignore
    var historyTime: String = ""

    /** A txt file imported from the device: its bookUrl is the file's path, its chapters come from LocalBookParser. */
    val isLocalBook: Boolean
        get() = origin == LOCAL

    companion object {
        const val LOCAL = "local"
    }
}
