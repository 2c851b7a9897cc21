/*
 * Reads book_chapter rows by id, by id plus an updated stamp, or per book as an id-ordered Flow,
 * and writes them in two ways.
 */
package com.dorbebex.novel.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorbebex.novel.db.entity.BookChapter
import kotlinx.coroutines.flow.Flow

@Dao
interface BookChapterDao {

    @Query("select * from book_chapter where id =:chapterId")
    fun getChapter(chapterId: Int): BookChapter

    @Query("select * from book_chapter where book_id = :bookId order by `id` asc ")
    fun getBookChapters(bookId: Int): Flow<List<BookChapter>>

    /**
     * Only a row matching both the id and the updated value is read.
     */
    @Query("select * from book_chapter where id =:chapterId and updated=:updated")
    fun getChapter(chapterId: Int, updated: Long): BookChapter

    /**
     * IGNORE keeps any existing chapter with the same key, while replace overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(data: BookChapter)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun replace(bookChapter: BookChapter)
}
