/*
 * Exercises the first two pages of MainActivity against the test backend: the bookshelf fragment
 * at index 0 and the book city at index 1. Each test starts the activity and waits for its loads.
 * It then reads the ItemAdapter items as novel names and taps row 0 to check which screen the
 * started intent opens and with which extras. The shelf fetches again when the application's
 * isRefreashBookShelf value turns true. The book city's starting tab comes from a stored frequency
 * value.
 */
package com.dorbebex.novel.fragment.home

import adapter.ItemAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ApiRequest
import com.dorbebex.novel.MainActivity
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.ui.detail.NovelDetailActivity
import com.dorbebex.novel.ui.idleUntil
import com.dorbebex.novel.ui.read.ReadActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.MmkvStore
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class HomePagesTest : BackendTest() {

    /**
     * Waits after setup so the first page loads have reached the adapters before any assertion.
     */
    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun names(list: RecyclerView) = (list.adapter as ItemAdapter<*>).items.map { (it as NovelInfo).name }

    /**
     * Row 0 exists only once the list has bound it after the data arrives, so the test waits for
     * it before clicking.
     */
    private fun tapFirst(list: RecyclerView) {
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /**
     * Adds a book through the API with chapter 0, bypassing the UI, so only the next shelf reload
     * shows it.
     */
    private fun addToShelf(bookId: Int) =
        ApiClient.service.addBookshelf(ApiRequest.create("App.Book.AddBookshelf").apply { add("book_id", bookId); add("chapter_id", 0) }.build()).blockingFirst()

    @Test
    fun theShelfListsItsBooksLoadsAgainWhenAskedAndOpensTheReaderAtTheProgress() {
        login()
        val activity = start()
        val shelf = activity.fragments[0].requireView()
        val list = shelf.findViewById<RecyclerView>(R.id.rv_bookshelf)
        val empty = shelf.findViewById<View>(R.id.tv_empty)
        assertEquals(View.VISIBLE, empty.visibility)

        // Book 3 is added before book 1, yet book 1 comes first in the list, so the order comes
        // from the server, not from insertion.
        addToShelf(3)
        addToShelf(1)
        // Setting the flag makes the shelf fetch again; once rows arrive the empty view hides.
        MyApplication.instance.isRefreashBookShelf.value = true
        idle()
        assertEquals(listOf("The Lantern Keeper of Harrow Bay", "The Clockmaker's Silence"), names(list))
        assertEquals(View.GONE, empty.visibility)

        tapFirst(list)
        val read = shadowOf(activity).nextStartedActivity
        assertEquals(ReadActivity::class.java.name, read.component!!.className)
        assertEquals(listOf(1, 101), listOf(read.getIntExtra("novel_id", 0), read.getIntExtra("chapter_id", 0)))
        assertTrue(read.getBooleanExtra("is_bookshelf", false) && read.getBooleanExtra("is_go_from_bookshelf", false))

        // A value stored under this key overrides the row's chapter on the next tap, so the reader
        // opens at 103 instead of 101.
        MmkvStore.mmkv().putInt("11 chapterId", 103)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(103, shadowOf(activity).nextStartedActivity.getIntExtra("chapter_id", 0))
    }

    @Test
    fun theBookCityOpensOnTheStoredPreferenceAndEachTabListsItsBooks() {
        login()
        // A stored frequency of 1 makes the book city open on tab 1, which lists a single book.
        MmkvStore.mmkv().putInt("1sel_frequency", 1)
        val activity = start()
        val city = activity.fragments[1].requireView()
        val tabs = city.findViewById<TabLayout>(R.id.tab_layout)
        val list = city.findViewById<RecyclerView>(R.id.rv_book_city)
        assertEquals(1, tabs.selectedTabPosition)
        assertEquals(activity.getString(R.string.read_like_male), tabs.getTabAt(1)!!.text)
        assertEquals(listOf("The Clockmaker's Silence"), names(list))

        tabs.getTabAt(0)!!.select()
        idle()
        assertEquals(4, names(list).size)

        // setFrequency on the shared fragment instance moves the tab to 2 and reloads the list for
        // that frequency.
        BookCityFragment.instance.setFrequency(2)
        idle()
        assertEquals(2, tabs.selectedTabPosition)
        assertEquals(setOf("The Lantern Keeper of Harrow Bay", "Letters to the Orchard House"), names(list).toSet())

        tapFirst(list)
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(NovelDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(((list.adapter as ItemAdapter<*>).items[0] as NovelInfo).id, detail.getIntExtra("novel_id", 0))
    }
}
