/*
 * Tests the novel detail page against the backend. It covers the page contents, the start and
 * continue button, the bookshelf toggle, the chapter catalogue, batch download, and the links to
 * the author, comments and report screens. open() saves a service config carrying the download
 * switch and starts the page through its start helper from an unstarted host. It then builds the
 * page from the intent that was sent, waits for answers, and lets a further second pass so taps
 * register.
 */
package com.dorbebex.novel.ui.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ApiRequest
import app.billing.ServiceConfigHolder
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.ServiceConfig
import com.dorbebex.novel.fragment.rank.DetailChapterFragment
import com.dorbebex.novel.ui.comment.CommentActivity
import com.dorbebex.novel.ui.comment.ReportActivity
import com.dorbebex.novel.ui.read.ReadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.MmkvStore
import testing.BackendTest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NovelDetailActivityTest : BackendTest() {
    private val app get() = MyApplication.instance
    /**
     * Holds the last page opened. Each open() replaces it, as in the download test when it opens a
     * second book.
     */
    private lateinit var controller: ActivityController<NovelDetailActivity>

    private fun open(novelId: Int, downloads: Int = 1): NovelDetailActivity {
        // The host is created but not set up. It serves only as the context for saving the config
        // and for the start call.
        val host = Robolectric.buildActivity(Activity::class.java).get()
        // The page reads download_switch from this saved config, so it must be saved before the
        // page is built. A value of 0 hides the download button.
        ServiceConfigHolder.saveServiceConfig(ServiceConfig().apply { download_switch = downloads }, host)
        NovelDetailActivity.start(host, novelId)
        controller = Robolectric.buildActivity(NovelDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        idle()
        // the page's safe clicks ignore taps in the first half second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return controller.get()
    }

    /**
     * Asks the server, not the screen, whether the book is on the shelf.
     */
    private fun onShelf(novelId: Int) =
        ApiClient.service.getBookDetail(ApiRequest.create("App.Book.Detail").apply { add("book_id", novelId) }.build()).blockingFirst().isAddBookshelf

    /**
     * The holder at that position must already be bound.
     */
    private fun RecyclerView.clickItem(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun theDetailFillsThePageAndReadOpensTheFirstChapter() {
        login()
        val activity = open(1)
        val b = activity.binding
        assertEquals("The Lantern Keeper of Harrow Bay", b.tvName.text.toString())
        assertEquals("1.8 k", b.tvFavors.text.toString())
        assertEquals("25.3 k", b.tvViews.text.toString())
        assertEquals(4, b.rbRatingBar.num)
        assertEquals(4, b.tagFlowLayout.childCount)
        assertEquals(3, b.rvLike.adapter!!.itemCount)
        // Opening the page also stores the book in the app's book repository.
        assertEquals("The Lantern Keeper of Harrow Bay", app.bookRepository.getBook(1)!!.name)
        assertEquals(2, b.rvComment.adapter!!.itemCount)
        assertTrue(b.tvCommentCount.text.startsWith("(2"))
        assertEquals(View.GONE, b.noComment.visibility)
        assertEquals(activity.getString(R.string.start_read), b.tvStartRead.text.toString())

        // With no stored chapter the button reads start. It opens ReadActivity at the book's first
        // chapter, 101, and passes the novel id.
        b.tvStartRead.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ReadActivity::class.java.name, next.component!!.className)
        assertEquals(101, next.getIntExtra("chapter_id", 0))
        assertEquals(1, next.getIntExtra("novel_id", 0))
    }

    @Test
    fun aStoredChapterMakesTheButtonContinueThere() {
        login()
        // A chapter id stored under this key turns the button into continue and makes it open
        // chapter 103 instead of 101.
        MmkvStore.mmkv().putInt("11 chapterId", 103)
        val activity = open(1)
        assertEquals(activity.getString(R.string.book_continue), activity.binding.tvStartRead.text.toString())
        activity.binding.tvStartRead.performClick()
        assertEquals(103, shadowOf(activity).nextStartedActivity.getIntExtra("chapter_id", 0))
    }

    @Test
    fun aBookWithoutCommentsShowsTheNoCommentView() {
        val b = open(2).binding
        assertEquals(View.VISIBLE, b.noComment.visibility)
        assertEquals(View.GONE, b.commentLayout.visibility)
        assertEquals(View.GONE, b.tvCommentCount.visibility)
        assertEquals(3, b.tagFlowLayout.childCount)
        // Book 2 has no comments, so the count and the list are hidden and the no-comment view is
        // shown in their place.
        assertEquals("Finished | " + b.root.context.getString(R.string.yue) + " 3.9k words", b.tvInfo.text.toString())
    }

    @Test
    fun theShelfButtonAddsAndRemovesTheBook() {
        login()
        val activity = open(1)
        val b = activity.binding
        // Adding asks nothing. One tap puts the book on the shelf, shows the toast and sets the
        // app-wide shelf refresh flag.
        b.addBookshelfLayout.performClick()
        idle()
        assertEquals(activity.getString(R.string.already_bookshelf), b.tvBookshelf.text.toString())
        assertEquals(activity.getString(R.string.add_bookshelf_s), ShadowToast.getTextOfLatestToast())
        assertTrue(app.isRefreashBookShelf.value!!)
        assertTrue(onShelf(1))

        // Removing asks first. The negative button keeps the book on the shelf, and only the
        // positive one takes it off and restores the add label.
        b.addBookshelfLayout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(onShelf(1))
        b.addBookshelfLayout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(activity.getString(R.string.add_to_bookshelf), b.tvBookshelf.text.toString())
        assertFalse(onShelf(1))
    }

    @Test
    fun theCatalogueOpensAChapter() {
        val activity = open(1)
        activity.binding.catalogLayout.performClick()
        idle()
        // The catalogue is a fragment added under this tag, and it lists book 1's four chapters.
        val fragment = activity.supportFragmentManager.findFragmentByTag("DetailChapterFragment")!!
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_chapter)
        assertEquals(4, list.adapter!!.itemCount)

        // Tapping row 2 opens chapter 103 and removes the fragment, so its tag no longer finds
        // anything.
        list.clickItem(2)
        idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ReadActivity::class.java.name, next.component!!.className)
        assertEquals(103, next.getIntExtra("chapter_id", 0))
        assertNull(activity.supportFragmentManager.findFragmentByTag("DetailChapterFragment"))
    }

    @Test
    fun downloadOffersTheBatchTiersOrSaysNoneCanBeBought() {
        login()
        val activity = open(1)
        assertEquals("-15%", activity.binding.tvDiscount.text.toString())
        activity.binding.download.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Book 1 offers a single batch tier, formatted from batch_buy_tier with 2 and 54.
        assertEquals(listOf(activity.getString(R.string.batch_buy_tier, 2, 54)), List(dialog.listView.adapter.count) { dialog.listView.adapter.getItem(it) })

        // Book 3 has nothing to buy, so tapping download only shows a toast.
        val free = open(3)
        free.binding.download.performClick()
        idle()
        assertEquals(free.getString(R.string.no_can_buy_num), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadIsHiddenWhenDownloadsAreOff() {
        assertEquals(View.GONE, open(1, downloads = 0).binding.download.visibility)
    }

    @Test
    fun theIntroExpandsAndCollapses() {
        val b = open(1).binding
        b.intro.performClick()
        // When expanded, the intro has no line limit and the expand icon is hidden. When
        // collapsed, it returns to 3 lines.
        assertEquals(Int.MAX_VALUE, b.tvIntro.maxLines)
        assertEquals(View.GONE, b.ivExpand.visibility)
        b.intro.performClick()
        assertEquals(3, b.tvIntro.maxLines)
        assertEquals(View.VISIBLE, b.ivExpand.visibility)
    }

    @Test
    fun authorCommentAndReportOpenTheirScreens() {
        login()
        val activity = open(1)
        activity.binding.author.performClick()
        val author = shadowOf(activity).nextStartedActivity
        assertEquals(AuthorActivity::class.java.name, author.component!!.className)
        assertEquals("1", author.getStringExtra("author_id"))

        activity.binding.sendComment.performClick()
        assertEquals(CommentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.binding.report.performClick()
        val report = shadowOf(activity).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, report.component!!.className)
        // Reporting the book passes the book id as COMMENT_ID together with report_type 2, whereas
        // the comment menu sends identify_type instead.
        assertEquals(1, report.getIntExtra("COMMENT_ID", 0))
        assertEquals(2, report.getIntExtra("report_type", 0))

        val reportScreen = Robolectric.buildActivity(ReportActivity::class.java, report).setup().get()
        // The first reason is picked through the listener rather than a tap, and then submitted.
        // Book 1's comments stay as ids 2 and 1 afterwards.
        reportScreen.adapterListener.onReportSelected(0, reportScreen.reportType1Items[0])
        reportScreen.binding.btnSubmit.performClick()
        idle()
        val comments = ApiClient.service.listComments(ApiRequest.create("App.BookComment.CommentList").apply { add("book_id", 1) }.build())
        assertEquals(listOf(2, 1), comments.blockingFirst().items.map { it.id })
    }

    @Test
    fun aGuestIsSentToLoginInsteadOfTheBuyDialog() {
        val activity = open(1)
        activity.binding.download.performClick()
        // A guest tapping download is sent to login before any dialog appears.
        assertEquals("com.dorbebex.novel.ui.LoginActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
