/*
 * Checks the novel and video ranking screens built on a ViewPager of list fragments. The helper
 * finds each page's fragment by tag and reads its list's titles, and idleUntil keeps running
 * queued work until the expected titles appear. The novel tests cover the gender chosen by the
 * start extra, the gender switch, jumping to a tab, and how tabs order the same books differently.
 */
package com.dorbebex.novel.ui.rank

import adapter.ItemAdapter
import android.app.Activity
import android.graphics.Color
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.entity.VideoInfo
import com.dorbebex.novel.ui.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class RankActivityTest : BackendTest() {

    /** The names page [page] of the pager lists (FragmentStateAdapter tags its pages "f" + position). */
    private fun page(activity: androidx.fragment.app.FragmentActivity, page: Int): List<String>? {
        // Returns null while the page's fragment or its view doesn't exist yet, which lets
        // idleUntil keep waiting instead of failing.
        val list = activity.supportFragmentManager.findFragmentByTag("f$page")?.view?.findViewById<RecyclerView>(R.id.rv_rank) ?: return null
        // Items are either NovelInfo or VideoInfo; any other type fails the cast.
        return (list.adapter as ItemAdapter<*>).items.map { if (it is NovelInfo) it.name else (it as VideoInfo).name }
    }

    @Test
    fun theStartExtraPicksTheGenderAndTheTabsPageAndReloadTheRanks() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The activity is rebuilt from the intent start() produced, so extra 1 reaches
        // RankActivity exactly as a caller would send it.
        RankActivity.start(caller, 1)
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(RankActivity::class.java, intent).setup().get()
        // Extra 1 marks the male tab with the dark colour #1a1a1a, and page 0 lists only the one
        // male-ranked book.
        assertEquals(Color.parseColor("#1a1a1a"), activity.binding.tvMal.currentTextColor)
        idleUntil { page(activity, 0) == listOf("The Clockmaker's Silence") }

        // Switching to female reloads page 0 with two books and greys the male tab to #999999.
        activity.binding.tvFemal.performClick()
        idleUntil { page(activity, 0) == listOf("The Lantern Keeper of Harrow Bay", "Letters to the Orchard House") }
        assertEquals(Color.parseColor("#999999"), activity.binding.tvMal.currentTextColor)

        activity.binding.tvEnd.performClick()
        // tvEnd is tab index 5, and selecting it also marks the label selected.
        assertEquals(5, activity.binding.viewPager.currentItem)
        assertTrue(activity.binding.tvEnd.isSelected)
        idleUntil { page(activity, 5) == listOf("Letters to the Orchard House") }
    }

    @Test
    fun theRankTabsOrderTheirListsEachTheirOwnWay() {
        val activity = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        activity.binding.tvCollect.performClick()
        // Waits until both page 2 and page 4 have all four books before comparing them.
        idleUntil { page(activity, 2)?.size == 4 && page(activity, 4)?.size == 4 }
        assertEquals(listOf("The Clockmaker's Silence", "The Lantern Keeper of Harrow Bay", "Letters to the Orchard House", "Salt and Starlight"), page(activity, 2))
        // Page 4 holds the same four books as page 2, but in a different order.
        assertEquals(listOf("Salt and Starlight", "The Clockmaker's Silence", "Letters to the Orchard House", "The Lantern Keeper of Harrow Bay"), page(activity, 4))
    }

    @Test
    fun theVideoRanksListTheVideos() {
        val activity = Robolectric.buildActivity(VideoRankActivity::class.java).setup().get()
        idleUntil { page(activity, 0) == listOf("The Last Ferry", "Borrowed Umbrella", "Tea Shop Detectives") }
        activity.binding.tvHaoping.performClick()
        // Runs the pending main-looper work so the pager's current item has moved to 3 before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.binding.viewPager.currentItem)
        idleUntil { page(activity, 3) == listOf("Borrowed Umbrella", "Tea Shop Detectives", "The Last Ferry") }
    }
}
