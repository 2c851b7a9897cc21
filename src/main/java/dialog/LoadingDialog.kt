package dialog

import android.app.ProgressDialog
import android.content.Context

/** A progress dialog, with a line of text. */
class LoadingDialog(context: Context) : ProgressDialog(context) {

    fun showText(text: String) {
        setMessage(text)
        show()
    }

    companion object {
        fun create(context: Context) = LoadingDialog(context)
    }
}
