/*
 * Returns the installed version code. The long is cut to Int, so only its low 32 bits are kept.
 */
package util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object VersionUtils {
    fun versionCode(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
}
