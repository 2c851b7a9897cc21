/*
 * A video list entry with ids, a name, a position_id and an isSelect flag.
 */
package com.dorbebex.novel.entity

class VideoInfo {
    var id = 0
    var video_id = 0
    var name = ""
    var position_id = 0
    var isSelect = false
}
