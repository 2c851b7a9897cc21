/*
 * A comment's fields; is_agree() is true only when the is_agree flag is exactly 1, so 2 or -1 read
 * as false.
 */
package com.dorbebex.novel.entity

class CommentInfo {
    var id = 0
    var book_id = 0
    var user_name = ""
    var avatar = ""
    var content = ""
    var agree_num = 0
    var reply_id = 0
    @JvmField
    var is_agree = 0

    fun is_agree() = is_agree == 1
}
