/*
 * A video's name and thumb strings, both empty by default.
 */
package com.dorbebex.novel.entity

class VideoDetailInfo {
    var name = ""
    var thumb = ""
}
