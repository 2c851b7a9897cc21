/*
 * Converts dp to whole pixels for the context's display, dropping any fraction, and writes debug
 * logs under one fixed tag.
 */
package util

import android.content.Context
import android.util.Log
import android.util.TypedValue

object ViewUtils {
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    fun log(message: String) {
        Log.d("ViewUtils", message)
    }
}
