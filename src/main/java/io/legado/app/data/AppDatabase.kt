/*
 * Declares the app's Room database: eight entity tables and one abstract DAO getter for each,
 * whose implementations Room generates. createDatabase opens the file novel.db through
 * Room.databaseBuilder, and each call returns a new instance.
 */
package io.legado.app.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import io.legado.app.data.dao.BookChapterDao
import io.legado.app.data.dao.BookDao
import io.legado.app.data.dao.BookGroupDao
import io.legado.app.data.dao.BookSourceDao
import io.legado.app.data.dao.CollectionDao
import io.legado.app.data.dao.HistoryDao
import io.legado.app.data.dao.SearchBookDao
import io.legado.app.data.dao.SearchBookwordDao
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookGroup
import io.legado.app.data.entities.BookHistoty
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.CollectionBook
import io.legado.app.data.entities.SearchBook
import io.legado.app.data.entities.SearchBookword

/**
 * This is version 1 with no migrations. If any entity's columns change, the version must be raised
 * and a Migration supplied; otherwise Room throws when it opens an existing novel.db. exportSchema
 * false means no schema JSON is written.
 */
@Database(
    entities = [BookSource::class, CollectionBook::class, BookHistoty::class, SearchBookword::class,
        Book::class, BookChapter::class, SearchBook::class, BookGroup::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun bookSourceDao(): BookSourceDao
    abstract fun collectionDao(): CollectionDao
    abstract fun historyDao(): HistoryDao
    abstract fun searchBookwordDao(): SearchBookwordDao
    abstract fun bookDao(): BookDao
    abstract fun bookChapterDao(): BookChapterDao
    abstract fun searchBookDao(): SearchBookDao
    abstract fun bookGroupDao(): BookGroupDao

    companion object {
        /**
         * Built with default options, so Room rejects queries on the main thread; the DAO methods
         * that don't return LiveData must be called from a background thread.
         */
        fun createDatabase(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "novel.db").build()
    }
}
