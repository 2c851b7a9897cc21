/*
 * Tests the book comment, my-comments, thread, report, score and rating screens. A bare host
 * activity calls each screen's start helper. startNext takes the started intent from the
 * application's shadow, builds that screen from it and settles the looper. Every change is checked
 * on screen and by reading the book's comments from the server again. Rows are reached through
 * itemAt, which forces a layout first.
 */
package com.dorbebex.novel.ui.comment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ApiRequest
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.CommentInfo
import com.dorbebex.novel.entity.NovelDetailInfo
import com.dorbebex.novel.ui.LoginActivity
import com.dorbebex.novel.ui.detail.FabPingLunActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.BackendTest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommentJobsTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A plain activity, set up on first use, that serves only as the context the start helpers
     * launch from.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Builds the activity the app last started, as the host would, and delivers its answers. */
    private fun <T : Activity> startNext(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** Delivers answers and lets time pass (safe clicks ignore taps within half a second). */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Robolectric does not lay the list out on its own, so each call measures it at 1080 by 4000
     * pixels and lays it out. The holder then exists and reflects the adapter's current rows,
     * which is why views are looked up again after each change.
     */
    private fun RecyclerView.itemAt(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads a book's comments straight from the server, whatever the screen shows.
     */
    private fun bookComments(bookId: Int): List<CommentInfo> =
        ApiClient.service.listComments(ApiRequest.create("App.BookComment.CommentList").apply { add("book_id", bookId) }.build())
            .blockingFirst().items

    private fun openBook(focus: Boolean): CommentActivity {
        CommentActivity.start(host, NovelDetailInfo().apply { id = 1; name = "The Lantern Keeper of Harrow Bay" }, focus)
        return startNext(CommentActivity::class.java)
    }

    /**
     * Used both by the book screen and by the reply box, since each has the et_content field and
     * the tv_send button.
     */
    private fun send(activity: Activity, text: String) {
        activity.findViewById<EditText>(R.id.et_content).setText(text)
        activity.findViewById<View>(R.id.tv_send).performClick()
        settle()
    }

    @Test
    fun aBooksCommentsAreListedWrittenLikedAndUnliked() {
        login()
        val activity = openBook(focus = true)
        assertEquals(listOf(2, 1), activity.adapter.items.map { it.id })

        send(activity, "The lamp scene made me cry.")
        assertEquals("The lamp scene made me cry.", activity.adapter.items[0].content)
        assertEquals(3, bookComments(1).size)

        // The new comment sits at position 0 and pushes comments 2 and 1 to positions 1 and 2. Row
        // 2 here is therefore comment 1.
        val like = activity.binding.recyclerView.itemAt(2).findViewById<View>(R.id.tv_like)
        like.performClick()
        settle()
        assertEquals(1, bookComments(1).single { it.id == 1 }.is_agree)
        // The row is fetched again after the first tap. The second tap undoes the like, and
        // agree_num ends at 3.
        activity.binding.recyclerView.itemAt(2).findViewById<View>(R.id.tv_like).performClick()
        settle()
        assertEquals(0, bookComments(1).single { it.id == 1 }.is_agree)
        assertEquals(3, bookComments(1).single { it.id == 1 }.agree_num)
    }

    @Test
    fun writingWithoutLoginOpensTheLoginScreen() {
        val activity = openBook(focus = false)
        activity.binding.tvWrite.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun myCommentsAreListedRepliedToOpenedAndDeleted() {
        login()
        MyCommentActivity.start(host)
        val activity = startNext(MyCommentActivity::class.java)
        assertEquals(listOf(2), activity.adapter.items.map { it.id })

        // The reply button on the user's comment 2 opens the reply box, so the text sent becomes a
        // reply with reply_id 2.
        activity.binding.recyclerView.itemAt(0).findViewById<View>(R.id.tv_reply).performClick()
        settle()
        send(activity, "Thank you!")
        assertEquals(2, bookComments(1).single { it.content == "Thank you!" }.reply_id)

        // Tapping the time header reloads the list, which then holds the reply ahead of comment 2.
        activity.binding.tvTime.performClick()
        settle()
        assertEquals(listOf("Thank you!", "Lovely, quiet writing."), activity.adapter.items.map { it.content })

        // Row 1 is now comment 2. Opening it shows its thread, which holds the one reply.
        activity.binding.recyclerView.itemAt(1).performClick()
        val thread = startNext(CommentItemActivity::class.java)
        assertEquals(listOf("Thank you!"), thread.adapter.items.map { it.content })

        // Deleting goes through two dialogs, first the row's menu and then a confirmation. Only
        // after the positive button does the toast show and comment 2 leave both the list and the
        // server.
        activity.binding.recyclerView.itemAt(1).findViewById<View>(R.id.iv_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(app.getString(R.string.comment_del_s), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Thank you!"), activity.adapter.items.map { it.content })
        assertFalse(bookComments(1).any { it.id == 2 })
    }

    private fun addMyComment(bookId: Int, text: String) {
        ApiClient.service.addComment(ApiRequest.create("App.BookComment.AddComment").apply {
            add("book_id", bookId); add("content", text)
        }.build()).blockingFirst()
    }

    @Test
    fun myCommentsPageUntilAnEmptyPageAndShowTheEmptyView() {
        login()
        // Eleven new comments plus the user's existing comment 2 make 12. The first page shows 10,
        // one more page brings the count to 12, and a further load finds an empty page.
        repeat(11) { addMyComment(3, "Note $it") }
        MyCommentActivity.start(host)
        val activity = startNext(MyCommentActivity::class.java)
        assertEquals(10, activity.adapter.itemCount)
        activity.binding.refreshLayout.autoLoadMore()
        settle()
        assertEquals(12, activity.adapter.itemCount)
        assertEquals(View.GONE, activity.binding.layoutEmpty.visibility)
        activity.binding.refreshLayout.autoLoadMore()
        settle()
        activity.binding.tvTime.performClick()
        settle()
        // After the time header reloads the list, loading more is accepted again. With no new
        // comments the count stays at 12.
        assertTrue(activity.binding.refreshLayout.autoLoadMore())
        settle()
        assertEquals(12, activity.adapter.itemCount)

        // Every comment is deleted on the server without the screen knowing. The refresh therefore
        // loads an empty first page and shows the empty view.
        activity.adapter.items.forEach {
            ApiClient.service.deleteComment(ApiRequest.create("App.BookComment.DelComment").apply { add("comment_id", it.id) }.build()).blockingFirst()
        }
        activity.binding.refreshLayout.autoRefresh()
        settle()
        assertEquals(0, activity.adapter.itemCount)
        assertEquals(View.VISIBLE, activity.binding.layoutEmpty.visibility)
    }

    @Test
    fun theMenuReportsOrHidesAComment() {
        login()
        MyCommentActivity.start(host)
        val activity = startNext(MyCommentActivity::class.java)
        activity.binding.recyclerView.itemAt(0).findViewById<View>(R.id.iv_more).performClick()
        val menu = ShadowDialog.getLatestDialog()
        // Reporting from the menu starts ReportActivity with the comment's id and identify type 1,
        // and it dismisses the menu.
        menu.findViewById<View>(R.id.tv_report).performClick()
        val report = shadowOf(app).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, report.component!!.className)
        assertEquals(2, report.getIntExtra("COMMENT_ID", 0))
        assertEquals(1, report.getIntExtra("identify_type", 0))
        assertFalse(menu.isShowing)

        // A comment added on the server in the meantime shows up after hiding. Hiding therefore
        // reloads the list rather than only dropping the row.
        addMyComment(3, "Written elsewhere meanwhile.")
        activity.binding.recyclerView.itemAt(0).findViewById<View>(R.id.iv_more).performClick()
        menu.findViewById<View>(R.id.tv_hide).performClick()
        settle()
        assertEquals(listOf("Written elsewhere meanwhile."), activity.adapter.items.map { it.content })
    }

    private fun openReport(): ReportActivity {
        ReportActivity.start(host, 3, identifyType = 1)
        return startNext(ReportActivity::class.java)
    }

    @Test
    fun aReportSendsTheOneReasonChosen() {
        val activity = openReport()
        // Choosing from the second reason list clears the first list's pick, leaving its
        // selectedPosition at -1. Only the second list's second entry is kept for submission.
        activity.binding.rvReason1.itemAt(0).performClick()
        activity.binding.rvReason2.itemAt(1).performClick()
        assertEquals(-1, activity.reasonAdapter!!.selectedPosition)
        assertEquals(app.getString(R.string.report_type2_2), activity.selectedReason)

        activity.binding.btnSubmit.performClick()
        settle()
        assertEquals(app.getString(R.string.report_done), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aReportWithoutAReasonIsRefused() {
        val activity = openReport()
        activity.binding.btnSubmit.performClick()
        settle()
        // Without a reason the toast shows this literal text and the screen stays open.
        assertEquals("請選擇舉報內容", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    private fun openScore(): ScoreActivity {
        ScoreActivity.start(host, 3, "The Clockmaker's Silence", "")
        return startNext(ScoreActivity::class.java)
    }

    @Test
    fun aRatingIsSentWithItsScoreAndClosesTheScreen() {
        login()
        // The book's comment screen is opened first so that its removeOption view can be checked
        // after the rating is sent.
        val comments = openBook(focus = false)
        val activity = openScore()
        // Child index 3 of the rating bar is the fourth star, which gives the four-star tip.
        activity.binding.mRatingBar.getChildAt(3).performClick()
        assertEquals(app.getString(R.string.score_star4), activity.binding.tvTip.text.toString())
        activity.binding.etContent.setText("A quiet, clever mystery.")
        activity.binding.btnSubmit.performClick()
        settle()
        assertTrue(activity.isFinishing)
        assertTrue(bookComments(3).any { it.content == "A quiet, clever mystery." })
        assertEquals(View.GONE, comments.binding.removeOption.visibility)
    }

    @Test
    fun aRatingTextOutsideTenToFiveHundredCharactersIsRefused() {
        val activity = openScore()
        activity.binding.mRatingBar.getChildAt(4).performClick()
        // As typed the text has 14 characters, but only 9 without its outer spaces. It is still
        // refused as too short, so the spaces do not count. 501 characters are refused as too
        // long.
        activity.binding.etContent.setText("  too short   ")
        activity.binding.btnSubmit.performClick()
        assertEquals(app.getString(R.string.comment_text_min), ShadowToast.getTextOfLatestToast())
        activity.binding.etContent.setText("x".repeat(501))
        activity.binding.btnSubmit.performClick()
        assertEquals(app.getString(R.string.comment_text_max), ShadowToast.getTextOfLatestToast())
        settle()
        assertFalse(activity.isFinishing)
        // Neither refused text reaches the server: book 3 keeps the single comment it starts with.
        assertEquals(1, bookComments(3).size)
    }

    @Test
    fun aRatingWithoutAStarSendsNothing() {
        val activity = openScore()
        activity.binding.etContent.setText("A quiet, clever mystery.")
        // With no star chosen, submit neither sends anything nor closes the screen.
        activity.binding.btnSubmit.performClick()
        settle()
        assertFalse(activity.isFinishing)
        assertEquals(1, bookComments(3).size)
    }

    @Test
    fun theRatingPageShowsItsBookAndTheStarTips() {
        val intent = Intent(app, FabPingLunActivity::class.java).putExtra("pingfen_title", "Letters to the Orchard House")
            .putExtra("pingfen_thumb", "").putExtra("pingfen_id", 2)
        val activity = Robolectric.buildActivity(FabPingLunActivity::class.java, intent).setup().get()
        assertEquals("Letters to the Orchard House", activity.binding.pingfenName.text.toString())
        // The page takes its title from the pingfen_title extra. Choosing the fifth star shows the
        // five-star tip and leaves the submit button fully opaque.
        activity.binding.mRatingBar.getChildAt(4).performClick()
        assertEquals(app.getString(R.string.five_star), activity.binding.tvTip.text.toString())
        assertEquals(1f, activity.binding.btnSubmit.alpha)
    }
}
