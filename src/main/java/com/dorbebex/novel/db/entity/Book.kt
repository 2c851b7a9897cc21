/*
 * Room row of the book table, keyed by id; every column has a default.
 */
package com.dorbebex.novel.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "book")
class Book(
    @PrimaryKey var id: Int = 0,
    var name: String = "",
    var lang_type: Int = 0
)
