/*
 * Caches search results keyed by bookUrl; inserting the same URL again replaces the earlier row.
 */
package io.legado.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.legado.app.data.entities.SearchBook

@Dao
interface SearchBookDao {
    @Query("SELECT * FROM search_books WHERE bookUrl = :bookUrl")
    fun getSearchBook(bookUrl: String): SearchBook?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg searchBook: SearchBook)
}
