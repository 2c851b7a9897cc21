/*
 * Follows onboarding through SelGenderActivity, SelFrequencyActivity and EnterBookActivity. Each
 * screen stores its choice in MmkvStore and starts the next one. Keys read after login() carry a
 * "1" prefix, while logged-out tests read the bare key. The gender screen's locale decides whether
 * the frequency step is shown. The book screen's rows are read by binding adapter items directly
 * rather than through laid-out children.
 */
package com.dorbebex.novel.ui.launch

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ApiRequest
import com.dorbebex.novel.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.MmkvStore
import java.time.Duration
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class OnboardingTest : BackendTest() {

    /**
     * Reads and consumes the next started intent, so a second call in the same test would see a
     * later start.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    /**
     * Binds every adapter position into a fresh holder and reads its nameText, so titles are read
     * even when the RecyclerView has laid out no children.
     */
    private fun RecyclerView.names() = (0 until adapter!!.itemCount).map { item(it).findViewById<android.widget.TextView>(com.dorbebex.novel.R.id.nameText).text.toString() }

    private fun RecyclerView.item(position: Int): View {
        // View type 0 is assumed for every row; the unchecked cast is needed because the adapter's
        // holder type is not known here.
        val holder = adapter!!.createViewHolder(this, 0)
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
        // The returned view is detached, but performClick on it still runs whatever listener the
        // adapter set while binding.
        return holder.itemView
    }

    @Test
    @Config(qualifiers = "zh-rHK")
    fun theGenderIsStoredAndLangType3GoesOnToTheFrequency() {
        login()
        val activity = Robolectric.buildActivity(SelGenderActivity::class.java).setup().get()
        activity.binding.femaleButton.performClick()
        // Female is stored as "2", and the unknown button as "3"; the guide is hidden and the
        // activity stays open beneath the next screen.
        assertEquals("2", MmkvStore.mmkv().getString("1sel_genter", null))
        assertEquals(View.GONE, activity.binding.guideLayout.visibility)
        assertEquals(SelFrequencyActivity::class.java.name, next(activity))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun otherLanguagesGoStraightToTheBookPick() {
        val activity = Robolectric.buildActivity(SelGenderActivity::class.java).setup().get()
        activity.binding.unknownButton.performClick()
        assertEquals("3", MmkvStore.mmkv().getString("sel_genter", null))
        assertEquals(EnterBookActivity::class.java.name, next(activity))
    }

    @Test
    fun theFrequencyIsSentWhenLoggedIn() {
        login()
        val activity = Robolectric.buildActivity(SelFrequencyActivity::class.java).setup().get()
        activity.binding.randomButton.performClick()
        // "Random" stores 0 at once, but "1has_frequency" only turns true after idle() lets the
        // request to the server complete.
        assertEquals(0, MmkvStore.mmkv().getInt("1sel_frequency", -1))
        assertFalse(MmkvStore.mmkv().getBoolean("1has_frequency", false))
        idle()
        assertTrue(MmkvStore.mmkv().getBoolean("1has_frequency", false))
        assertEquals(EnterBookActivity::class.java.name, next(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loggedOutTheFrequencyStaysOnTheDevice() {
        val activity = Robolectric.buildActivity(SelFrequencyActivity::class.java).setup().get()
        activity.binding.maleButton.performClick()
        // Male stores 1; when logged out, nothing sets "has_frequency", so it stays false.
        assertEquals(1, MmkvStore.mmkv().getInt("sel_frequency", -1))
        assertFalse(MmkvStore.mmkv().getBoolean("has_frequency", false))
        assertEquals(EnterBookActivity::class.java.name, next(activity))
    }

    @Test
    fun theBooksAreSplitOverTwoRowsAndTappingOneShelvesIt() {
        login()
        val activity = Robolectric.buildActivity(EnterBookActivity::class.java).setup().get()
        idle()
        // The four books are split two per list, so the left list holds the first and second and
        // the right list the third and fourth.
        assertEquals(listOf("The Lantern Keeper of Harrow Bay", "Letters to the Orchard House"), activity.binding.leftList.names())
        assertEquals(listOf("The Clockmaker's Silence", "Salt and Starlight"), activity.binding.rightList.names())
        // Advancing the looper 100 ms gives the layout pass time to run, so the skip button has a
        // real height to check against its parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val skip = activity.binding.skipButton
        assertTrue(skip.height >= skip.minimumHeight && skip.bottom <= (skip.parent as View).height)

        // Position 1 of the right list is the fourth book, so id 4 is stored and is the only id
        // the server's shelf returns afterwards.
        activity.binding.rightList.item(1).performClick()
        idle()
        assertEquals(4, MmkvStore.mmkv().getInt("1first_must_read_bookid", -1))
        val shelf = ApiClient.service.listBookshelf(ApiRequest.create("App.Book.BookshelfList").build()).blockingFirst()
        assertEquals(listOf(4), shelf.items.map { it.id })
        assertEquals(MainActivity::class.java.name, next(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingABookInTheUpperRowKeepsItsId() {
        login()
        val activity = Robolectric.buildActivity(EnterBookActivity::class.java).setup().get()
        idle()
        activity.binding.leftList.item(1).performClick()
        idle()
        // Position 1 of the left list keeps id 2, not a position counted across both rows.
        assertEquals(2, MmkvStore.mmkv().getInt("1first_must_read_bookid", -1))
    }

    @Test
    fun skipOpensMain() {
        // Skipping needs no login and goes straight to MainActivity.
        val activity = Robolectric.buildActivity(EnterBookActivity::class.java).setup().get()
        activity.binding.skipButton.performClick()
        assertEquals(MainActivity::class.java.name, next(activity))
        assertTrue(activity.isFinishing)
    }
}
