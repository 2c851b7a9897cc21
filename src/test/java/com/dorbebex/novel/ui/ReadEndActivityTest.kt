/*
 * Tests ReadEndActivity, opened with a novel and chapter id against the test backend. The end
 * status and urge-update button follow whether the book is ongoing or finished, and the related
 * and comment lists fill from the backend. The add-to-shelf button writes through to the server
 * and sets the application's shelf refresh flag. The last test runs it alongside MainActivity and
 * the shared BookCityFragment instance to check navigation out of the page.
 */
package com.dorbebex.novel.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import api.ApiClient
import api.ApiRequest
import com.dorbebex.novel.MainActivity
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.fragment.home.BookCityFragment
import com.dorbebex.novel.ui.comment.CommentActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class ReadEndActivityTest : BackendTest() {
    private val app get() = MyApplication.instance

    private fun open(novelId: Int, chapterId: Int): ReadEndActivity {
        val intent = Intent(app, ReadEndActivity::class.java).putExtra("novel_id", novelId).putExtra("chapter_id", chapterId)
        val activity = Robolectric.buildActivity(ReadEndActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Asks the backend directly whether the book is on the shelf, so the check does not rest on
     * the page's own state.
     */
    private fun onShelf(novelId: Int) =
        ApiClient.service.getBookDetail(ApiRequest.create("App.Book.Detail").apply { add("book_id", novelId) }.build()).blockingFirst().isAddBookshelf

    @Test
    fun anOngoingBookAsksForUpdatesAndIsAddedToTheShelf() {
        login()
        val activity = open(1, 104)
        val b = activity.binding
        assertEquals(activity.getString(R.string.continue_to_be_updated), b.tvEndStatus.text.toString())
        assertEquals(View.VISIBLE, b.btnUrgeUpdate.visibility)
        assertEquals(1, b.rvRelated.adapter!!.itemCount)
        assertEquals(2, b.rvComments.adapter!!.itemCount)
        assertEquals(View.GONE, b.layoutNoComment.visibility)

        // Both the disabling and the toast happen on the click itself, since no idle runs before
        // they are read.
        b.btnUrgeUpdate.performClick()
        assertFalse(b.btnUrgeUpdate.isEnabled)
        assertEquals(activity.getString(R.string.efforts_are_being_made_to_update), ShadowToast.getTextOfLatestToast())

        // Cleared first so the assertion below proves that adding the book is what sets it to
        // true.
        MyApplication.instance.isRefreashBookShelf.value = false
        b.btnAddBookshelf.performClick()
        idle()
        assertEquals(activity.getString(R.string.already_bookshelf), b.btnAddBookshelf.text.toString())
        assertFalse(b.btnAddBookshelf.isEnabled)
        assertTrue(onShelf(1))
        assertTrue(MyApplication.instance.isRefreashBookShelf.value!!)
    }

    @Test
    fun aFinishedBookHidesUrgeUpdateAndShowsNoComments() {
        // No login here: book 2 is finished, so urge-update hides, and with no comments the
        // placeholder shows and the more-comments link hides.
        val b = open(2, 203).binding
        assertEquals(b.root.context.getString(R.string.finished), b.tvEndStatus.text.toString())
        assertEquals(View.GONE, b.btnUrgeUpdate.visibility)
        assertEquals(View.VISIBLE, b.layoutNoComment.visibility)
        assertEquals(View.GONE, b.tvMoreComments.visibility)
    }

    @Test
    fun aBookOnTheShelfCannotBeAddedAgain() {
        login()
        // The first page adds book 3; a second page opened afterwards reads the shelf state from
        // the backend and starts with the button disabled.
        open(3, 303).binding.btnAddBookshelf.performClick()
        idle()
        val b = open(3, 303).binding
        assertEquals(b.root.context.getString(R.string.already_bookshelf), b.btnAddBookshelf.text.toString())
        assertFalse(b.btnAddBookshelf.isEnabled)
    }

    @Test
    fun moreCommentsOpensTheCommentsAndToLibrarySelectsTheBookCity() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // MainActivity starts on tab 0 so that the library button's switch to tab 1 can be seen.
        main.selectTab(0)
        val activity = open(1, 104)
        activity.binding.tvMoreComments.performClick()
        idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, next.component!!.className)
        // A default of true makes a missing focus extra fail this check.
        assertFalse(next.getBooleanExtra("focus", true))

        // The book city is moved to tab 2 first so that its reset to tab 0 below can be seen.
        BookCityFragment.getInstance().selectTab(2)
        activity.findViewById<TextView>(R.id.itemTopRight).performClick()
        assertEquals(1, main.binding.tabLayout.selectedTabPosition)
        assertEquals(0, BookCityFragment.getInstance().requireView().findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
    }
}
