/*
 * Runs LaunchActivity under Robolectric through its first-run privacy dialog and the later-run
 * shortcut. The "is_first" flag in MmkvStore decides which path a launch takes. While it is true,
 * a dialog is shown, and the tests drive it through the most recent ShadowDialog. The tests check
 * the result by reading the intents the activity starts, the flags it stores and whether it is
 * finishing.
 */
package com.dorbebex.novel.ui.launch

import android.content.Intent
import android.view.View
import com.dorbebex.novel.MainActivity
import com.dorbebex.novel.R
import com.dorbebex.novel.WebActivity
import com.dorbebex.novel.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storage.MmkvStore
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest : BackendTest() {

    /**
     * setup() takes the activity through create, start and resume, so the first-run dialog is
     * already showing when this returns.
     */
    private fun launch() = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

    /**
     * Always acts on the most recently shown dialog, so once a second dialog opens on top of the
     * privacy one, clicks land there.
     */
    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun agreeingSavesTheStartConfigAndOpensLoginTwoSecondsLater() {
        val activity = launch()
        // Right after agreeing, the config is saved and nothing has been started yet, and
        // "is_first" still reads true: the flag only flips when the delayed navigation runs.
        click(R.id.sureButton)
        idle()
        assertTrue(MmkvStore.mmkv().getString("SERVICE_CONFIG", "")!!.contains("\"download_switch\":1"))
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertTrue(MmkvStore.mmkv().getBoolean("is_first", true))

        var next: Intent? = null
        // Polls for up to 5000 ms of wall-clock time, sleeping 50 ms and idling between checks, so
        // the delayed start is observed however it is scheduled; if nothing starts, next!! throws.
        val until = System.currentTimeMillis() + 5000
        while (next == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            idle()
            next = shadowOf(activity).nextStartedActivity
        }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        // LoginActivity gets "is_launch_go", and only at this point has "is_first" become false.
        assertTrue(next.getBooleanExtra("is_launch_go", false))
        assertFalse(MmkvStore.mmkv().getBoolean("is_first", true))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decliningAsksAboutLeaving() {
        val activity = launch()
        val privacy = ShadowDialog.getLatestDialog()
        // Cancelling the privacy dialog opens a leave prompt; confirming that prompt keeps the
        // privacy dialog up and the task in front.
        privacy.findViewById<View>(R.id.cancelButton).performClick()
        click(R.id.confirmButton)
        assertTrue(privacy.isShowing)
        assertFalse(shadowOf(activity).isTaskMovedToBack)

        // The second round cancels the leave prompt itself, which moves the task to the back and
        // leaves "is_first" true, so the dialog returns on the next launch.
        privacy.findViewById<View>(R.id.cancelButton).performClick()
        click(R.id.cancelButton)
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertTrue(MmkvStore.mmkv().getBoolean("is_first", true))
    }

    @Test
    fun aLaterRunOpensMainStraightAway() {
        // With "is_first" false, no dialog is ever created (the latest dialog is null) and
        // MainActivity starts at once.
        MmkvStore.mmkv().putBoolean("is_first", false)
        val activity = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun eachLinkOfThePrivacyDialogOpensItsPageInTheAppLanguage() {
        val activity = launch()
        // Each link view maps to the title string that WebActivity should get and the "s" service
        // name that its URL must carry.
        val pages = mapOf(
            R.id.userAgreementText to (R.string.user_agreement to "App.Agreement.Index"),
            R.id.accountAgreementText to (R.string.set_account_agreement to "App.Agreement.Account"),
            R.id.privacyPolicyText to (R.string.privacy_policy to "App.Privacy.Index"),
            R.id.instructionsText to (R.string.set_instructions_for_use to "App.Guide.Index"),
            R.id.childrenAgreementText to (R.string.set_novel_reader_children to "App.Agreement.Children"),
            R.id.activityRulesText to (R.string.set_general_rules_for_activities to "App.Agreement.Activity"),
            R.id.ugcTermsText to (R.string.set_ugc_terms to "App.Agreement.Ugc")
        )
        for ((link, page) in pages) {
            click(link)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            assertEquals(activity.getString(page.first), intent.getStringExtra("web_title"))
            val url = intent.getStringExtra("web_url")!!
            // The URL must carry "?s=<name>&" and end with "&lang_type=3" under the test's default
            // configuration; the message argument prints the URL on failure.
            assertTrue(url, url.contains("?s=${page.second}&") && url.endsWith("&lang_type=3"))
        }
        // Following the links never closes the privacy dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
