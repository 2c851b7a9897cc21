/*
 * Tests the read-history and watch-history screens against the backend. Chapters are logged as
 * read through the API, the screen is built, and idleUntil waits for the list to load. Edits go
 * through edit mode, picking rows or selecting all, and the delete button. Each result is checked
 * on screen and also by listing history from the server again.
 */
package com.dorbebex.novel.ui.bookshelf

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ApiRequest
import com.dorbebex.novel.R
import com.dorbebex.novel.ui.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest : BackendTest() {

    /**
     * Logs each chapter as read, blocking on every call. Each id used here adds one history row,
     * so read(101, 201) gives two rows.
     */
    private fun read(vararg chapterIds: Int) = chapterIds.forEach {
        ApiClient.service.logBookChapterRead(ApiRequest.create("App.BookChapter.ReadLog").apply { add("chapter_id", it) }.build()).blockingFirst()
    }

    private fun readHistory() = ApiClient.service.listBookHistory(ApiRequest.create("App.Book.History").build()).blockingFirst().items.map { it.name }

    /**
     * RecyclerView binds rows only after loading and layout. This waits for the holder at that
     * position before returning its view.
     */
    private fun row(list: RecyclerView, position: Int): View {
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun selectingAllTheReadHistoryDeletesItAndShowsTheEmptyView() {
        login()
        read(101, 201)
        val activity = Robolectric.buildActivity(ReadHistoryActivity::class.java).setup().get()
        idleUntil { activity.binding.rvHistory.adapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, activity.binding.tvEdit.visibility)

        activity.binding.tvEdit.performClick()
        assertEquals(View.VISIBLE, activity.binding.layoutEditBar.visibility)
        assertEquals(activity.getString(R.string.bookshelf_complete), activity.binding.tvEdit.text)
        // Select all enables delete and turns the label into the deselect text. Deleting then
        // empties the server list and leaves edit mode.
        activity.binding.layoutSelectAll.performClick()
        assertTrue(activity.binding.tvDelete.isEnabled)
        assertEquals(activity.getString(R.string.bookshelf_not_select), activity.binding.tvSelectAll.text)

        activity.binding.tvDelete.performClick()
        idleUntil { activity.binding.layoutEmpty.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), readHistory())
        assertEquals(View.GONE, activity.binding.layoutEditBar.visibility)
    }

    @Test
    fun deletingOnePickedRowKeepsTheOthers() {
        login()
        read(101, 201, 301)
        val activity = Robolectric.buildActivity(ReadHistoryActivity::class.java).setup().get()
        idleUntil { activity.binding.rvHistory.adapter!!.itemCount == 3 }
        activity.binding.tvEdit.performClick()
        // Picking one of three rows enables delete but keeps the select-all label, because not
        // every row is chosen.
        row(activity.binding.rvHistory, 1).performClick()
        assertTrue(activity.binding.tvDelete.isEnabled)
        assertEquals(activity.getString(R.string.bookshelf_select), activity.binding.tvSelectAll.text)

        activity.binding.tvDelete.performClick()
        idleUntil { activity.binding.rvHistory.adapter!!.itemCount == 2 }
        assertEquals(listOf("The Clockmaker's Silence", "The Lantern Keeper of Harrow Bay"), readHistory())
        // After a delete the picks are cleared, so delete is disabled again.
        assertFalse(activity.binding.tvDelete.isEnabled)
    }

    @Test
    fun noReadHistoryShowsTheEmptyViewAndNoEditButton() {
        login()
        val activity = Robolectric.buildActivity(ReadHistoryActivity::class.java).setup().get()
        idleUntil { activity.binding.layoutEmpty.visibility == View.VISIBLE }
        // With no rows the whole refresh layout is hidden rather than just emptied, and the edit
        // button is gone.
        assertEquals(View.GONE, activity.binding.refreshLayout.visibility)
        assertEquals(View.GONE, activity.binding.tvEdit.visibility)
    }

    @Test
    fun theReadHistoryLoadsItsNextPageAtTheEnd() {
        login()
        read(101, 201, 301, 401)
        val activity = Robolectric.buildActivity(ReadHistoryActivity::class.java).setup().get()
        idleUntil { activity.binding.rvHistory.adapter!!.itemCount == 4 }
        // All four rows arrive on page 1. Loading more moves to page 2, and idleUntil { true }
        // runs one more 100 ms slice so that page's answer lands, adding no rows.
        assertEquals(1, activity.page)
        activity.binding.refreshLayout.autoLoadMore()
        idleUntil { activity.page == 2 }
        idleUntil { true }
        assertEquals(4, activity.novelList.size)
    }

    @Test
    fun selectingAllTheWatchHistoryDeletesIt() {
        login()
        val activity = Robolectric.buildActivity(WatchHistoryActivity::class.java).setup().get()
        // The watch history needs no logging: the backend already lists two videos for the
        // signed-in user.
        idleUntil { activity.binding.rv.adapter!!.itemCount == 2 }
        activity.binding.editTxt.performClick()
        activity.binding.allSelect.performClick()
        assertTrue(activity.binding.deleteLayout.isEnabled)

        activity.binding.deleteLayout.performClick()
        idleUntil { activity.binding.noHistory.visibility == View.VISIBLE }
        assertEquals(0, ApiClient.service.listVideoHistory(ApiRequest.create("App.Video.History").build()).blockingFirst().count)
    }

    @Test
    fun deletingOnePickedVideoKeepsTheOther() {
        login()
        val activity = Robolectric.buildActivity(WatchHistoryActivity::class.java).setup().get()
        idleUntil { activity.binding.rv.adapter!!.itemCount == 2 }
        activity.binding.editTxt.performClick()
        // Picking the first video and deleting leaves only the other one, "The Last Ferry", on the
        // server.
        row(activity.binding.rv, 0).performClick()
        activity.binding.deleteLayout.performClick()
        idleUntil { activity.binding.rv.adapter!!.itemCount == 1 }
        assertEquals(listOf("The Last Ferry"), ApiClient.service.listVideoHistory(ApiRequest.create("App.Video.History").build()).blockingFirst().items.map { it.name })
    }
}
