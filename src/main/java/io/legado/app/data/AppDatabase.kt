package io.legado.app.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import io.legado.app.data.dao.BookSourceDao
import io.legado.app.data.dao.CollectionDao
import io.legado.app.data.dao.HistoryDao
import io.legado.app.data.dao.SearchBookwordDao
import io.legado.app.data.entities.BookHistoty
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.CollectionBook
import io.legado.app.data.entities.SearchBookword

@Database(
    entities = [BookSource::class, CollectionBook::class, BookHistoty::class, SearchBookword::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun bookSourceDao(): BookSourceDao
    abstract fun collectionDao(): CollectionDao
    abstract fun historyDao(): HistoryDao
    abstract fun searchBookwordDao(): SearchBookwordDao

    companion object {
        fun createDatabase(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "novel.db").build()
    }
}
