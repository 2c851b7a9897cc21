package com.dorbebex.novel.entity

class AuthorInfo {
    var avatar = ""
    var sign = ""
}
