/*
 * Search word row keyed by the word itself; lastUseTime defaults to the creation time in
 * milliseconds.
 */
package io.legado.app.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_bookwords")
data class SearchBookword(
    @PrimaryKey var word: String,
    var usage: Int,
    var lastUseTime: Long = System.currentTimeMillis()
)
