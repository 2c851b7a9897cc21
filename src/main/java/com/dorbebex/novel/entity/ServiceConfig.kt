package com.dorbebex.novel.entity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.dorbebex.novel.R
import util.VersionUtils

class ServiceConfig {
    var isCloseLanguageSwitch = false
    var download_switch = 0
    var mobile_login = 0
    var facebook_login = 0
    var home_popup_frequency = 0
    var version_code = 0

    /** Offers the store page when the server knows a newer version than this one. */
    fun showUpdateDialog(activity: Activity) {
        // The comparison is strictly greater: if VersionUtils.versionCode gives 12, a version_code
        // of 12 or 0 returns here, and only 13 or more shows the dialog.
        if (version_code <= VersionUtils.versionCode(activity)) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.new_version)
            .setPositiveButton(R.string.update_now) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
