package com.dorbebex.novel.entity

import com.dorbebex.novel.db.entity.Book
import com.dorbebex.novel.db.entity.BookChapter

class NovelDetailInfo {
    var id = 0
    var name = ""
    var author = ""
    var intro = ""
    var thumb = ""
    var author_id = ""
    var category_name = ""
    var tag: String? = null
    var finish_txt = ""
    var word_txt = ""
    var intScore = 0
    var total_favors = 0
    var total_views = 0
    var chapter_id = 0
    /**
     * 0 for a free book, 1 for a VIP book, 2 for an SVIP book; ReadActivity takes it as vipType.
     */
    var is_vip = 0
    var isAddBookshelf = false
    var newest_chapter: BookChapter? = null
    var guess_like: List<NovelInfo> = ArrayList()
    var book = Book()

    val isVip get() = is_vip == 1
    val isSVip get() = is_vip == 2
}
