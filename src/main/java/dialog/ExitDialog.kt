/*
 * Shows the exit prompt from its own layout and reports the user's choice to a ConfirmListener.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.dorbebex.novel.R
import listener.ConfirmListener

/** Asks whether to leave; confirming returns to the screen below, cancelling leaves. */
object ExitDialog {
    fun show(activity: Activity, listener: ConfirmListener) {
        // The dialog stays cancelable, so back closes it without calling either listener method.
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_exit)
        dialog.findViewById<View>(R.id.confirmButton).setOnClickListener {
            // Each button dismisses before calling back, so the dialog is already closed when the
            // listener runs.
            dialog.dismiss()
            listener.onConfirm()
        }
        dialog.findViewById<View>(R.id.cancelButton).setOnClickListener {
            dialog.dismiss()
            listener.onCancel()
        }
        dialog.show()
    }
}
