/*
 * Keeps the last popup day in MMKV under SHOWN_DAY_KEY and compares it with today's yyyyMMdd
 * string.
 */
package banner

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.dorbebex.novel.entity.HomeBannerInfo
import com.dorbebex.novel.ui.detail.NovelDetailActivity
import storage.MmkvStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The home popup of banners; once shown, it is off for the rest of the day. */
object BannerManager {
    private const val SHOWN_DAY_KEY = "home_popup_day"

    /**
     * Locale.US keeps the digits ASCII whatever the device language, so the stored and fresh
     * strings match on the same day.
     */
    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    fun isEnabled() = MmkvStore.mmkv().getString(SHOWN_DAY_KEY, "") != today()

    fun show(activity: Activity, list: List<HomeBannerInfo>) {
        // The day is saved before the dialog appears, so dismissing it without a choice still
        // counts as shown.
        MmkvStore.mmkv().putString(SHOWN_DAY_KEY, today())
        AlertDialog.Builder(activity)
            .setItems(list.map { it.title }.toTypedArray()) { _, which -> NovelDetailActivity.start(activity, list[which].book_id) }
            .show()
    }
}
