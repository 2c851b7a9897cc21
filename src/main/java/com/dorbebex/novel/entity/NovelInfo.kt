/*
 * A book list entry; BookShelfFragment reads its id, chapter_id and name.
 */
package com.dorbebex.novel.entity

class NovelInfo {
    var id = 0
    var book_id = 0
    var chapter_id = 0
    var name = ""
    var position_id = 0
    var select = false
}
