package com.dorbebex.novel.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The video form of AutoPayChapter; id is the video id.
 */
@Entity
class AutoPayVideoChapter(@PrimaryKey var id: Int = 0, var auto: Int = 0) {
    fun isAuto() = auto
}
