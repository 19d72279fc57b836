package io.legado.app.help

import io.legado.app.App
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.utils.Md5Util
import java.io.File

/** The texts of downloaded chapters: one file per chapter in a folder per book under the app's files. */
object ChapterCacheHelper {

    object ChapterContentCache {

        private fun bookDir(bookUrl: String) = File(App.INSTANCE.filesDir, "book_cache/" + Md5Util.md5(bookUrl))

        /** The cache file name of a chapter: its index and the digest of its title. */
        fun getFileName(chapter: BookChapter): String =
            String.format("%05d-%s.nb", chapter.index, Md5Util.md5(chapter.title))

        /** The names of the cached chapter files of a book. */
        fun getFileNames(book: Book): Collection<String> = bookDir(book.bookUrl).list()?.toList() ?: emptyList()

        fun saveText(chapter: BookChapter, content: String) {
            val dir = bookDir(chapter.bookUrl).apply { mkdirs() }
            File(dir, getFileName(chapter)).writeText(content)
        }
    }
}
