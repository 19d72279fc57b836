package io.legado.app.model

import io.legado.app.base.Coroutine
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.SearchBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.io.IOException
import java.net.URLEncoder

/** Reads a book site through a source's rules; the plain forms block, the scope forms run off the main thread. */
class WebBook(private val source: BookSource) {

    /** The books the source's search page lists for [key] (the literal "searchKey" in searchUrl stands for it). */
    fun searchBook(key: String): List<SearchBook> {
        val url = source.searchUrl?.replace("searchKey", URLEncoder.encode(key, "UTF-8")) ?: return emptyList()
        val rules = JSONObject(source.ruleSearch ?: "{}")
        return fetch(url).select(rules.optString("bookList")).map {
            SearchBook(it.rule(rules.optString("bookUrl")), source.bookSourceUrl, it.rule(rules.optString("name")),
                it.rule(rules.optString("author")), it.rule(rules.optString("coverUrl")).ifEmpty { null })
        }
    }

    /** Reads the intro from the book page, which also holds the chapter list. */
    fun getBookInfo(book: Book): Book {
        val intro = JSONObject(source.ruleBookInfo ?: "{}").optString("intro")
        if (intro.isNotEmpty()) book.intro = fetch(book.bookUrl).rule(intro)
        if (book.tocUrl.isEmpty()) book.tocUrl = book.bookUrl
        return book
    }

    /** The chapters of the table of contents; sets the book's chapter count and latest chapter. */
    fun getChapterList(book: Book): List<BookChapter> {
        val rules = JSONObject(source.ruleToc ?: "{}")
        return fetch(book.tocUrl.ifEmpty { book.bookUrl }).select(rules.optString("chapterList")).mapIndexed { i, el ->
            BookChapter(el.rule(rules.optString("chapterUrl")), book.bookUrl, i, el.rule(rules.optString("chapterName")))
        }.also {
            book.totalChapterNum = it.size
            book.latestChapterTitle = it.lastOrNull()?.title
        }
    }

    /** The text of a chapter page, a line per paragraph of the content rule's match. */
    fun getContent(chapter: BookChapter): String {
        val rule = JSONObject(source.ruleContent ?: "{}").optString("content")
        val el = fetch(chapter.url).selectFirst(rule) ?: return ""
        return if (el.children().isEmpty()) el.text() else el.children().joinToString("\n") { it.text() }
    }

    fun getBookInfo(book: Book, scope: CoroutineScope) = Coroutine(scope, Dispatchers.IO) { getBookInfo(book) }

    fun getChapterList(book: Book, scope: CoroutineScope) = Coroutine(scope, Dispatchers.IO) { getChapterList(book) }

    private fun fetch(url: String): Document = client.newCall(Request.Builder().url(url).build()).execute().use {
        if (!it.isSuccessful) throw IOException("HTTP ${it.code()} $url")
        Jsoup.parse(it.body()!!.string(), url)
    }

    /** A CSS selector gives the text of its first match; "selector@attr" the attribute, href/src as absolute URLs. */
    private fun Element.rule(rule: String): String {
        if (rule.isEmpty()) return ""
        val at = rule.lastIndexOf('@')
        val el = selectFirst(if (at < 0) rule else rule.substring(0, at)) ?: return ""
        if (at < 0) return el.text()
        val attr = rule.substring(at + 1)
        return if (attr == "href" || attr == "src") el.absUrl(attr) else el.attr(attr)
    }

    private companion object {
        val client = OkHttpClient()
    }
}
