/*
 * Covers LoginActivity's sign-in and skip paths. The signIn helper opens the page and taps
 * sign-in. It then sets a FirebaseAuth current user and feeds the captured sign-in intent back as
 * the activity result, so the result handler finds that account. signOut after each test clears it
 * again. Outcomes are read from UserInfoHolder, the shelf refresh flag and the next started
 * activity.
 */
package com.dorbebex.novel.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.billing.UserInfoHolder
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.ui.launch.SelGenderActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : BackendTest() {

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /** Opens the login page, taps sign-in and hands back the sign-in service's answer. */
    private fun signIn(launchGo: Boolean, resultCode: Int): LoginActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
        if (launchGo) intent.putExtra("is_launch_go", true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        activity.binding.signInButton.performClick()
        val signIn = shadowOf(activity).nextStartedActivity
        // Set before the result is delivered so that handling RESULT_OK sees a signed-in account.
        FirebaseAuth.getInstance().setCurrentUser(FirebaseUser("google-7", "Lin Mei", "lin@example.com", Uri.parse("https://127.0.0.1/lin.png")))
        // resultCode picks the path: RESULT_OK logs in and finishes, while RESULT_CANCELED leaves
        // the page as it was, per the tests below.
        shadowOf(activity).receiveResult(signIn, resultCode, null)
        idle()
        return activity
    }

    @Test
    fun signingInLogsInSavesTheUserAndGoesOnToOnboarding() {
        val activity = signIn(true, Activity.RESULT_OK)
        val user = UserInfoHolder.getUserInfo()
        assertTrue(user.isLogin)
        assertEquals("Lin Mei", user.user_name)
        assertEquals("https://127.0.0.1/lin.png", user.avatar)
        // A login sets the shelf refresh flag so the bookshelf loads again.
        assertEquals(true, MyApplication.instance.isRefreashBookShelf.value)
        assertEquals(SelGenderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSameAccountComesBackAsTheSameUser() {
        signIn(false, Activity.RESULT_OK)
        val first = UserInfoHolder.getUserId()
        // The local user is cleared, and signing in again with the same account must return the
        // same id from the backend. Without is_launch_go, the page finishes without starting
        // onboarding.
        UserInfoHolder.clearUserInfo()
        val activity = signIn(false, Activity.RESULT_OK)
        assertEquals(first, UserInfoHolder.getUserId())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCancelledSignInStaysOnTheLoginPage() {
        val activity = signIn(true, Activity.RESULT_CANCELED)
        assertFalse(UserInfoHolder.isLogin2())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun skippingGoesOnToOnboardingLoggedOut() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("is_launch_go", true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // Skip stores no user but still opens SelGenderActivity when the page was launched with
        // is_launch_go.
        activity.binding.skipButton.performClick()
        assertFalse(UserInfoHolder.isLogin2())
        assertEquals(SelGenderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
