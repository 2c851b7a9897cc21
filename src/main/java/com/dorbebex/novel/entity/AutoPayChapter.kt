package com.dorbebex.novel.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is the book id. isAuto() is 1 when chapters of the book are bought automatically.
 */
@Entity
class AutoPayChapter(@PrimaryKey var id: Int = 0, var auto: Int = 0) {
    fun isAuto() = auto
}
