/*
 * Builds the delete confirmation as an AlertDialog and sets the OK handler after show(), when the
 * button exists.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dorbebex.novel.R

/** Asks before a comment is deleted; onConfirm gets the confirm button. */
object CommentMenuHelper {
    fun show(context: Context, onConfirm: (View) -> Unit) {
        val dialog = AlertDialog.Builder(context)
            .setMessage(R.string.comment_del_confirm)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        // This listener replaces the button's own handler, so it dismisses explicitly and then
        // passes the clicked button view to onConfirm.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            dialog.dismiss()
            onConfirm(it)
        }
    }
}
