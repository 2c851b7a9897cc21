/*
 * Wraps the order DAO so callers can record an order from an id and status, read the orders still
 * in the paid-but-not-completed state, and mark one as completed by its id.
 */
package com.dorbebex.novel.db

import androidx.annotation.WorkerThread
import com.dorbebex.novel.db.dao.LianLianOrderDao
import com.dorbebex.novel.db.entity.LianLianOrder
import kotlinx.coroutines.flow.Flow

class LianLianOrderRepository(val dao: LianLianOrderDao) {
    val all: Flow<List<LianLianOrder>> = dao.getAll()

    @WorkerThread
    suspend fun insert(order: LianLianOrder) {
        dao.insert(order)
    }

    fun lianLianPayOrder(orderId: String, orderStatus: String) {
        val order = LianLianOrder(
            orderId,
            orderStatus
        )
        dao.insert(order)
    }

    /**
     * Queried again on every access, so each read is a fresh list, and orders passed to orderEnd
     * drop out of it.
     */
    val unfilledOrders: List<LianLianOrder>
        get() = dao.getAllForStatus("payed_not_completed")

    fun orderEnd(orderId: String) {
        dao.updateOrderStatus("payed_and_completed", orderId)
    }

}
