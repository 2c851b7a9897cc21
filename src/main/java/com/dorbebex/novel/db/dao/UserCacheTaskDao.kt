/*
 * Records cache tasks per user and book; insert replaces a row with the same key, and delete
 * removes every task for a user and book pair.
 */
package com.dorbebex.novel.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorbebex.novel.db.entity.UserCacheTask

@Dao
interface UserCacheTaskDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userCacheTask: UserCacheTask)

    @Query("delete from user_cache_task where user =:user and bookId =:bookId ")
    fun delete(user: Int, bookId: Int)
}
