package com.dorbebex.novel.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Stored and served alike. updated is in seconds. is_buy is 1 when the user may read a priced
 * chapter (bought, or covered by VIP).
 */
@Entity(tableName = "book_chapter")
class BookChapter(
    @PrimaryKey var id: Int = 0,
    var book_id: Int = 0,
    var name: String = "",
    var content: String = "",
    var coins: Int = 0,
    var is_buy: Int = 0,
    var is_bookmark: Int = 0,
    var progress: Int = 0,
    var updated: Long = 0
) {
    /**
     * Set from the book-level free flag each time the chapter is shown.
     */
    @Ignore
    var isFree = false

    val isCanRead get() = isFree || coins == 0 || is_buy == 1

    val isAddBookmark get() = is_bookmark == 1

    fun set_is_bookmark(is_bookmark: Int) {
        this.is_bookmark = is_bookmark
    }
}
