/*
 * Room row of the video_chapter table: a chapter id, its video_id and its name.
 */
package com.dorbebex.novel.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "video_chapter")
class VideoChapter(
    @PrimaryKey var id: Int = 0,
    var video_id: Int = 0,
    var name: String = ""
)
