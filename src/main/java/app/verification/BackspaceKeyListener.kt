package app.verification

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/**
 * On backspace in an empty field, clears the previous field and moves focus to it.
 */
class BackspaceKeyListener(
    val currentView: EditText,
    val previousView: EditText?
) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?) = when {
        // Key-down only, so one press acts once; the field with the excluded id never jumps back.
        event?.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DEL &&
                currentView.id != com.paypal.android.platform.authsdk.a_2.h_2.k4 &&
                currentView.text.isEmpty() -> {

            previousView?.setText(null)
            previousView?.requestFocus()
            // True consumes the key event.
            true
        }
        else -> false
    }
}
