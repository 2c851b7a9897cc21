/*
 * Converts dp to pixels with the system density, rounding to nearest.
 */
package ow

import android.content.res.Resources

object ReadMargins {
    fun dp2px(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
