/*
 * Sets brightness for the given activity's window only, leaving the system setting unchanged.
 */
package iw

import android.app.Activity
import android.view.WindowManager

/** The reader's window brightness, 0..255, or the system's. */
object BrightnessUtils {
    /**
     * e.g. 128 gives 128/255, about half of full brightness.
     */
    fun setBrightness(activity: Activity, brightness: Int) = apply(activity, brightness / 255f)

    /**
     * BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting.
     */
    fun setDefaultBrightness(activity: Activity) = apply(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)

    private fun apply(activity: Activity, value: Float) {
        val params = activity.window.attributes
        params.screenBrightness = value
        // The attributes must be assigned back for the window to apply the change.
        activity.window.attributes = params
    }
}
