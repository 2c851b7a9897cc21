/*
 * Drives the VIP purchase screen under Robolectric against the backend that BackendTest provides.
 * Each test opens VIPActivity with a novel id and a vip_type, waits for answers with idle(), and
 * then reads the bound views and both goods adapters. The paying tests tap a payment method and
 * then pay, and follow the intent that the screen starts. The order number in that intent is
 * either checked on the server or marked paid there.
 */
package com.dorbebex.novel.ui

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.billing.UserInfoHolder
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.UserInfo
import com.dorbebex.novel.WebActivity
import com.dorbebex.novel.ui.helpfeedback.HelpAndFeedbackActivity
import com.dorbebex.novel.ui.webview.LianLianWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class VIPActivityTest : BackendTest() {
    private val app get() = MyApplication.instance

    /**
     * setup() runs create, start and resume. idle() then lets the requested goods and user data
     * arrive before the caller reads any view.
     */
    private fun open(vipType: Int): VIPActivity {
        val intent = Intent(app, VIPActivity::class.java).putExtra("novel_id", 2).putExtra("vip_type", vipType)
        val activity = Robolectric.buildActivity(VIPActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun VIPActivity.goods(svip: Boolean) = (if (svip) getSvipGoodsAdapter() else getVipGoodsAdapter()).data

    @Test
    fun theVipScreenShowsTheUserGoodsRightsAndLinksAndPays() {
        UserInfoHolder.saveUserInfo(UserInfo().apply {
            id = "1"; token = "seed-token-1"; user_name = "Ada Reader"; isVip = true; vip_expires_time = 1893456000; vipTime = "2030-01-01"
        })
        // With vip_type 2 the SVIP item starts selected and the amount shows $12.99. The guest
        // test opens with 1 and gets the VIP price, $6.99.
        val activity = open(2)
        val b = activity.binding
        assertEquals("Ada Reader", b.userNameText.text.toString())
        assertEquals(activity.getString(R.string.validity, "2030-01-01"), b.vipValidity.text.toString())
        assertEquals(activity.getString(R.string.svip_is_not_available_yet), b.svipValidity.text.toString())
        assertEquals(listOf("vip_30"), activity.goods(false).map { it.googsInfo.id })
        assertEquals(listOf("svip_30"), activity.goods(true).map { it.googsInfo.id })
        assertTrue(activity.goods(true)[0].isSelect)
        assertEquals("$12.99", b.paymentAmount.text.toString())
        assertEquals(4, b.vipRightList.adapter!!.itemCount)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(b.googlePayLayout, b.paypalLayout, b.lianLianLayout).map { it.visibility })

        // Sorting by span start makes index 0 the first link in the text and index 3 the fourth.
        // getSpans on its own promises no order.
        val links = (b.agreementText.text as Spanned).let { text -> text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) } }
        links[0].onClick(b.agreementText)
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra("web_url")!!.contains("s=App.Agreement.Index"))
        links[3].onClick(b.agreementText)
        assertEquals(HelpAndFeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Picking a VIP item clears the SVIP selection, so only one item is selected across both
        // lists and the amount becomes $6.99.
        b.vipGoodsList.clickItem(0)
        assertEquals("$6.99", b.paymentAmount.text.toString())
        assertEquals(listOf(true, false), (activity.goods(false) + activity.goods(true)).map { it.isSelect })
        b.lianLianLayout.performClick()
        b.pay.performClick()
        idle()
        val lianLian = shadowOf(activity).nextStartedActivity
        assertEquals(LianLianWebActivity::class.java.name, lianLian.component!!.className)
        val order = server.order(lianLian.getStringExtra("orderNum"))
        // The started LianLian screen carries the order number. The order the server recorded
        // names the VIP goods picked above and pay type "4", which is sent once LianLian is
        // chosen.
        assertEquals(listOf("vip_30", "4"), listOf(order["goods_id"].asString, order["pay_type"].asString))
    }

    @Test
    fun aGuestSeesTheLoginHeaderAndTheVipGoodsChosen() {
        val activity = open(1)
        assertEquals(activity.getString(R.string.not_log_in), activity.binding.userNameText.text.toString())
        assertEquals("$6.99", activity.binding.paymentAmount.text.toString())
        activity.binding.openRecord.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPaidSvipShowsItsValidityOnTheNextUserUpdate() {
        login()
        val activity = open(2)
        activity.binding.paypalLayout.performClick()
        activity.binding.pay.performClick()
        idle()
        val request = shadowOf(activity).nextStartedActivity
        // The order is marked paid before RESULT_OK and a payment id are delivered. The screen's
        // confirmation therefore finds it paid, and no unfilled order remains.
        server.markOrderPaid(request.getStringExtra("orderNum"))
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, Intent().putExtra("paymentId", "PAYID-9"))
        idle()
        assertTrue(app.paypalOrderRepository.unfilledOrders.isEmpty())

        // Pushing a fresh user fetch into the shared userInfo value is what refreshes the page.
        // After it, the SVIP validity text changes and the badge becomes the SVIP drawable.
        app.userInfo.value = api.ApiClient.service.getUserInfo(api.ApiRequest.create("App.User.GetUserInfo").build()).blockingFirst()
        idle()
        assertTrue(activity.binding.svipValidity.text.toString() != activity.getString(R.string.svip_is_not_available_yet))
        assertEquals(shadowOf(activity.binding.vipBadge.drawable).createdFromResId, R.drawable.member_bs_svip)

        activity.binding.openRecord.performClick()
        // The record screen built from the started intent opens on its second page, index 1.
        val records = Robolectric.buildActivity(GoldOpenRecordActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(1, records.binding.viewPager.currentItem)
    }
}
