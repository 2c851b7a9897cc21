/*
 * Room access to the search_history table: getAll emits all rows in descending rowid order and
 * emits again on each change, insert replaces a conflicting row, deleteAll empties the table.
 */
package com.dorbebex.novel.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import history.SearchHistory
import kotlinx.coroutines.flow.Flow

@Dao
interface SearchHistoryDao {

    @Query("select * from search_history order by rowid desc")
    fun getAll(): Flow<List<SearchHistory>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(searchHistory: SearchHistory)

    @Query("delete from search_history")
    suspend fun deleteAll()
}
