package io.legado.app.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A bookshelf group; groupId is a bit flag (1, 2, 4, ...) of Book.group, the virtual groups of BookGroups are negative. */
@Entity(tableName = "book_groups")
data class BookGroup(
    @PrimaryKey var groupId: Int,
    var groupName: String,
    var order: Int = 0
)
