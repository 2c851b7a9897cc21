/*
 * Checks what happens to an in-app purchase once payingFor has put the app mid-payment: logged in,
 * MainActivity started, a server order created, its number and product stored, and progress shown.
 * Each test then either adds a purchase to the test BillingClient or launches the billing flow.
 * After idling, it checks the stored orders, the coin balance, the progress flag and the server's
 * reports.
 */
package app.billing

import api.ApiClient
import api.ApiRequest
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dorbebex.novel.MainActivity
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.db.OrderRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storage.MmkvStore
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class GooglePayManagerTest : BackendTest() {
    private val app get() = MyApplication.instance

    /** MainActivity hands GooglePayManager its presenter; the order of goods_id is then being paid in Play. */
    private fun payingFor(goodsId: String): Pair<MainActivity, String> {
        login()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val orderNo = ApiClient.service.createOrder(ApiRequest.create("App.Pay.CreateOrder").apply { add("goods_id", goodsId) }.build()).blockingFirst().order_no
        MmkvStore.mmkv().encode("1google_order_num", orderNo)
        MmkvStore.mmkv().encode("1google_product_id", goodsId)
        app.showProgressDialog.value = true
        return activity to orderNo
    }

    @Test
    fun aPaidPlayPurchaseIsConsumedStoredVerifiedAndEnded() {
        val (_, orderNo) = payingFor("coins_499")
        // The server must see the order as paid first; without this, the purchase stays unfilled,
        // as the next test shows.
        server.markOrderPaid(orderNo)
        BillingClient.addPurchase(Purchase("""{"orderId":"GPA.5","purchaseToken":"tok-5","productId":"coins_499"}""", ""))
        idle()

        val order = app.orderRepository.dao.getAllForStatus(OrderRepository.COMPLETED).single()
        assertEquals(listOf(orderNo, "coins_499", "GPA.5"), listOf(order.orderNo, order.productId, order.orderId))
        assertTrue(app.orderRepository.unfilledOrders.isEmpty())
        // 620 is the starting 120, which the unpaid test keeps, plus the 500 this product adds.
        assertEquals("620", UserInfoHolder.getUserInfo().coins)
        assertEquals(false, app.showProgressDialog.value)
        var owned: List<Purchase>? = null
        app.payManager.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, list -> owned = list }
        // An empty owned list shows the purchase was consumed.
        assertTrue(owned!!.isEmpty())
    }

    @Test
    fun aPurchaseTheServerHasNotSeenPaidStaysUnfilled() {
        val (_, orderNo) = payingFor("coins_499")
        BillingClient.addPurchase(Purchase("""{"orderId":"GPA.6","purchaseToken":"tok-6","productId":"coins_499"}""", ""))
        idle()

        assertEquals(listOf(orderNo), app.orderRepository.unfilledOrders.map { it.orderNo })
        // Nothing is credited, so the balance stays at 120.
        assertEquals("120", UserInfoHolder.getUserInfo().coins)
    }

    @Test
    fun aCancelledPurchaseReportsTheErrorAndHidesTheProgress() {
        val (activity, orderNo) = payingFor("coins_499")
        val client = app.payManager.billingClient
        var sku: SkuDetails? = null
        // sku is read on the next line, so this test relies on the query callback having run
        // before launchBillingFlow.
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(listOf("coins_499")).setType(BillingClient.SkuType.INAPP).build()) { _, list -> sku = list!!.single() }
        // No purchase is added before the flow, and the test expects it to end as a cancellation.
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(sku).build())
        idle()

        assertEquals(false, app.showProgressDialog.value)
        val report = server.reports().last()
        assertEquals(listOf(orderNo, "1"), listOf(report["order_no"].asString, report["code"].asString))
        // The cancelled order is not kept for later verification.
        assertTrue(app.orderRepository.unfilledOrders.isEmpty())
    }
}
