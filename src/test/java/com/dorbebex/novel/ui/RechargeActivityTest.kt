/*
 * Tests RechargeActivity, opened with novel 2 and chapter 5, against the test backend. Without a
 * login it shows a first-purchase list beside the normal list, and picking goods updates the shown
 * amount. Paying creates a backend order whose pay_type records the channel. It then opens
 * PayPalActivity or LianLianWebActivity, or starts the Google Play flow, which opens no activity.
 * The paid-order tests drive those pages, deliver their results back and check that orders are
 * verified, ended and reported once as a coins dialog.
 */
package com.dorbebex.novel.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import app.billing.UserInfoHolder
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.ui.webview.LianLianWebActivity
import com.dorbebex.novel.ui.webview.PayPalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storage.MmkvStore
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class RechargeActivityTest : BackendTest() {
    private val app get() = MyApplication.instance
    private val mmkv get() = MmkvStore.mmkv()

    private fun open(): RechargeActivity {
        val intent = Intent(app, RechargeActivity::class.java).putExtra("novel_id", 2).putExtra("chapter_id", 5)
        val activity = Robolectric.buildActivity(RechargeActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Goods ids of the first-purchase adapter when first is true, else of the normal adapter.
     */
    private fun RechargeActivity.ids(first: Boolean) = (if (first) firstAdapter else normalAdapter).data.map { it.googsInfo.id }

    /**
     * Reads each channel's check icon by the drawable resource it was created from; true means the
     * bookshelf_xz icon.
     */
    private fun RechargeActivity.checked() =
        listOf(binding.googlePayCheck, binding.payPalCheck, binding.lianLianCheck).map { shadowOf(it.drawable).createdFromResId == R.drawable.bookshelf_xz }

    /**
     * Picks the channel, taps pay and waits, returning the activity started for it, or null when
     * that channel starts none.
     */
    private fun RechargeActivity.payThrough(channel: View): Intent? {
        channel.performClick()
        binding.pay.performClick()
        idle()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun channelsAndGoodsShowAndPayingOpensTheChosenChannel() {
        val activity = open()
        val b = activity.binding
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(b.googlePayLayout, b.payPalLayout, b.lianLianLayout).map { it.visibility })
        // Google Pay is checked by default and the first-purchase item is preselected, which sets
        // the amount to $0.99.
        assertEquals(listOf(true, false, false), activity.checked())
        assertEquals(View.VISIBLE, b.firstRecyclerView.visibility)
        assertEquals(listOf("coins_first_099"), activity.ids(true))
        assertEquals(listOf("coins_499", "coins_999"), activity.ids(false))
        assertTrue(activity.firstAdapter.data[0].isSelect)
        assertEquals("$0.99", b.paymentAmount.text.toString())

        // Row 1 of the normal list is coins_999, so the amount becomes $9.99 and selection leaves
        // the first-purchase item; the flags below run first, 499, 999.
        b.normalRecyclerView.clickItem(1)
        assertEquals("$9.99", b.paymentAmount.text.toString())
        assertEquals(listOf(false, false, true), (activity.firstAdapter.data + activity.normalAdapter.data).map { it.isSelect })

        val paypal = activity.payThrough(b.payPalLayout)!!
        assertEquals(listOf(false, true, false), activity.checked())
        assertEquals(PayPalActivity::class.java.name, paypal.component!!.className)
        // server.order reads the backend record by the intent's order number; pay_type is 3 for
        // this PayPal order, 4 for LianLian and 1 for Google Play below.
        val paypalOrder = server.order(paypal.getStringExtra("orderNum"))
        assertEquals(listOf("coins_999", "3"), listOf(paypalOrder["goods_id"].asString, paypalOrder["pay_type"].asString))
        assertEquals(server.baseUrl() + "pay/" + paypal.getStringExtra("orderNum"), paypal.getStringExtra("pay_url"))

        val lianLian = activity.payThrough(b.lianLianLayout)!!
        assertEquals(listOf(false, false, true), activity.checked())
        assertEquals(LianLianWebActivity::class.java.name, lianLian.component!!.className)
        // The price extra is the bare amount without the currency sign.
        assertEquals("9.99", lianLian.getStringExtra("price"))
        assertEquals("4", server.order(lianLian.getStringExtra("orderNum"))["pay_type"].asString)
        // A RESULT_OK return from the LianLian page must leave no dialog showing.
        shadowOf(activity).receiveResult(lianLian, Activity.RESULT_OK, Intent())
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        assertNull(activity.payThrough(b.googlePayLayout))
        // No activity starts for Google Play; the order number and product id are kept in MMKV,
        // where userPayOrder later reads google_order_num.
        val googleOrder = server.order(mmkv.decodeString("google_order_num"))
        assertEquals(listOf("coins_999", "1"), listOf(googleOrder["goods_id"].asString, googleOrder["pay_type"].asString))
        assertEquals("coins_999", mmkv.decodeString("google_product_id"))
        // Play answers the unpaid flow as cancelled: the progress ends and nothing is paid.
        assertEquals(false, app.showProgressDialog.value)
        assertFalse(mmkv.decodeBool("google_pay_success"))
        assertFalse(googleOrder["paid"].asBoolean)
    }

    @Test
    fun aReturningUserGetsOnlyTheNormalGoodsWithTheFirstChosen() {
        // With a logged-in user only the normal list shows, and its first item, coins_499, is
        // preselected at $4.99.
        login()
        val activity = open()
        assertEquals(View.GONE, activity.binding.firstRecyclerView.visibility)
        assertEquals(listOf("coins_499", "coins_999"), activity.ids(false))
        assertEquals(listOf(true, false), activity.normalAdapter.data.map { it.isSelect })
        assertEquals("$4.99", activity.binding.paymentAmount.text.toString())
    }

    @Test
    fun feedbackMailsTheServiceAddress() {
        // Feedback starts an ACTION_SENDTO intent with a mailto URI for the service address.
        val activity = open()
        activity.binding.feedbackButton.performClick()
        idle()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@reading-site.example", mail.dataString)
    }

    @Test
    fun theRecordsNeedLogin() {
        // A guest tapping the records entry is sent to LoginActivity, while a logged-in user
        // reaches GoldOpenRecordActivity.
        val guest = open()
        guest.findViewById<View>(R.id.tv_right).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)

        login()
        val user = open()
        user.findViewById<View>(R.id.tv_right).performClick()
        assertEquals(GoldOpenRecordActivity::class.java.name, shadowOf(user).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPaidPayPalOrderIsVerifiedEndedAndItsCoinsShownOnce() {
        login()
        val activity = open()
        val request = activity.payThrough(activity.binding.payPalLayout)!!
        val orderNo = request.getStringExtra("orderNum")!!
        // Creating the PayPal order already records it locally as payed_not_completed, before any
        // payment.
        assertEquals("payed_not_completed", app.paypalOrderRepository.getPayPalOrder(orderNo).order_status)

        val paypal = Robolectric.buildActivity(PayPalActivity::class.java, request).setup().get()
        assertEquals(request.getStringExtra("pay_url"), shadowOf(paypal.webView).lastLoadedUrl)
        // The client intercepts the success redirect, takes paymentId from its query, stores it on
        // the local order and finishes with RESULT_OK.
        paypal.webView.webViewClient.shouldOverrideUrlLoading(paypal.webView, pageRequest("http://www.paypal_success.com/?paymentId=PAYID-7&PayerID=P1"))
        assertTrue(paypal.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(paypal).resultCode)
        assertEquals("PAYID-7", shadowOf(paypal).resultIntent.getStringExtra("paymentId"))
        assertEquals("PAYID-7", app.paypalOrderRepository.getPayPalOrder(orderNo).payment_id)

        // The backend must see the order paid before the result returns, since the result handler
        // verifies there before completing the order and storing 500 coins.
        server.markOrderPaid(orderNo)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(paypal).resultIntent)
        idle()
        assertEquals("payed_and_completed", app.paypalOrderRepository.getPayPalOrder(orderNo).order_status)
        assertTrue(mmkv.decodeBool("1paypal_pay_success"))
        assertEquals("500", mmkv.decodeString("1google_pay_coins"))

        // The coins dialog shows on a userInfo update only while the success flag is set; the
        // second update adds nothing because the first cleared the flag.
        app.userInfo.value = UserInfoHolder.getUserInfo()
        idle()
        app.userInfo.value = UserInfoHolder.getUserInfo()
        idle()
        assertEquals(listOf(activity.getString(R.string.coins_received, "500")), messageDialogs())
        assertFalse(mmkv.decodeBool("1paypal_pay_success"))
    }

    @Test
    fun anUnpaidPayPalOrderStaysOpen() {
        login()
        val activity = open()
        val request = activity.payThrough(activity.binding.payPalLayout)!!
        val orderNo = request.getStringExtra("orderNum")!!
        // An empty paymentId leaves the order unfilled and the success flag unset, so a userInfo
        // update shows no dialog.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("paymentId", ""))
        idle()
        assertEquals(listOf(orderNo), app.paypalOrderRepository.unfilledOrders.map { it.order_id })
        assertFalse(mmkv.decodeBool("1paypal_pay_success"))
        app.userInfo.value = UserInfoHolder.getUserInfo()
        idle()
        assertTrue(messageDialogs().isEmpty())
    }

    @Test
    fun aPaidLianLianOrderIsRecordedVerifiedAndEnded() {
        login()
        val activity = open()
        val request = activity.payThrough(activity.binding.lianLianLayout)!!
        val orderNo = request.getStringExtra("orderNum")!!

        val lianLian = Robolectric.buildActivity(LianLianWebActivity::class.java, request).setup().get()
        assertEquals(request.getStringExtra("pay_url"), shadowOf(lianLian.webView).lastLoadedUrl)
        // The page reacts to the success URL loading as a resource: it stores the order number and
        // finishes with RESULT_OK, leaving the order unfilled until it is verified.
        lianLian.webView.webViewClient.onLoadResource(lianLian.webView, "https://www.lianlian_success.com/?order=$orderNo")
        assertTrue(lianLian.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(lianLian).resultCode)
        assertEquals(orderNo, mmkv.decodeString("1lianlian_order_num"))
        assertEquals(listOf(orderNo), app.lianLianOrderRepository.unfilledOrders.map { it.order_id })
        // With the backend marking it paid, the returned result ends the order, sets the success
        // flag and stores 500 coins.
        server.markOrderPaid(orderNo)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(lianLian).resultIntent)
        idle()
        assertTrue(app.lianLianOrderRepository.unfilledOrders.isEmpty())
        assertTrue(mmkv.decodeBool("1lianlian_pay_success"))
        assertEquals("500", mmkv.decodeString("1google_pay_coins"))
        app.userInfo.value = UserInfoHolder.getUserInfo()
        idle()
        assertEquals(listOf(activity.getString(R.string.coins_received, "500")), messageDialogs())
    }

    @Test
    fun theRecordsListThePaidRecharge() {
        login()
        val activity = open()
        val request = activity.payThrough(activity.binding.payPalLayout)!!
        // Paid before the result arrives, so the records hold one completed recharge of the
        // preselected coins_499, which is 500 coins for $4.99.
        server.markOrderPaid(request.getStringExtra("orderNum"))
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("paymentId", "PAYID-8"))
        idle()

        val records = Robolectric.buildActivity(GoldOpenRecordActivity::class.java).setup().get()
        idle()
        // Only one paid order exists, so pages[0] has a single row and pages[1] stays empty.
        assertEquals(1, records.pages[0].size)
        assertTrue(records.pages[0][0].startsWith("500 coins  $4.99  "))
        assertTrue(records.pages[1].isEmpty())
    }
}
