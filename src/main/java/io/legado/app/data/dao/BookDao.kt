/*
 * Queries the books table, with every list sorted by order. Group membership is tested with a
 * bitwise AND on the group column. The three no-group methods share the NO_GROUP query, which
 * selects books whose bits match none of the positive group ids.
 */
package io.legado.app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.legado.app.data.entities.Book

@Dao
interface BookDao {
    @Query("SELECT * FROM books WHERE bookUrl = :bookUrl")
    fun getBook(bookUrl: String): Book?

    @Query("SELECT * FROM books WHERE name = :name AND author = :author")
    fun getBook(name: String, author: String): Book?

    @Query("SELECT IFNULL(MAX(`order`), 0) FROM books")
    fun getMaxOrder(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg book: Book)

    @Update
    fun update(vararg book: Book)

    @Delete
    fun delete(vararg book: Book)

    @Query("SELECT * FROM books ORDER BY `order`")
    fun observeAll(): LiveData<List<Book>>

    @Query("SELECT * FROM books WHERE origin = '${Book.LOCAL}' ORDER BY `order`")
    fun observeLocal(): LiveData<List<Book>>

    @Query("SELECT * FROM books WHERE type = 1 ORDER BY `order`")
    fun observeAudio(): LiveData<List<Book>>

    @Query("$NO_GROUP ORDER BY `order`")
    fun observeNoGroup(): LiveData<List<Book>>

    @Query("SELECT COUNT(*) FROM ($NO_GROUP)")
    fun observeNoGroupSize(): LiveData<Int>

    @Query("SELECT COUNT(*) FROM ($NO_GROUP)")
    fun getNoGroupSize(): Int

    /**
     * Pass a single bit: group 4 matches books whose group is 4, 5, 6 or 7.
     */
    @Query("SELECT * FROM books WHERE (`group` & :group) > 0 ORDER BY `order`")
    fun observeByGroup(group: Int): LiveData<List<Book>>

    @Query("SELECT bookUrl FROM books WHERE origin = '${Book.LOCAL}'")
    fun observeLocalUri(): LiveData<List<String>>

    companion object {
        // SUM works as a bitwise OR only while the groupIds are distinct powers of two. For
        // example, groups 1 and 4 give 5. A book with group 2 gives 2 & 5 = 0 and is ungrouped,
        // while one with group 6 gives 4 and is not. With no groups, IFNULL yields 0 and every
        // book matches.
        private const val NO_GROUP =
            "SELECT * FROM books WHERE (`group` & IFNULL((SELECT SUM(groupId) FROM book_groups WHERE groupId > 0), 0)) = 0"
    }
}
