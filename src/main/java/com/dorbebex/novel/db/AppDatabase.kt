/*
 * Declares the Room database over nine entity types with nine abstract DAO getters; create opens
 * the file novel.db. MyApplication builds it once in onCreate and hands its DAOs to the
 * repositories.
 */
package com.dorbebex.novel.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorbebex.novel.db.dao.AutoPayChapterDao
import com.dorbebex.novel.db.dao.AutoPayVideoChapterDao
import com.dorbebex.novel.db.dao.BookChapterDao
import com.dorbebex.novel.db.dao.BookDao
import com.dorbebex.novel.db.dao.LianLianOrderDao
import com.dorbebex.novel.db.dao.OrderDao
import com.dorbebex.novel.db.dao.PaypalOrderDao
import com.dorbebex.novel.db.dao.SearchHistoryDao
import com.dorbebex.novel.db.dao.UserCacheTaskDao
import com.dorbebex.novel.db.entity.Book
import com.dorbebex.novel.db.entity.BookChapter
import com.dorbebex.novel.db.entity.LianLianOrder
import com.dorbebex.novel.db.entity.Order
import com.dorbebex.novel.db.entity.PaypalOrder
import com.dorbebex.novel.db.entity.UserCacheTask
import com.dorbebex.novel.entity.AutoPayChapter
import com.dorbebex.novel.entity.AutoPayVideoChapter
import history.SearchHistory

/**
 * Version 1 with exportSchema off. Changing any entity without raising the version and adding a
 * migration makes Room fail when it opens the existing file.
 */
@Database(
    entities = [Book::class, BookChapter::class, Order::class, PaypalOrder::class, LianLianOrder::class,
        UserCacheTask::class, AutoPayChapter::class, AutoPayVideoChapter::class, SearchHistory::class],
    version = 1,
    exportSchema = false
)
/**
 * Room generates the implementation of these abstract DAO getters.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun bookDao(): BookDao
    abstract fun bookChapterDao(): BookChapterDao
    abstract fun orderDao(): OrderDao
    abstract fun paypalOrderDao(): PaypalOrderDao
    abstract fun lianLianOrderDao(): LianLianOrderDao
    abstract fun userCacheTaskDao(): UserCacheTaskDao
    abstract fun autoPayChapterDao(): AutoPayChapterDao
    abstract fun autoPayVideoChapterDao(): AutoPayVideoChapterDao
    abstract fun searchHistoryDao(): SearchHistoryDao

    /**
     * Each create call builds a separate database object on novel.db; MyApplication keeps the one
     * it makes.
     */
    companion object {
        // The callers query on the main thread.
        fun create(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "novel.db").allowMainThreadQueries().build()
    }
}
