/*
 * Checks that ReadLikeActivity turns the stored "1sel_frequency" value into one checked box among
 * male, female and book, and that confirming stores the new choice and finishes. The tests also
 * check that BookCityFragment, once it gets its view, selects the tab matching that stored value.
 */
package com.dorbebex.novel.ui.mine

import androidx.appcompat.app.AppCompatActivity
import com.dorbebex.novel.R
import com.dorbebex.novel.fragment.home.BookCityFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storage.MmkvStore
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class ReadLikeActivityTest : BackendTest() {

    @Test
    fun theStoredPreferenceIsCheckedAndConfirmStoresAndHandsOnTheNewOne() {
        login()
        MmkvStore.mmkv().putInt("1sel_frequency", 1)
        // The fragment is created before confirming but only gets its view afterwards, on a
        // separate host activity.
        val city = BookCityFragment()
        val activity = Robolectric.buildActivity(ReadLikeActivity::class.java).setup().get()
        // Stored value 1 checks the male box only.
        assertTrue(activity.binding.cbMale.isChecked)
        assertFalse(activity.binding.cbFemale.isChecked)

        // Tapping the female label moves the check, so only one box is checked at a time.
        activity.binding.tvFemale.performClick()
        assertTrue(activity.binding.cbFemale.isChecked)
        assertFalse(activity.binding.cbMale.isChecked)
        activity.binding.btnConfirm.performClick()
        // Confirming with female checked stores 2 and closes the screen.
        assertEquals(2, MmkvStore.mmkv().getInt("1sel_frequency", 0))
        assertTrue(activity.isFinishing)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, city).commitNow()
        // Tab position 2 matches the value stored by confirm.
        assertEquals(2, city.requireView().findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
    }

    @Test
    fun withNothingStoredTheBookBoxIsChecked() {
        login()
        val activity = Robolectric.buildActivity(ReadLikeActivity::class.java).setup().get()
        // When nothing is stored under the key, the book box starts checked.
        assertTrue(activity.binding.cbBook.isChecked)
    }

    @Test
    fun uncheckingTheOnlyBoxLeavesTheStoredPreference() {
        login()
        MmkvStore.mmkv().putInt("1sel_frequency", 2)
        val activity = Robolectric.buildActivity(ReadLikeActivity::class.java).setup().get()
        // Tapping the already checked box unchecks it, leaving no box checked at all.
        activity.binding.cbFemale.performClick()
        assertFalse(activity.binding.cbFemale.isChecked || activity.binding.cbMale.isChecked || activity.binding.cbBook.isChecked)
        activity.binding.btnConfirm.performClick()
        // Confirming with nothing checked keeps the earlier 2 instead of writing a new value, and
        // still finishes.
        assertEquals(2, MmkvStore.mmkv().getInt("1sel_frequency", 0))
        assertTrue(activity.isFinishing)
    }
}
