/*
 * Maps old flat field names into the four JSON rule groups of BookSource. In each map, the key is
 * the name in the new group and the value is the old field it reads. jsonToBookSource builds one
 * JSON object per group from those fields.
 */
package io.legado.app.help.storage

import io.legado.app.data.entities.BookSource

/** Converts a book source of the old flat format (one "rule..." field per rule) into a BookSource. */
object OldRule {
    private val searchRules = mapOf(
        "bookList" to "ruleSearchList", "name" to "ruleSearchName", "author" to "ruleSearchAuthor",
        "bookUrl" to "ruleSearchNoteUrl", "coverUrl" to "ruleSearchCoverUrl"
    )
    private val tocRules = mapOf("chapterList" to "ruleChapterList", "chapterName" to "ruleChapterName", "chapterUrl" to "ruleContentUrl")
    private val contentRules = mapOf("content" to "ruleBookContent")
    private val infoRules = mapOf("intro" to "ruleIntroduce")

    /** Null when the rule has no bookSourceUrl or bookSourceName. */
    fun jsonToBookSource(json: String): BookSource? {
        val doc = Restore.jsonPath.parse(json)
        // Reads a top-level field; toString turns a number or boolean into its text.
        fun str(key: String): String? = doc.read<Any?>("$.$key")?.toString()
        // Old fields that read as null are dropped, so a group's JSON holds only the keys found;
        // when none are found it is {}.
        fun group(rules: Map<String, String>): String =
            Restore.jsonPath.parse(rules.mapValues { str(it.value) }.filterValues { it != null }).jsonString()
        // enabled is false only when enable reads exactly "false"; any other value, including
        // null, counts as enabled.
        return BookSource(
            str("bookSourceUrl") ?: return null,
            str("bookSourceName") ?: return null,
            str("bookSourceGroup"),
            str("enable") != "false",
            str("ruleSearchUrl"),
            group(searchRules),
            group(tocRules),
            group(contentRules),
            group(infoRules)
        )
    }
}
