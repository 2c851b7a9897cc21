/*
 * Reads the status and navigation bar heights in pixels from the platform's dimension resources,
 * and converts pixels to dp using the system density.
 */
package jw

import android.content.res.Resources

/** The system bars' heights, from the system's own dimensions. */
object ReadInsetUtil {
    fun getStatusBarHeight() = systemDimen("status_bar_height")

    fun getNavigationBarHeight() = systemDimen("navigation_bar_height")

    /**
     * Adding 0.5 before truncating rounds to the nearest dp: 75 px at density 3.0 gives 25.5,
     * which becomes 25.
     */
    fun px2dp(px: Int) = (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    private fun systemDimen(name: String): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
