/*
 * Passes auto-pay chapter reads and writes to the DAO and exposes all rows as a Flow.
 */
package com.dorbebex.novel.db

import com.dorbebex.novel.db.dao.AutoPayChapterDao
import com.dorbebex.novel.entity.AutoPayChapter
import kotlinx.coroutines.flow.Flow

class AutoPayChapterRepository(val dao: AutoPayChapterDao) {
    val allDatas: Flow<List<AutoPayChapter>> = dao.getAll()

    /**
     * Never null: a missing id yields a new AutoPayChapter(id) that is not stored.
     */
    fun findId(id: Int) = dao.findId(id) ?: AutoPayChapter(id)


    fun delete(data: AutoPayChapter) {
        dao.delete(data)
    }

    fun insert(data: AutoPayChapter) {
        dao.insert(data)
    }
}
