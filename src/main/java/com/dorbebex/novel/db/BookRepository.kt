/*
 * Reads and inserts books through the DAO.
 */
package com.dorbebex.novel.db

import com.dorbebex.novel.db.dao.BookDao
import com.dorbebex.novel.db.entity.Book

class BookRepository(val dao: BookDao) {

    /**
     * Null when no book matches, unlike the auto-pay lookups.
     */
    fun getBook(bookId: Int): Book? {
        return dao.getBook(bookId)
    }

    fun insert(book: Book) {
        dao.insert(book)
    }
}
