package rw

import android.content.Context
import listener.ConfirmListener
import uw.ReadPresenter

/** Takes a book off the user's shelf once the user confirms, then runs onRemoved. */
class BookshelfManager {
    fun showRemoveDialog(context: Context, bookId: String, onRemoved: () -> Unit) {
        ConfirmDialog.show(context, object : ConfirmListener {
            override fun onConfirm() {
                ReadPresenter<Context>().apply { attach(context) }.deleteBookshelf(bookId.toInt()) { _, _ -> onRemoved() }
            }

            override fun onCancel() {}
        })
    }
}
