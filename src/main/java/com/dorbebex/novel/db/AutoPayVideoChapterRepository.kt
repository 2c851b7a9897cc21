/*
 * Passes auto-pay video chapter reads and writes to the DAO and exposes all rows as a Flow.
 */
package com.dorbebex.novel.db

import com.dorbebex.novel.db.dao.AutoPayVideoChapterDao
import com.dorbebex.novel.entity.AutoPayVideoChapter
import kotlinx.coroutines.flow.Flow

class AutoPayVideoChapterRepository(val dao: AutoPayVideoChapterDao) {
    val allDatas: Flow<List<AutoPayVideoChapter>> = dao.getAll()

    /**
     * Never null: a missing id yields a new AutoPayVideoChapter(id) that is not stored.
     */
    fun findId(id: Int) = dao.findId(id) ?: AutoPayVideoChapter(id)


    fun delete(data: AutoPayVideoChapter) {
        dao.delete(data)
    }

    fun insert(data: AutoPayVideoChapter) {
        dao.insert(data)
    }
}
