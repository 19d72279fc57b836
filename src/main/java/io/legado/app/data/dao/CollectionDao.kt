/*
 * Keeps collected book lists keyed by id. insert replaces a row with the same id and returns its
 * SQLite rowid, and observeAll lists entries newest time first.
 */
package io.legado.app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.legado.app.data.entities.CollectionBook

@Dao
interface CollectionDao {
    @Query("SELECT * FROM collections WHERE id = :id")
    fun getCoolection(id: String): CollectionBook?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(book: CollectionBook): Long

    @Delete
    fun delete(book: CollectionBook)

    @Query("SELECT * FROM collections ORDER BY time DESC")
    fun observeAll(): LiveData<List<CollectionBook>>
}
