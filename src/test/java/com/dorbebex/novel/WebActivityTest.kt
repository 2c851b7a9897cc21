/*
 * Drives WebActivity under Robolectric against the test backend. One test opens a page from its
 * title and URL extras, reads the stored user through the script bridge named DmJsInterface, and
 * then presses the back button twice: the first press steps back through web history, and the
 * second finishes the activity.
 */
package com.dorbebex.novel

import android.content.Intent
import app.billing.UserInfoHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class WebActivityTest : BackendTest() {

    @Test
    fun thePageShowsItsTitleReadsTheStoredUserAndBackGoesBack() {
        // A stored user is needed so the bridge's JSON carries the seed-token-1 value checked
        // below.
        login()
        val url = server.baseUrl() + "privacy"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("web_title", "Privacy Policy").putExtra("web_url", url)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.binding.webView)
        assertEquals("Privacy Policy", activity.binding.titleText.text.toString())
        assertEquals(url, web.lastLoadedUrl)

        val js = web.getJavascriptInterface("DmJsInterface") as WebActivity.JsInterface
        assertEquals(UserInfoHolder.getUserInfoJson(), js.getUserInfo())
        assertTrue(js.getUserInfo().contains("seed-token-1"))

        // Two history entries let the first back press call goBack instead of closing; with no
        // earlier entry left, the second press finishes the activity.
        web.pushEntryToHistory(url)
        web.pushEntryToHistory(url + "#more")
        activity.binding.backButton.performClick()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
