/*
 * Keeps `order` rows with an integer status; the table name is backquoted because ORDER is an SQL
 * keyword.
 */
package com.dorbebex.novel.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorbebex.novel.db.entity.Order
import kotlinx.coroutines.flow.Flow

@Dao
interface OrderDao {

    @Query("select * from `order` ")
    fun getAll(): Flow<List<Order>>

    /**
     * Returns a plain list that is read once rather than observed.
     */
    @Query("select * from `order` where status =:status")
    fun getAllForStatus(status: Int): List<Order>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(order: Order)

    @Update
    fun update(order: Order)

    /**
     * Changes only status, on every row whose purchaseToken matches; when nothing matches, nothing
     * is updated.
     */
    @Query("update `order` set status =:status where purchaseToken =:purchaseToken")
    fun updateOrderStatus(status: Int, purchaseToken: String)
}
