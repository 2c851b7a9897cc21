package com.dorbebex.novel.db

import app.billing.UserInfoHolder
import com.android.billingclient.api.Purchase
import com.dorbebex.novel.db.dao.OrderDao
import com.dorbebex.novel.db.entity.Order
import kotlinx.coroutines.flow.Flow
import storage.MmkvStore

/**
 * Google Play orders by purchase token. An order stays unfilled from payment until the server has
 * verified it; one whose consume failed waits for the store to report the purchase again.
 */
class OrderRepository(val dao: OrderDao) {
    val all: Flow<List<Order>> = dao.getAll()

    fun userPayOrder(purchase: Purchase): Order {
        val order = Order(
            MmkvStore.mmkv().decodeString(UserInfoHolder.getUserId() + "google_order_num") ?: "",
            purchase.products.first(),
            purchase.purchaseToken,
            purchase.orderId ?: "",
            UNFILLED
        )
        dao.insert(order)
        return order
    }

    fun consumptionOrder(purchaseToken: String) {
        dao.updateOrderStatus(UNFILLED, purchaseToken)
    }

    fun orderError(purchaseToken: String) {
        dao.updateOrderStatus(ERROR, purchaseToken)
    }

    val unfilledOrders: List<Order>
        get() = dao.getAllForStatus(UNFILLED)

    fun orderEnd(purchaseToken: String) {
        dao.updateOrderStatus(COMPLETED, purchaseToken)
    }

    companion object {
        const val UNFILLED = 0
        const val COMPLETED = 1
        const val ERROR = 2
    }
}
