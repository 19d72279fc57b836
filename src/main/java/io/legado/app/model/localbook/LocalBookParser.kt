package io.legado.app.model.localbook

import android.content.Context
import android.net.Uri
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import java.io.File

/**
 * Splits a local txt book into chapters by their title lines ("第十二章 …", "第3回", "序章" and the like).
 * A chapter's url is the character range "start-end" of its text in the file; text before the first title is
 * its own chapter, and a file with no title lines is one chapter named after the book.
 */
class LocalBookParser {

    fun parse(context: Context, book: Book): List<BookChapter> {
        val text = read(context, book.bookUrl)
        val starts = TITLE.findAll(text).map { it.range.first to it.value.trim() }.toMutableList()
        if (starts.isEmpty() || text.substring(0, starts[0].first).isNotBlank()) {
            starts.add(0, 0 to if (starts.isEmpty()) book.name else "前言")
        }
        val chapters = starts.mapIndexed { i, (start, title) ->
            val end = if (i + 1 < starts.size) starts[i + 1].first else text.length
            BookChapter("$start-$end", book.bookUrl, i, title)
        }
        book.tocUrl = book.bookUrl
        book.totalChapterNum = chapters.size
        book.latestChapterTitle = chapters.last().title
        return chapters
    }

    private fun read(context: Context, url: String): String =
        if (url.startsWith("content://")) {
            context.contentResolver.openInputStream(Uri.parse(url))!!.use { it.readBytes().toString(Charsets.UTF_8) }
        } else {
            File(url).readText()
        }

    private companion object {
        val TITLE = Regex("(?m)^[ \\t\\u3000]*(第[0-9零〇一二两三四五六七八九十百千万]+[章节回卷集部篇]|序章|楔子|尾声|番外)[^\\n]{0,30}$")
    }
}
