/*
 * Tests SettingActivity against the test backend. The language picker stores the choice and
 * restarts at LaunchActivity, and the start config can hide that switch. The cache row shows the
 * size of the image cache folder and clears it. Seven rows open WebActivity with their titles. The
 * account rows follow whether a user is stored, and logout and account closing clear that user.
 */
package com.dorbebex.novel.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import api.ApiClient
import api.ApiRequest
import app.billing.ServiceConfigHolder
import app.billing.UserInfoHolder
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.WebActivity
import com.dorbebex.novel.entity.ServiceConfig
import com.dorbebex.novel.ui.launch.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storage.MmkvStore
import testing.BackendTest
import util.LanguageHelper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : BackendTest() {

    private fun start() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Saves a default ServiceConfig through a bare activity so a test that hid the language switch
     * leaves it visible for the next one.
     */
    @After
    fun openTheLanguageSwitch() = ServiceConfigHolder.saveServiceConfig(ServiceConfig(), Robolectric.buildActivity(Activity::class.java).get())

    @Test
    fun choosingEnglishStoresItAndRestartsTheApp() {
        val activity = start()
        activity.binding.llLanguage.performClick()
        // The picker's entries are the children of the dialog's first content view; tapping index
        // 1 stores the en code checked below.
        val entries = (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as ViewGroup
        entries.getChildAt(1).performClick()
        assertEquals("en", MmkvStore.mmkv().getString(LanguageHelper.LANGUAGE_KEY, ""))
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, restart.component!!.className)
        // Together these flags start LaunchActivity as the only activity of a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
    }

    @Test
    fun theStartConfigCanHideTheLanguageSwitch() {
        ServiceConfigHolder.saveServiceConfig(ServiceConfig().apply { isCloseLanguageSwitch = true }, Robolectric.buildActivity(Activity::class.java).get())
        assertEquals(View.GONE, start().binding.llLanguage.visibility)
    }

    @Test
    fun theCacheSizeIsShownAndCleared() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Glide keeps the cache folder of the first test app that used it.
        com.bumptech.glide.Glide.tearDown()
        // 4096 bytes in the image cache folder show as 4.0KB, which is 4096 / 1024 = 4.0.
        File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }.resolve("cover").writeBytes(ByteArray(4096))
        val activity = start()
        assertEquals("4.0KB", activity.binding.tvCacheSize.text)

        activity.binding.llClearCache.performClick()
        // Clearing finishes after the click, so the test waits for the label; the empty size reads
        // 0kb, in lower case unlike 4.0KB.
        idleUntil { activity.binding.tvCacheSize.text == "0kb" }
        assertFalse(File(app.cacheDir, "image_manager_disk_cache/cover").exists())
    }

    @Test
    fun theSevenLegalPagesOpenWithTheirTitles() {
        val activity = start()
        val rows = mapOf(
            activity.binding.tvUserAgreement to R.string.user_agreement,
            activity.binding.tvPrivacyPolicy to R.string.privacy_policy,
            activity.binding.tvAccountAgreement to R.string.set_account_agreement,
            activity.binding.tvChildrenTerms to R.string.set_novel_reader_children,
            activity.binding.tvInstructions to R.string.set_instructions_for_use,
            activity.binding.tvActivityRules to R.string.set_general_rules_for_activities,
            activity.binding.tvUgcTerms to R.string.set_ugc_terms
        )
        // Each row must start WebActivity with its own title and a URL that carries a lang_type
        // parameter.
        rows.forEach { (row, title) ->
            row.performClick()
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, page.component!!.className)
            assertEquals(activity.getString(title), page.getStringExtra("web_title"))
            assertTrue(page.getStringExtra("web_url")!!.contains("lang_type="))
        }
    }

    @Test
    fun theUserRowsShowOnlyWithAStoredUser() {
        assertEquals(View.GONE, start().binding.tvUserInfo.visibility)

        login()
        val activity = start()
        // After login the account section shows, and AccountActivity displays user id 1, the id
        // login() stores.
        assertEquals(View.VISIBLE, activity.binding.llAccountSection.visibility)
        activity.binding.tvUserInfo.performClick()
        assertEquals(UserInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.tvAccount.performClick()
        val account = shadowOf(activity).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, account.component!!.className)
        val screen = Robolectric.buildActivity(AccountActivity::class.java, account).setup().get()
        assertEquals(screen.getString(R.string.setting_user_id, "1"), screen.findViewById<android.widget.TextView>(R.id.tv_user_id).text)
    }

    @Test
    fun loggingOutClearsTheStoredUser() {
        login()
        val activity = start()
        activity.binding.tvLogout.performClick()
        // Logout empties the stored id with no idle needed and hides the account section.
        assertEquals("", UserInfoHolder.getUserId())
        assertEquals(View.GONE, activity.binding.llAccountSection.visibility)
    }

    @Test
    fun closingTheAccountAsksFirstThenCancelsItAndClearsTheStoredUser() {
        login()
        val activity = start()
        activity.binding.tvCloseAccount.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button only dismisses, leaving user 1 stored.
        assertEquals("1", UserInfoHolder.getUserId())

        activity.binding.tvCloseAccount.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button closes the account through the backend, so the test waits for the
        // stored id to clear. The application's userInfo is reset too, and the seed user then
        // reads back from the server with an empty name.
        idleUntil { UserInfoHolder.getUserId().isEmpty() }
        assertEquals("", MyApplication.instance.userInfo.value!!.id)
        val seedUser = ApiRequest.create("App.User.GetUserInfo").apply { add("user_id", "1") }
        assertEquals("", ApiClient.service.getUserInfo(seedUser.build()).blockingFirst().user_name)
    }
}
