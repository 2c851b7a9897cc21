/*
 * Room row of the paypal_order table, keyed by order_id, with the order's status and payment_id
 * strings.
 */
package com.dorbebex.novel.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "paypal_order")
class PaypalOrder(
    @PrimaryKey var order_id: String = "",
    var order_status: String = "",
    var payment_id: String = ""
)
