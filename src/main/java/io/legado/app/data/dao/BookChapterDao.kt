/*
 * Reads and writes the chapters table, always ordered by index; the LiveData queries re-run
 * whenever the table changes.
 */
package io.legado.app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.legado.app.data.entities.BookChapter

@Dao
interface BookChapterDao {
    @Query("SELECT * FROM chapters WHERE bookUrl = :bookUrl ORDER BY `index`")
    fun getChapterList(bookUrl: String): List<BookChapter>

    @Query("SELECT * FROM chapters WHERE bookUrl = :bookUrl ORDER BY `index`")
    fun observeByBook(bookUrl: String): LiveData<List<BookChapter>>

    /**
     * The key is wrapped in % on both sides, so "12" matches "Chapter 120".
     */
    @Query("SELECT * FROM chapters WHERE bookUrl = :bookUrl AND title LIKE '%' || :key || '%' ORDER BY `index`")
    fun liveDataSearch(bookUrl: String, key: String): LiveData<List<BookChapter>>

    /**
     * REPLACE overwrites a chapter saved again with the same bookUrl and index.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg chapter: BookChapter)
}
