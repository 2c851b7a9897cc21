/*
 * Passes book chapter queries and writes to the DAO, including a Flow that follows one book's
 * chapter list.
 */
package com.dorbebex.novel.db

import androidx.room.Transaction
import com.dorbebex.novel.db.dao.BookChapterDao
import com.dorbebex.novel.db.entity.BookChapter
import kotlinx.coroutines.flow.Flow

class BookChapterRepository(val dao: BookChapterDao) {
    // 使用 Flow 监听某本书的章节列表
    fun allChapter(bookId: Int): Flow<List<BookChapter>> {
        return dao.getBookChapters(bookId)
    }

    fun getChapter(chapterId: Int): BookChapter {
        return dao.getChapter(chapterId)
    }

    /**
     * Same lookup, also passing updated to the DAO query.
     */
    fun getChapter(chapterId: Int, updated: Long): BookChapter {
        return dao.getChapter(chapterId, updated)
    }

    // 插入章节
    @Transaction
    suspend fun insert(data: BookChapter) {
        dao.insert(data)
    }

    fun updateChapter(data: BookChapter) {
        // Updates go through the DAO's replace, not insert.
        dao.replace(data)
    }
}
