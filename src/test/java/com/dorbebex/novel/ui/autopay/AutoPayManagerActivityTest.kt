/*
 * Checks that the auto-pay switch is stored in MMKV for each signed-in user, and that the
 * toolbar's right button shows the explanation dialog. Each open() builds a new activity, so a
 * checked switch there shows that the value was read back from storage.
 */
package com.dorbebex.novel.ui.autopay

import android.view.View
import com.dorbebex.novel.R
import com.dorbebex.novel.ui.messageDialogs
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
class AutoPayManagerActivityTest : BackendTest() {
    private fun open() = Robolectric.buildActivity(AutoPayManagerActivity::class.java).setup().get()

    @Test
    fun theSwitchIsStoredForTheUserAndTheExplanationOpens() {
        login()
        val activity = open()
        assertFalse(activity.binding.switchAutoPay.isChecked)
        activity.binding.switchAutoPay.performClick()
        assertTrue(MmkvStore.mmkv().decodeBool("1open_all_auto_pay"))
        assertTrue(open().binding.switchAutoPay.isChecked)

        activity.findViewById<View>(R.id.tv_right).performClick()
        assertEquals(listOf(activity.getString(R.string.auto_pay_explain)), messageDialogs())
    }

    @Test
    fun anotherUserHasTheirOwnSwitch() {
        // The test user's flag lives under this key. Once user info is cleared, the screen no
        // longer reads it and the switch shows off.
        MmkvStore.mmkv().putBoolean("1open_all_auto_pay", true)
        login()
        assertTrue(open().binding.switchAutoPay.isChecked)
        app.billing.UserInfoHolder.clearUserInfo()
        assertFalse(open().binding.switchAutoPay.isChecked)
    }
}
