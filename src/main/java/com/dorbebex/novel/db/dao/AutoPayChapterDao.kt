/*
 * Room DAO for AutoPayChapter rows: a Flow of all rows, a blocking lookup by id, a replacing
 * insert and a delete.
 */
package com.dorbebex.novel.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorbebex.novel.entity.AutoPayChapter
import kotlinx.coroutines.flow.Flow

@Dao
interface AutoPayChapterDao {

    @Query("select * from AutoPayChapter ")
    fun getAll(): Flow<List<AutoPayChapter>>

    @Query("select * from AutoPayChapter where id = :id")
    fun findId(id: Int): AutoPayChapter?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(autoPayChapter: AutoPayChapter)

    /**
     * Room matches the row to delete by the entity's primary key.
     */
    @Delete
    fun delete(autoPayChapter: AutoPayChapter)
}
