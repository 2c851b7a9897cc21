package com.dorbebex.novel.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Google Play purchase. orderNo is the app's order number, orderId the store's; status is one
 * of the OrderRepository states.
 */
@Entity(tableName = "order")
class Order(
    var orderNo: String = "",
    var productId: String = "",
    @PrimaryKey var purchaseToken: String = "",
    var orderId: String = "",
    var status: Int = 0
)
