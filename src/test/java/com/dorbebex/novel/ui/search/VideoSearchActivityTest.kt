/*
 * Runs VideoSearchActivity under Robolectric against the local backend that BackendTest starts
 * before each test and stops after it, so each test begins with a new server store. Each test
 * builds the activity with setup(), types into searchInput, clicks searchButton, and wraps each
 * check that depends on a server answer in idleUntil before asserting on the views. The tests
 * cover the hot search list, the history chips, the result and empty-result layouts, going back to
 * the search home, and a search history shared with SearchActivity.
 */
package com.dorbebex.novel.ui.search

import adapter.ItemAdapter
import android.view.View
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.VideoInfo
import com.dorbebex.novel.ui.idleUntil
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class VideoSearchActivityTest : BackendTest() {

    /**
     * Reads each child's text in order; the cast expects every child of the group to be a Chip, so
     * any other child type throws ClassCastException.
     */
    private fun chips(group: ChipGroup) = (0 until group.childCount).map { (group.getChildAt(it) as Chip).text.toString() }

    @Test
    fun aVideoSearchIsKeptInTheHistoryAndShowsTheVideosFound() {
        val activity = Robolectric.buildActivity(VideoSearchActivity::class.java).setup().get()
        // The hot list must reach three items first; the chip group count is asserted only after
        // that.
        idleUntil { activity.binding.hotSearchList.adapter!!.itemCount == 3 }
        assertEquals(3, activity.binding.hotSearchChipGroup.childCount)

        activity.binding.searchInput.setText("ferry")
        activity.binding.searchButton.performClick()
        idleUntil { chips(activity.binding.historyChipGroup) == listOf("ferry") }
        assertEquals(View.VISIBLE, activity.binding.resultLayout.visibility)
        // The result adapter holds VideoInfo items, so this asserts that exactly one video matched
        // "ferry".
        assertEquals(listOf("The Last Ferry"), (activity.binding.resultList.adapter as ItemAdapter<*>).items.map { (it as VideoInfo).name })

        // Going back from the results shows the search home again instead of finishing the
        // activity.
        activity.onBackPressed()
        assertEquals(View.VISIBLE, activity.binding.searchHomeLayout.visibility)
    }

    @Test
    fun aHotWordWithoutANameOnlyAsksForAKeyword() {
        val activity = Robolectric.buildActivity(VideoSearchActivity::class.java).setup().get()
        // A hot item with a null name is built and clicked directly; the search_content toast is
        // expected, and the home layout stays shown.
        activity.createHotSearchItem(false, null, 1).performClick()
        assertEquals(activity.getString(R.string.search_content), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.binding.searchHomeLayout.visibility)
    }

    @Test
    fun aVideoWithoutMatchesShowsTheRecommendedVideos() {
        val activity = Robolectric.buildActivity(VideoSearchActivity::class.java).setup().get()
        activity.binding.searchInput.setText("zeppelin")
        activity.binding.searchButton.performClick()
        // No seeded video matches "zeppelin", so a three-item recommend list and the empty-result
        // layout are expected.
        idleUntil { activity.binding.recommendList.adapter!!.itemCount == 3 }
        assertEquals(View.VISIBLE, activity.binding.emptyResultLayout.visibility)
    }

    @Test
    fun theBookAndVideoSearchesShareOneHistory() {
        val books = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        books.binding.searchInput.setText("salt")
        books.binding.searchButton.performClick()
        idleUntil { books.binding.historyChipGroup.childCount == 1 }

        // The video activity is built only after the book search has saved "salt", so its history
        // must start with that entry; clearing it here must also empty the book screen's chips.
        val videos = Robolectric.buildActivity(VideoSearchActivity::class.java).setup().get()
        idleUntil { chips(videos.binding.historyChipGroup) == listOf("salt") }
        videos.binding.clearHistoryButton.performClick()
        idleUntil { videos.binding.historyChipGroup.childCount == 0 && books.binding.historyChipGroup.childCount == 0 }
    }
}
