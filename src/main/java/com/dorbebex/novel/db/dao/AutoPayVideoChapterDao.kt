/*
 * Room DAO for AutoPayVideoChapter rows, shaped like the AutoPayChapter DAO: an observable list, a
 * lookup by id, a replacing insert and a delete.
 */
package com.dorbebex.novel.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorbebex.novel.entity.AutoPayVideoChapter
import kotlinx.coroutines.flow.Flow

@Dao
interface AutoPayVideoChapterDao {

    @Query("select * from AutoPayVideoChapter ")
    fun getAll(): Flow<List<AutoPayVideoChapter>>

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from AutoPayVideoChapter where id = :id")
    fun findId(id: Int): AutoPayVideoChapter?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(autoPayVideoChapter: AutoPayVideoChapter)

    @Delete
    fun delete(autoPayVideoChapter: AutoPayVideoChapter)
}
