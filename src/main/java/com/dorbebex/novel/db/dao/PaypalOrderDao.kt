/*
 * Stores paypal_order rows with a string status: insert, update and delete of whole rows, a status
 * change by order_id, and reads of all rows, one row or a status-filtered list.
 */
package com.dorbebex.novel.db.dao

import androidx.room.Delete
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.dorbebex.novel.db.entity.PaypalOrder
import kotlinx.coroutines.flow.Flow

@Dao
interface PaypalOrderDao {

    /**
     * Without a conflict strategy, inserting an existing key throws.
     */
    @Insert
    fun insert(paypalOrder: PaypalOrder)

    @Update
    fun update(paypalOrder: PaypalOrder)

    @Delete
    fun delete(paypalOrder: PaypalOrder)

    /**
     * Touches only order_status, so every other column keeps its value.
     */
    @Query("update paypal_order set order_status =:order_status where order_id =:order_id")
    fun updateOrderStatus(order_status:String,order_id: String)

    @Query("select * from paypal_order")
    fun getAll(): Flow<List<PaypalOrder>>

    @Query("select * from paypal_order where order_id = :order_id")
    fun getOrder(order_id: String): PaypalOrder

    @Query("select * from paypal_order where order_status = :orderStatus")
    fun getAllForStatus(orderStatus: String): List<PaypalOrder>

}
