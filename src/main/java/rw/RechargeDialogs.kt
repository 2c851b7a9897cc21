/*
 * Keeps the one open recharge prompt so that code elsewhere can close it through dismiss.
 */
package rw

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dorbebex.novel.R

/** Too few coins for the chapter: recharge, or cancel. */
object RechargeDialogs {
    /**
     * Holds only the latest dialog. A second show replaces this reference, and dismiss then closes
     * only the newer one.
     */
    private var dialog: AlertDialog? = null

    fun show(context: Context, listener: ChargeDialogListener) {
        dialog = AlertDialog.Builder(context)
            .setMessage(R.string.coins_not_enough)
            .setCancelable(false)
            .setPositiveButton(R.string.go_recharge) { _, _ -> listener.onConfirm() }
            .setNegativeButton(R.string.cancel) { _, _ -> listener.onCancel() }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
