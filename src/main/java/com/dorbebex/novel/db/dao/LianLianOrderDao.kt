/*
 * Stores lianlian_order rows: insert, update, a status change by order_id, an observable list of
 * all orders, and a one-shot list filtered by status.
 */
package com.dorbebex.novel.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.dorbebex.novel.db.entity.LianLianOrder
import kotlinx.coroutines.flow.Flow

@Dao
interface LianLianOrderDao {

    /**
     * With no conflict strategy given, Room aborts on a duplicate key and the call throws.
     */
    @Insert
    fun insert(lianLianOrder: LianLianOrder)

    @Update
    fun update(lianLianOrder: LianLianOrder)

    @Query("update lianlian_order set order_status =:order_status where order_id =:order_id")
    fun updateOrderStatus(order_status:String,order_id: String)

    @Query("select * from lianlian_order")
    fun getAll(): Flow<List<LianLianOrder>>

    @Query("select * from lianlian_order where order_status = :orderStatus")
    fun getAllForStatus(orderStatus: String): List<LianLianOrder>

}
