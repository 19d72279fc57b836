/*
 * Reading history keyed by bookUrl: inserting a book already present replaces its row, so each
 * book keeps one entry, listed newest time first.
 */
package io.legado.app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.legado.app.data.entities.BookHistoty

@Dao
interface HistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: BookHistoty)

    @Delete
    fun delete(history: BookHistoty)

    @Query("SELECT * FROM book_histories ORDER BY time DESC")
    fun observeAll(): LiveData<List<BookHistoty>>
}
