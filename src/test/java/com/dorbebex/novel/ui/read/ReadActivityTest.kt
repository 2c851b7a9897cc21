/*
 * Exercises ReadActivity end to end: paging within and across chapters, saved progress and read
 * time, buying locked chapters singly, automatically or in a batch, per-account purchases, the
 * shelf prompts, menus, settings, the seek bar and auto paging. Each test opens the reader through
 * read(), which keeps the ActivityController in a field so the test can later drive the activity
 * to destroy. Server-side effects are checked by calling ApiClient.service directly, and local
 * effects through MmkvStore and the app's repositories.
 */
package com.dorbebex.novel.ui.read

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import api.ApiClient
import api.ApiRequest
import app.billing.UserInfoHolder
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.UserInfo
import com.dorbebex.novel.db.BookChapterRepository
import com.dorbebex.novel.ui.RechargeActivity
import com.dorbebex.novel.ui.VIPActivity
import com.dorbebex.novel.ui.comment.CommentActivity
import com.dorbebex.novel.ui.comment.ReportActivity
import com.dorbebex.novel.ui.detail.NovelDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.MmkvStore
import testing.BackendTest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadActivityTest : BackendTest() {
    /**
     * Cast to MyApplication to reach its database and autoPayChapterRepository.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    /**
     * Overwritten by each read(), so a test that opens a second reader destroys the first one
     * through this field beforehand.
     */
    private lateinit var controller: ActivityController<ReadActivity>

    private fun read(bookId: Int, chapterId: Int, onShelf: Boolean = true): ReadActivity {
        // A plain host activity captures the intent ReadActivity.start builds, so the reader gets
        // the same extras as a real caller; idle() then lets the chapter load.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReadActivity.start(host, bookId, chapterId, "", onShelf)
        controller = Robolectric.buildActivity(ReadActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        idle()
        return controller.get()
    }

    /**
     * Saves a local user with id "1" and the given coin figure; serverCoins() reads the balance
     * held by the server instead.
     */
    private fun loginWithCoins(coins: String) =
        UserInfoHolder.saveUserInfo(UserInfo().apply { id = "1"; token = "seed-token-1"; this.coins = coins })

    private fun serverCoins() =
        ApiClient.service.getUserInfo(ApiRequest.create("App.User.GetUserInfo").build()).blockingFirst().coins

    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun aChapterIsPagedForwardAndBackAcrossChaptersAndTheProgressIsSaved() {
        login()
        val activity = read(1, 101)
        val loader = activity.pageLoader!!
        // The seek bar counts pages from 0, so max + 1 is the number of pages in chapter 101.
        val pages = activity.binding.sbChapter.max + 1
        assertTrue(pages > 1)
        assertTrue(BookChapterRepository(app.database.bookChapterDao()).getChapter(101).content.startsWith("The letter"))

        // Calling next() once per page steps past the last page into chapter 102, whose id is then
        // stored under "11 chapterId".
        repeat(pages) { loader.next() }
        idle()
        assertEquals(102, loader.getCurChapterId())
        assertEquals(102, MmkvStore.mmkv().getInt("11 chapterId", 0))

        // Going back from the first page of 102 lands on the last page of 101 (index pages - 1),
        // and progress 100 is stored for that end position.
        loader.prev()
        idle()
        assertEquals(101, loader.getCurChapterId())
        assertEquals(pages - 1, loader.getPagePos())
        assertEquals(100, MmkvStore.mmkv().getInt("11 chapterReadProgress", 0))

        // Moving startTime back 150,000 ms (2.5 minutes) makes destroy report 2 whole minutes to
        // the server.
        activity.startTime -= 150_000
        controller.pause().stop().destroy()
        assertEquals(2L, server.readMinutes("1"))
        // After destroy, no receiver whose class is nested in ReadActivity is still registered
        // with the app.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver.javaClass.enclosingClass == ReadActivity::class.java })
    }

    @Test
    fun aLockedChapterIsBoughtFromThePayPanel() {
        loginWithCoins("120")
        val activity = read(1, 103)
        assertEquals(View.VISIBLE, activity.binding.payLayout.visibility)
        // Chapter 103 costs 30 coins, so paying from 120 leaves 90 on the server.
        assertEquals("Unlock this chapter: 30 coins", activity.binding.tvPay.text.toString())
        assertTrue(activity.binding.tvBalance.text.contains("120"))

        activity.binding.tvPay.performClick()
        idle()
        assertEquals(View.GONE, activity.binding.payLayout.visibility)
        assertTrue(activity.currentChapter!!.isCanRead)
        assertEquals("90", serverCoins())
    }

    @Test
    fun aChapterBoughtByOneAccountStaysLockedForAnother() {
        loginWithCoins("120")
        read(1, 103).binding.tvPay.performClick()
        idle()
        controller.pause().stop().destroy()

        // A second account reaches chapter 103 by moving on from 102, and it still finds 103
        // locked after account "1" bought it.
        UserInfoHolder.saveUserInfo(UserInfo().apply { id = "2"; token = "token-2"; coins = "0" })
        val activity = read(1, 102)
        activity.binding.tvNextChapter.performClick()
        idle()
        assertEquals(103, activity.chapterId)
        assertEquals(View.VISIBLE, activity.binding.payLayout.visibility)
        assertTrue(!activity.currentChapter!!.isCanRead)
    }

    @Test
    fun anEnglishBookBreaksItsLinesBetweenWords() {
        login()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Book 1's detail page is opened before reading; after that the reader reports
        // isLangTypeTwo for it.
        NovelDetailActivity.start(host, 1)
        Robolectric.buildActivity(NovelDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        idle()
        val activity = read(1, 101)
        assertTrue(activity.isLangTypeTwo())
        // Newlines become spaces, so every page's top line must either start the chapter or follow
        // a space, meaning no page starts mid-word.
        val text = activity.currentChapter!!.content.replace('\n', ' ')
        repeat(activity.binding.sbChapter.max) {
            activity.pageLoader!!.next()
            val line = activity.pageLoader!!.topText
            assertTrue(line, text.startsWith(line) || text.contains(" $line"))
        }
    }

    @Test
    fun tooFewCoinsOpensRechargeAndVipOpensTheVipPage() {
        login()
        val activity = read(1, 103)
        // With login() and not enough coins, paying opens RechargeActivity carrying chapter_id 103
        // and takes nothing from the server balance of 120.
        activity.binding.tvPay.performClick()
        val recharge = shadowOf(activity).nextStartedActivity
        assertEquals(RechargeActivity::class.java.name, recharge.component!!.className)
        assertEquals(103, recharge.getIntExtra("chapter_id", 0))

        activity.binding.tvOpenVip.performClick()
        assertEquals(VIPActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("120", serverCoins())
    }

    @Test
    fun withAutoPayOnALaterLockedChapterIsBoughtWithoutThePanel() {
        loginWithCoins("120")
        val activity = read(1, 103)
        // Tapping the "off" icon turns auto pay on for book 1 (isAuto 1), and the "on" icon turns
        // it off again (0).
        activity.binding.ivAutoPayOff.performClick()
        idle()
        assertEquals(1, app.autoPayChapterRepository.findId(1).isAuto())

        // With auto pay on, chapter 104 is bought on arrival without the panel: 120 - 30 = 90.
        activity.binding.tvNextChapter.performClick()
        idle()
        assertEquals(104, activity.chapterId)
        assertEquals(View.GONE, activity.binding.payLayout.visibility)
        assertTrue(activity.currentChapter!!.isCanRead)
        assertEquals("90", serverCoins())

        activity.binding.ivAutoPayOn.performClick()
        idle()
        assertEquals(0, app.autoPayChapterRepository.findId(1).isAuto())
    }

    @Test
    fun batchBuyShowsTheTiersAndUnlocksTheChapter() {
        loginWithCoins("120")
        val activity = read(1, 103)
        activity.binding.tvBatchBuy.performClick()
        idle()
        val tiers = latestAlert().listView
        assertEquals(1, tiers.count)
        // A single tier is offered, 2 chapters for 54 coins, and choosing it leaves 120 - 54 = 66.
        assertEquals(activity.getString(R.string.batch_buy_tier, 2, 54), tiers.adapter.getItem(0))

        tiers.performItemClick(null, 0, 0)
        idle()
        assertEquals(View.GONE, activity.binding.payLayout.visibility)
        assertEquals("66", serverCoins())

        controller.pause().stop().destroy()
        // Book 2 at chapter 203 offers no batch tiers, so tapping batch buy only shows the
        // no_can_buy_num toast.
        read(2, 203).binding.tvBatchBuy.performClick()
        idle()
        assertEquals(activity.getString(R.string.no_can_buy_num), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingABookOffTheShelfOffersToAddIt() {
        login()
        // Opened with onShelf false, pressing back prompts to shelve the book; accepting adds book
        // 2 and closes the reader.
        val activity = read(2, 201, onShelf = false)
        activity.onBackPressed()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
        val shelf = ApiClient.service.listBookshelf(ApiRequest.create("App.Book.BookshelfList").build()).blockingFirst()
        assertEquals(listOf(2), shelf.items.map { it.id })
    }

    @Test
    fun theReaderResumesAtTheSavedPage() {
        login()
        val first = read(1, 101)
        // One page forward, then destroy; reopening chapter 101 resumes on page 1, and the seek
        // bar shows the same position.
        first.pageLoader!!.next()
        controller.pause().stop().destroy()

        val again = read(1, 101)
        assertEquals(1, again.pageLoader!!.getPagePos())
        assertEquals(1, again.binding.sbChapter.progress)
    }

    @Test
    fun theMenusOpenTheCatalogueBookmarkReportAndSettings() {
        login()
        val activity = read(1, 101)
        activity.binding.tvCatalogue.performClick()
        idle()
        // The catalogue fragment's view is a ListView of 4 chapters; clicking row 1 jumps to
        // chapter 102.
        val catalogue = activity.supportFragmentManager.findFragmentById(R.id.fragmeLayout)!!.view as ListView
        assertEquals(4, catalogue.count)
        catalogue.performItemClick(catalogue.adapter.getView(1, null, catalogue), 1, 1)
        idle()
        assertEquals(102, activity.pageLoader!!.getCurChapterId())

        activity.moreMenu!!.show()
        // More-menu item 0 bookmarks the current chapter, which the server then reports as
        // is_bookmark 1, and item 1 opens a report with report_type 3.
        activity.moreMenu!!.performItemClick(0)
        idle()
        assertTrue(activity.bookmarked)
        val chapter = ApiRequest.create("App.BookChapter.Detail").apply { add("chapter_id", 102) }
        assertEquals(1, ApiClient.service.getBookChapterDetail(chapter.build()).blockingFirst().is_bookmark)
        activity.moreMenu!!.show()
        activity.moreMenu!!.performItemClick(1)
        val report = shadowOf(activity).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, report.component!!.className)
        assertEquals(3, report.getIntExtra("report_type", 0))

        activity.binding.tvComment.performClick()
        idle()
        assertEquals(CommentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // While the book is shelved, tapping the shelf button asks first and removes it on accept;
        // tapping again re-adds it without a prompt.
        activity.binding.tvBookshelf.performClick()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(activity.getString(R.string.add_to_bookshelf), activity.binding.tvBookshelf.text)
        activity.binding.tvBookshelf.performClick()
        idle()
        assertEquals(activity.getString(R.string.already_bookshelf), activity.binding.tvBookshelf.text)

        val pages = activity.binding.sbChapter.max
        activity.binding.tvSetting.performClick()
        val settings = ShadowDialog.getLatestDialog() as Dialog
        // Ten font increases make the text need more pages than before, so the seek bar's max
        // grows.
        repeat(10) { settings.findViewById<View>(R.id.tv_font_plus).performClick() }
        assertTrue(activity.binding.sbChapter.max > pages)

        // Night mode turns on in the page loader, and the button then offers the bright option.
        activity.binding.tvNightMode.performClick()
        assertTrue(activity.pageLoader!!.isNightMode)
        assertEquals(activity.getString(R.string.bright), activity.binding.tvNightMode.text)
    }

    @Test
    fun theSeekBarJumpsAndAutoPagingTurnsPagesUntilStopped() {
        login()
        val activity = read(1, 101)
        // Setting progress alone doesn't turn the page; the jump happens in the listener's
        // onStopTrackingTouch.
        activity.binding.sbChapter.progress = 1
        shadowOf(activity.binding.sbChapter).onSeekBarChangeListener.onStopTrackingTouch(activity.binding.sbChapter)
        assertEquals(1, activity.pageLoader!!.getPagePos())

        activity.binding.tvSetting.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_auto_page).performClick()
        // Sixteen seconds of auto paging move one page, from 1 to 2; after stopping, another
        // sixteen seconds leave it there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(2, activity.pageLoader!!.getPagePos())
        activity.binding.tvStopAutoPager.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(2, activity.pageLoader!!.getPagePos())
    }
}
