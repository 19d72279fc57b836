/*
 * Stores book sources keyed by bookSourceUrl. It offers lookup by URL, the enabled sources as a
 * blocking list, insert with replace on the same URL, and deleteAll to empty the table.
 */
package io.legado.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.legado.app.data.entities.BookSource

@Dao
interface BookSourceDao {
    @Query("SELECT * FROM book_sources WHERE bookSourceUrl = :key")
    fun getBookSource(key: String): BookSource?

    @Query("SELECT * FROM book_sources WHERE enabled = 1")
    fun getEnabled(): List<BookSource>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg bookSource: BookSource)

    @Query("DELETE FROM book_sources")
    fun deleteAll()
}
