package com.dorbebex.novel.db

import com.dorbebex.novel.db.dao.UserCacheTaskDao
import com.dorbebex.novel.db.entity.UserCacheTask

class UserCacheTaskRepository(val dao: UserCacheTaskDao) {

    /**
     * This is a blocking call, so run it off the main thread, as Room requires.
     */
    fun del(user: Int, bookId: Int) {
        return dao.delete(user, bookId)
    }

    fun insert(order: UserCacheTask) {
        dao.insert(order)
    }
}
