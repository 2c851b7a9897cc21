/*
 * Passes cache-task deletes and inserts straight to the DAO with no threading of its own, so
 * callers pick the thread.
 */
package com.dorbebex.novel.db

import com.dorbebex.novel.db.dao.UserCacheTaskDao
import com.dorbebex.novel.db.entity.UserCacheTask

class UserCacheTaskRepository(val dao: UserCacheTaskDao) {

    /**
     * This is a blocking call.
     */
    fun del(user: Int, bookId: Int) {
        return dao.delete(user, bookId)
    }

    fun insert(task: UserCacheTask) {
        dao.insert(task)
    }
}
