package rw

import android.content.Context
import androidx.appcompat.app.AlertDialog
import callback.DataCallback
import com.dorbebex.novel.R

/** Leaving a book that is not on the shelf: "1" adds it, "0" leaves without. */
object ExitDialogs {
    fun show(context: Context, callback: DataCallback<String>) {
        AlertDialog.Builder(context)
            .setMessage(R.string.exit_add_bookshelf)
            .setPositiveButton(R.string.add_to_bookshelf) { _, _ -> callback.onResult("1") }
            .setNegativeButton(R.string.exit_read) { _, _ -> callback.onResult("0") }
            .show()
    }
}
