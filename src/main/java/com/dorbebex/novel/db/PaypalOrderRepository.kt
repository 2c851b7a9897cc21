/*
 * Wraps the order DAO to record, fetch, update and delete orders that carry a payment id.
 * Fulfilment is tracked through two status strings: unfilledOrders lists orders still marked
 * paid-not-completed, and orderEnd moves one order to completed by its id.
 */
package com.dorbebex.novel.db

import androidx.annotation.WorkerThread
import com.dorbebex.novel.db.dao.PaypalOrderDao
import com.dorbebex.novel.db.entity.PaypalOrder
import kotlinx.coroutines.flow.Flow

class PaypalOrderRepository(val dao: PaypalOrderDao) {
    val all: Flow<List<PaypalOrder>> = dao.getAll()

    @WorkerThread
    suspend fun insert(order: PaypalOrder) {
        dao.insert(order)
    }

    /**
     * Builds the entity from the three values in constructor order and stores it through the DAO's
     * non-suspending insert.
     */
    fun paypalPayOrder(orderId: String, orderStatus: String, paymentId: String) {
        val order = PaypalOrder(
            orderId,
            orderStatus,
            paymentId
        )
        dao.insert(order)
    }

    fun delOrder(paypalOrder: PaypalOrder) {
        dao.delete(paypalOrder)
    }

    fun updateOrder(paypalOrder: PaypalOrder) {
        dao.update(paypalOrder)
    }

    fun getPayPalOrder(orderId: String): PaypalOrder {
        return dao.getOrder(orderId)
    }

    val unfilledOrders: List<PaypalOrder>
        get() = dao.getAllForStatus("payed_not_completed")

    fun orderEnd(orderId: String) {
        dao.updateOrderStatus("payed_and_completed", orderId)
    }

}
