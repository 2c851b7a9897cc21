/*
 * Room DAO for book rows: an observable Flow of all books, a nullable lookup by id, and an insert
 * that replaces any row with the same key.
 */
package com.dorbebex.novel.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorbebex.novel.db.entity.Book
import kotlinx.coroutines.flow.Flow

@Dao
interface BookDao {

    @Query("select * from book ")
    fun getAll(): Flow<List<Book>>

    @Query("select * from book where id =:id ")
    fun getBook(id: Int): Book?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(book: Book)
}
