package util

import com.dorbebex.novel.MyApplication

/** The home screen's refresh in the background; refresh() asks the shelf to reload while it is on. */
object BgHelper {
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun refresh() {
        if (enabled) MyApplication.instance.isRefreashBookShelf.value = true
    }
}
