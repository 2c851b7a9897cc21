/*
 * Checks that the order repositories held by MyApplication keep an order in unfilledOrders until
 * it is ended. PayPal and LianLian orders are written and ended by the order number passed in. A
 * Google Play order is built from a Purchase and is ended or dropped by its purchase token.
 */
package com.dorbebex.novel.db

import com.android.billingclient.api.Purchase
import com.dorbebex.novel.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.MmkvStore

@RunWith(RobolectricTestRunner::class)
class OrderRepositoryTest {
    private val app = MyApplication.instance

    @Test
    fun paypalAndLianLianOrdersStayUnfilledUntilTheyEnd() {
        // Both orders start as payed_not_completed, a status unfilledOrders still lists; the third
        // PayPal argument becomes the row's payment_id.
        app.paypalOrderRepository.paypalPayOrder("P1", "payed_not_completed", "PAY-1")
        app.lianLianOrderRepository.lianLianPayOrder("L1", "payed_not_completed")
        assertEquals(listOf("PAY-1"), app.paypalOrderRepository.unfilledOrders.map { it.payment_id })
        assertEquals(listOf("L1"), app.lianLianOrderRepository.unfilledOrders.map { it.order_id })

        app.paypalOrderRepository.orderEnd("P1")
        app.lianLianOrderRepository.orderEnd("L1")
        assertTrue(app.paypalOrderRepository.unfilledOrders.isEmpty())
        assertTrue(app.lianLianOrderRepository.unfilledOrders.isEmpty())
    }

    @Test
    fun aGoogleOrderStaysUnfilledUntilItEndsByItsToken() {
        // userPayOrder takes orderNo from this stored google_order_num, while productId and
        // orderId come from the purchase JSON, as the assertion below shows.
        MmkvStore.mmkv().encode("google_order_num", "G100")
        val purchase = Purchase("""{"orderId":"GPA.1","purchaseToken":"tok-1","productId":"coins_499"}""", "")
        app.orderRepository.userPayOrder(purchase)
        app.orderRepository.consumptionOrder("tok-1")
        val order = app.orderRepository.unfilledOrders.single()
        assertEquals(listOf("G100", "coins_499", "GPA.1"), listOf(order.orderNo, order.productId, order.orderId))

        // orderError removes the order just as orderEnd does, so the purchase is written again
        // before orderEnd is checked.
        app.orderRepository.orderError("tok-1")
        assertTrue(app.orderRepository.unfilledOrders.isEmpty())
        app.orderRepository.userPayOrder(purchase)
        app.orderRepository.orderEnd("tok-1")
        assertTrue(app.orderRepository.unfilledOrders.isEmpty())
    }
}
