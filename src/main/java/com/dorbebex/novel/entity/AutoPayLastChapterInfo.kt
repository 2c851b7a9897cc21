/*
 * Holds one integer, last_buy_chapter_id, which starts at zero.
 */
package com.dorbebex.novel.entity

class AutoPayLastChapterInfo {
    var last_buy_chapter_id = 0
}
