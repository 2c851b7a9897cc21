/*
 * Drives SearchActivity between its home layout, with hot searches and keyword history chips, and
 * its result, no-result and suggestion views. A search is started by tapping the button or
 * pressing Enter in the input. Each search records its keyword in the history and swaps the home
 * layout for a result view. Queued work is run with idleUntil until the expected list contents or
 * state appear. Paging of results is tracked by the activity's pageIndex and the refresh layout's
 * load-more state.
 */
package com.dorbebex.novel.ui.search

import adapter.ItemAdapter
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.ui.idleUntil
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest : BackendTest() {

    private fun start() = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    /**
     * Every result item is expected to be a NovelInfo; any other type fails the cast.
     */
    private fun names(list: RecyclerView) = (list.adapter as ItemAdapter<*>).items.map { (it as NovelInfo).name }

    private fun chips(group: ChipGroup) = (0 until group.childCount).map { (group.getChildAt(it) as Chip).text.toString() }

    /**
     * Typing a keyword and tapping the search button, the same path a user takes.
     */
    private fun SearchActivity.search(keyword: String) {
        binding.searchInput.setText(keyword)
        binding.searchButton.performClick()
    }

    @Test
    fun aSearchIsKeptInTheHistoryAndShowsTheBooksFound() {
        val activity = start()
        // Four hot searches fill both the hot list and the hot chip group.
        idleUntil { activity.binding.hotSearchRecycler.adapter!!.itemCount == 4 }
        assertEquals(4, activity.binding.hotChipGroup.childCount)

        activity.search("lantern")
        // One search adds its keyword as a history chip and swaps the home layout for the results.
        idleUntil { chips(activity.binding.historyChipGroup) == listOf("lantern") }
        assertEquals(View.VISIBLE, activity.binding.resultLayout.visibility)
        assertEquals(View.GONE, activity.binding.homeLayout.visibility)
        assertEquals(listOf("The Lantern Keeper of Harrow Bay"), names(activity.binding.resultRecycler))

        // Back returns to the home layout, where the history header now shows because the history
        // isn't empty.
        activity.binding.backButton.performClick()
        assertEquals(View.VISIBLE, activity.binding.homeLayout.visibility)
        assertEquals(View.GONE, activity.binding.resultLayout.visibility)
        assertEquals(View.VISIBLE, activity.binding.historyHeader.visibility)
    }

    @Test
    fun enterOnAKeywordWithoutMatchesShowsTheSuggestions() {
        val activity = start()
        activity.binding.searchInput.setText("zeppelin")
        // Enter in the input starts a search too; a keyword with no matches shows the no-result
        // layout with four suggested books.
        activity.binding.searchInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        idleUntil { names(activity.binding.suggestRecycler).size == 4 }
        assertEquals(View.VISIBLE, activity.binding.noResultLayout.visibility)
        assertEquals(View.GONE, activity.binding.homeLayout.visibility)
    }

    @Test
    fun anEmptyKeywordOnlyAsksForOne() {
        val activity = start()
        activity.binding.searchInput.setText("salt")
        // The clear button only shows while the input has text, and clearing hides it again.
        assertEquals(View.VISIBLE, activity.binding.clearButton.visibility)
        activity.binding.clearButton.performClick()
        assertEquals("", activity.binding.searchInput.text.toString())
        assertEquals(View.GONE, activity.binding.clearButton.visibility)

        // An empty keyword isn't searched: a search_content toast asks for one, the home layout
        // stays, and the history stays empty.
        activity.binding.searchButton.performClick()
        idleUntil { true }
        assertEquals(activity.getString(R.string.search_content), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.binding.homeLayout.visibility)
        assertEquals(View.VISIBLE, activity.binding.emptyHistoryView.visibility)
    }

    @Test
    fun theHistoryShowsTheTenNewestKeywordsAndIsClearedAtOnce() {
        val activity = start()
        // After twelve searches, only the ten newest are kept, newest first: word12 down to word3,
        // with word1 and word2 dropped.
        for (i in 1..12) activity.search("word$i")
        idleUntil { chips(activity.binding.historyChipGroup).firstOrNull() == "word12" }
        assertEquals((12 downTo 3).map { "word$it" }, chips(activity.binding.historyChipGroup))

        // Deleting clears every chip without a confirmation step, hiding the header and showing
        // the empty view.
        activity.binding.deleteHistoryButton.performClick()
        idleUntil { activity.binding.historyChipGroup.childCount == 0 }
        assertEquals(View.VISIBLE, activity.binding.emptyHistoryView.visibility)
        assertEquals(View.GONE, activity.binding.historyHeader.visibility)
    }

    @Test
    fun aNewSearchAfterLoadingMoreStartsAgainAtPageOne() {
        val activity = start()
        activity.search("the")
        // "the" finds three books; loading more advances pageIndex to 2 but adds none, so the list
        // still holds three.
        idleUntil { names(activity.binding.resultRecycler).size == 3 }
        activity.binding.refreshLayout.autoLoadMore()
        idleUntil { activity.pageIndex == 2 }
        idleUntil { activity.binding.refreshLayout.state == RefreshState.None }
        assertEquals(3, names(activity.binding.resultRecycler).size)

        // A new keyword resets pageIndex to 1 and replaces the list, and autoLoadMore returning
        // true shows loading more is available again.
        activity.search("letters")
        idleUntil { names(activity.binding.resultRecycler) == listOf("Letters to the Orchard House") }
        assertEquals(1, activity.pageIndex)
        assertEquals(View.VISIBLE, activity.binding.resultLayout.visibility)
        assertTrue(activity.binding.refreshLayout.autoLoadMore())
    }
}
