/*
 * Shows a generic confirm prompt and routes its two buttons to a ConfirmListener.
 */
package rw

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dorbebex.novel.R
import listener.ConfirmListener

object ConfirmDialog {
    fun show(context: Context, listener: ConfirmListener) {
        // The dialog stays cancelable, so Back or an outside tap closes it without calling either
        // listener method.
        AlertDialog.Builder(context)
            .setMessage(R.string.confirm_tip)
            .setPositiveButton(R.string.confirm) { _, _ -> listener.onConfirm() }
            .setNegativeButton(R.string.cancel) { _, _ -> listener.onCancel() }
            .show()
    }
}
