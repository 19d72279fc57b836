/*
 * Stores search words with a usage count. The LiveData lists are sorted by usage, highest first,
 * and get looks up an exact word with a blocking call.
 */
package io.legado.app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.legado.app.data.entities.SearchBookword

@Dao
interface SearchBookwordDao {
    @Query("SELECT * FROM search_bookwords ORDER BY usage DESC")
    fun liveDataByUsage(): LiveData<List<SearchBookword>>

    /**
     * Substring match: the key "sea" matches "research", and an empty key matches every word.
     */
    @Query("SELECT * FROM search_bookwords WHERE word LIKE '%' || :key || '%' ORDER BY usage DESC")
    fun liveDataSearch(key: String): LiveData<List<SearchBookword>>

    @Query("SELECT * FROM search_bookwords WHERE word = :key")
    fun get(key: String): SearchBookword?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(word: SearchBookword)

    @Update
    fun update(word: SearchBookword)

    @Delete
    fun delete(word: SearchBookword)

    @Query("DELETE FROM search_bookwords")
    fun deleteAll()
}
