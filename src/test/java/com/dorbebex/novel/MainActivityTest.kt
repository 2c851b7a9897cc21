package com.dorbebex.novel

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.ApiClient
import api.ApiRequest
import app.billing.ServiceConfigHolder
import app.billing.UserInfoHolder
import com.dorbebex.novel.db.OrderRepository
import com.dorbebex.novel.db.entity.Order
import com.dorbebex.novel.entity.ServiceConfig
import com.dorbebex.novel.ui.detail.NovelDetailActivity
import com.dorbebex.novel.ui.launch.LaunchActivity
import com.dorbebex.novel.ui.read.ReadActivity
import deeplink.DeepLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import storage.MmkvStore
import testing.BackendTest
import util.LanguageHelper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : BackendTest() {
    private val app get() = MyApplication.instance

    /**
     * setup takes the activity through create, start and resume and makes it visible, so the
     * start-up work the tests check has been triggered.
     */
    private fun start(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun link(query: String) =
        start(Intent(Intent.ACTION_VIEW, Uri.parse("novel://open?$query"), app, MainActivity::class.java))

    /**
     * Returns the resource id the tab's image was created from; in every case checked below, the
     * current page's tab shows the _p icon and the rest show _n.
     */
    private fun icon(activity: MainActivity, position: Int) =
        shadowOf(activity.binding.tabLayout.getTabAt(position)!!.customView!!.findViewById<ImageView>(R.id.imageview).drawable).createdFromResId

    /**
     * Each shown dialog is cast to AlertDialog, so any other dialog type would fail the cast.
     */
    private fun popups() = ShadowDialog.getShownDialogs().map { it as AlertDialog }

    /**
     * Each call creates a separate server order for the same product and returns its order number.
     */
    private fun createOrder() =
        ApiClient.service.createOrder(ApiRequest.create("App.Pay.CreateOrder").apply { add("goods_id", "coins_499") }.build()).blockingFirst().order_no

    @After
    fun clearDeepLink() {
        DeepLink.value = null
    }

    @Test
    fun theHomeOpensOnTheBookCityAndItsTabsPageOrOpenTheVideos() {
        val activity = start()
        val tabs = activity.binding.tabLayout
        // Five tabs, with index 1 as the start page.
        assertEquals(5, tabs.tabCount)
        assertEquals(activity.getString(R.string.book_city), tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tv_tab_title).text)
        assertEquals(1, activity.binding.viewPager.currentItem)
        assertEquals(R.mipmap.home_sc_p, icon(activity, 1))
        assertEquals(R.mipmap.home_sj_n, icon(activity, 0))

        // Selecting index 3 moves the pager, moves the _p icon to that tab and logs the event
        // under the Analytics tag.
        tabs.getTabAt(3)!!.select()
        assertEquals(3, activity.binding.viewPager.currentItem)
        assertEquals(R.mipmap.home_fl_p, icon(activity, 3))
        assertEquals(R.mipmap.home_sc_n, icon(activity, 1))
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "event 分类点击量" })

        // Index 2 is not a page: selecting it starts the video activity with fromNovel true and
        // leaves the pager on 3.
        tabs.getTabAt(2)!!.select()
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(VideoMainActivity::class.java.name, video.component!!.className)
        assertTrue(video.getBooleanExtra("fromNovel", false))
        assertEquals(3, activity.binding.viewPager.currentItem)

        // videoTab sits over tab 2, as the layout test checks, and starts the same activity when
        // clicked.
        activity.binding.videoTab.performClick()
        assertEquals(VideoMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theShelfFlagOpensTheShelfOnceForItsUser() {
        login()
        // With the flag set, the start opens index 0 and clears the flag, so the next start is
        // back on index 1.
        MmkvStore.mmkv().encode("1isclick_book_shelf_layout", true)
        val activity = start()
        assertEquals(0, activity.binding.viewPager.currentItem)
        assertEquals(R.mipmap.home_sj_p, icon(activity, 0))
        assertFalse(MmkvStore.mmkv().decodeBool("1isclick_book_shelf_layout"))
        assertEquals(1, start().binding.viewPager.currentItem)
    }

    @Test
    fun deepLinksOpenTheBookItsChapterOrTheVideo() {
        // bookId alone opens the detail page with novel_id.
        var started = shadowOf(link("bookId=3")).nextStartedActivity
        assertEquals(NovelDetailActivity::class.java.name, started.component!!.className)
        assertEquals(3, started.getIntExtra("novel_id", 0))

        // Adding chapterId opens the reader at that chapter instead.
        started = shadowOf(link("bookId=3&chapterId=12")).nextStartedActivity
        assertEquals(ReadActivity::class.java.name, started.component!!.className)
        assertEquals(listOf(3, 12), listOf(started.getIntExtra("novel_id", 0), started.getIntExtra("chapter_id", 0)))

        // The link carries only ids; the intent also gets thumb and name, which the link does not
        // hold, plus the isFromDeepLink flag.
        started = shadowOf(link("videoId=1&chapterId=102")).nextStartedActivity
        assertEquals(VideoMainActivity::class.java.name, started.component!!.className)
        assertEquals(listOf(1, 102), listOf(started.getIntExtra("videoId", 0), started.getIntExtra("chapterId", 0)))
        assertEquals(listOf("covers/video1.jpg", "The Last Ferry"), listOf(started.getStringExtra("thumb"), started.getStringExtra("name")))
        assertTrue(started.getBooleanExtra("isFromDeepLink", false))

        // The started intent alone is enough for the video screen to show the name.
        val video = Robolectric.buildActivity(VideoMainActivity::class.java, started).setup().get()
        assertEquals("The Last Ferry", video.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun aVideoLinkWithoutChapterOpensTheVideoAtItsStart() {
        val started = shadowOf(link("videoId=2")).nextStartedActivity
        assertEquals(2, started.getIntExtra("videoId", 0))
        // A missing chapterId is left out of the intent, not sent as 0.
        assertFalse(started.hasExtra("chapterId"))
    }

    @Test
    fun idsThatAreNotNumbersOpenNothing() {
        // A non-numeric id starts nothing, even when the other id in the link is valid.
        assertNull(shadowOf(link("bookId=abc")).nextStartedActivity)
        assertNull(shadowOf(link("bookId=3&chapterId=x")).nextStartedActivity)
        assertNull(shadowOf(link("videoId=1&chapterId=x")).nextStartedActivity)
        assertNull(shadowOf(link("videoId=abc")).nextStartedActivity)
    }

    @Test
    fun aLinkThatArrivesLaterOpensOnce() {
        // The activity is already running, and newIntent delivers the link to it.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("novel://open?bookId=2")))
        assertEquals(2, shadowOf(controller.get()).nextStartedActivity.getIntExtra("novel_id", 0))
        // A later fresh start opens nothing, so the link is used only once.
        assertNull(shadowOf(start()).nextStartedActivity)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePagesFillTheScreenAboveTheTabBarAndTheVideoTabCoversOnlyItsTab() {
        // The pager must be taller than the bar, videoTab must match tab 2 in size and screen
        // position, and every tab title must fit on one line.
        val activity = start()
        val bar = activity.binding.tabLayout
        val videos = bar.getTabAt(2)!!.view
        val cover = activity.binding.videoTab
        assertTrue(activity.binding.viewPager.height > bar.height)
        assertEquals(listOf(bar.height, videos.width), listOf(cover.height, cover.width))
        val at = IntArray(2).also { cover.getLocationOnScreen(it) }.toList()
        assertEquals(IntArray(2).also { videos.getLocationOnScreen(it) }.toList(), at)
        assertEquals(List(5) { 1 }, List(5) { bar.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_title).lineCount })
    }

    @Test
    fun theStartConfigIsSavedAndTheHomePopupShowsTheBanners() {
        // The config read at start reaches ServiceConfigHolder; with mobile_login 1, mobile login
        // is not disabled.
        server.config().addProperty("mobile_login", 1)
        val activity = start()
        assertFalse(ServiceConfigHolder.isMobileLoginDisabled())
        assertNull(shadowOf(activity).nextStartedActivity)
        // The two banners appear as items in one popup list.
        val popup = popups().single()
        assertEquals(2, popup.listView.adapter.count)
        assertEquals("The Clockmaker's Silence: free this week", popup.listView.adapter.getItem(0).toString())

        // Clicking the first item starts an intent with novel_id 3.
        popup.listView.performItemClick(null, 0, 0)
        assertEquals(3, shadowOf(activity).nextStartedActivity.getIntExtra("novel_id", 0))
    }

    @Test
    fun aClosedLanguageSwitchTurnsTheAppToEnglishAndRestartsFromLaunch() {
        // The switch stores en under LANGUAGE_KEY and restarts from LaunchActivity in a new,
        // cleared task while this activity finishes.
        server.config().addProperty("isCloseLanguageSwitch", true)
        val activity = start()
        assertEquals("en", MmkvStore.mmkv().getString(LanguageHelper.LANGUAGE_KEY, ""))
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        assertTrue(activity.isFinishing)

        assertNull(shadowOf(start()).nextStartedActivity)
        // Saves a default ServiceConfig back, replacing the one with the switch set.
        ServiceConfigHolder.saveServiceConfig(ServiceConfig(), activity)
    }

    @Test
    fun theAppsOwnVersionIsNotOfferedAnUpdate() {
        // With version_code 1, the app's own version, no dialog shows the new-version message.
        server.config().addProperty("version_code", 1)
        start()
        assertTrue(popups().none { it.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.new_version) })
    }

    @Test
    fun aNewerVersionOffersTheStorePage() {
        server.config().addProperty("version_code", 99)
        val activity = start()
        val update = popups().first()
        assertEquals(activity.getString(R.string.new_version), update.findViewById<TextView>(android.R.id.message)!!.text)
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun withAPopupFrequencyTheBannersShowOnceADay() {
        // With frequency 1, a second start adds no popup, and showBanners with an empty list adds
        // none either.
        server.config().addProperty("home_popup_frequency", 1)
        start()
        assertEquals(1, popups().size)
        val activity = start()
        assertEquals(1, popups().size)

        activity.showBanners(emptyList())
        assertEquals(1, popups().size)
    }

    @Test
    fun onResumeTheUnfilledOrdersAreVerifiedAgainAndThePaidOnesEnd() {
        login()
        // Four orders: three are marked paid and each is stored unfilled in a different
        // repository; the fourth is unpaid and stored unfilled in orderRepository.
        val google = createOrder()
        val paypal = createOrder()
        val lianLian = createOrder()
        val unpaid = createOrder()
        listOf(google, paypal, lianLian).forEach { server.markOrderPaid(it) }
        app.orderRepository.dao.insert(Order(google, "coins_499", "tok-g", "GPA.1", OrderRepository.UNFILLED))
        app.orderRepository.dao.insert(Order(unpaid, "coins_499", "tok-u", "GPA.2", OrderRepository.UNFILLED))
        app.paypalOrderRepository.paypalPayOrder(paypal, "payed_not_completed", "PAY-1")
        app.lianLianOrderRepository.lianLianPayOrder(lianLian, "payed_not_completed")

        // After start, only the unpaid order is left, and the balance goes from 120 to 1620, 500
        // for each of the three paid orders, in both the stored and the live user info.
        start()
        assertEquals(listOf("tok-u"), app.orderRepository.unfilledOrders.map { it.purchaseToken })
        assertTrue(app.paypalOrderRepository.unfilledOrders.isEmpty())
        assertTrue(app.lianLianOrderRepository.unfilledOrders.isEmpty())
        assertEquals("1620", UserInfoHolder.getUserInfo().coins)
        assertEquals("1620", app.userInfo.value!!.coins)
        // 500, one order's coins, is stored under this key.
        assertEquals("500", MmkvStore.mmkv().decodeString("1google_pay_coins"))
        assertEquals("Ada Reader", UserInfoHolder.getUserName())
    }

    @Test
    fun aPaypalOrderTheServerDoesNotKnowIsDeletedAndAnUnpaidOneStays() {
        login()
        val unpaid = createOrder()
        // NO-404 does not exist on the server, so it is deleted and reported with code 203, while
        // the real unpaid order stays.
        app.paypalOrderRepository.paypalPayOrder("NO-404", "payed_not_completed", "PAY-404")
        app.paypalOrderRepository.paypalPayOrder(unpaid, "payed_not_completed", "PAY-2")

        start()
        assertEquals(listOf(unpaid), app.paypalOrderRepository.unfilledOrders.map { it.order_id })
        assertTrue(server.reports().any { it["order_no"].asString == "NO-404" && it["code"].asString == "203" })
        // No order was paid, so the balance stays at 120.
        assertEquals("120", UserInfoHolder.getUserInfo().coins)
    }

    @Test
    fun loggedOutTheOrdersWaitAndTheUserIsNotAsked() {
        // No login here: both unfilled entries stay, and no user info is stored.
        val google = createOrder()
        server.markOrderPaid(google)
        app.orderRepository.dao.insert(Order(google, "coins_499", "tok-g", "GPA.1", OrderRepository.UNFILLED))
        app.lianLianOrderRepository.lianLianPayOrder(google, "payed_not_completed")

        start()
        assertEquals(1, app.orderRepository.unfilledOrders.size)
        assertEquals(1, app.lianLianOrderRepository.unfilledOrders.size)
        assertNull(UserInfoHolder.getUserInfoJson())
    }
}
