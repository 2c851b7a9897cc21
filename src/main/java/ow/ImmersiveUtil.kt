/*
 * Switches the reader's window to full screen through legacy system UI flags. Separate calls clear
 * only the status or navigation flag to bring that one bar back.
 */
package ow

import android.app.Activity
import android.view.View

/** Full screen while reading; the menus bring the system bars back. */
@Suppress("DEPRECATION")
object ImmersiveUtil {
    fun enterFullScreen(activity: Activity) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            // Sticky immersive mode lets a swipe show the bars for a moment, after which they hide
            // again by themselves.
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    fun showStatusBar(activity: Activity) = clear(activity, View.SYSTEM_UI_FLAG_FULLSCREEN)

    fun showNavigationBar(activity: Activity) = clear(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

    private fun clear(activity: Activity, flag: Int) {
        val decor = activity.window.decorView
        // Masks out just this flag and keeps the rest, so showing the status bar leaves navigation
        // hidden.
        decor.systemUiVisibility = decor.systemUiVisibility and flag.inv()
    }
}
