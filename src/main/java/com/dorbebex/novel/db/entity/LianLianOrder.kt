/*
 * Room row of the lianlian_order table: an order_id primary key and its status text.
 */
package com.dorbebex.novel.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lianlian_order")
class LianLianOrder(
    @PrimaryKey var order_id: String = "",
    var order_status: String = ""
)
