/*
 * Room row whose composite key is the user and bookId pair.
 */
package com.dorbebex.novel.db.entity

import androidx.room.Entity

@Entity(tableName = "user_cache_task", primaryKeys = ["user", "bookId"])
class UserCacheTask(
    var user: Int = 0,
    var bookId: Int = 0
)
