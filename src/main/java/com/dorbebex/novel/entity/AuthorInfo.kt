/*
 * Plain holder of an author's name, avatar and sign strings, all empty by default.
 */
package com.dorbebex.novel.entity

class AuthorInfo {
    var name = ""
    var avatar = ""
    var sign = ""
}
