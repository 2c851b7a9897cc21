/*
 * Reads the app's label from its manifest application info, as shown to users.
 */
package util

import android.content.Context

object AppUtils {
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
