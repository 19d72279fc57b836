package io.legado.app.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A collected book list, keyed by the list id. */
@Entity(tableName = "collections")
data class CollectionBook(
    @PrimaryKey var id: String,
    var name: String,
    var cover: String?,
    var recNums: String?,
    var tags: String,
    var time: Long
)
