package com.dorbebex.novel.entity

class CommentInfo {
    var id = 0
    var book_id = 0
    var user_name = ""
    @JvmField
    var is_agree = 0

    fun is_agree() = is_agree == 1
}
