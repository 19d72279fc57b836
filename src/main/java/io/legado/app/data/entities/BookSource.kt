package io.legado.app.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The rule groups are JSON objects as text, e.g. ruleSearch {"bookList", "name", "author", "bookUrl", "coverUrl"},
 * ruleBookInfo {"intro"}; a rule is a CSS selector, or "selector@attr" for an attribute.
 */
@Entity(tableName = "book_sources")
data class BookSource(
    @PrimaryKey var bookSourceUrl: String,
    var bookSourceName: String,
    var bookSourceGroup: String?,
    var enabled: Boolean,
    var searchUrl: String?,
    var ruleSearch: String?,
    var ruleToc: String?,
    var ruleContent: String?,
    var ruleBookInfo: String?
)
