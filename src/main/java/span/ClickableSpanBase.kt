package span

import android.text.style.ClickableSpan
import android.view.View

/** A link in a text, its click handed to onSpanClick. */
abstract class ClickableSpanBase : ClickableSpan() {
    abstract fun onSpanClick(v: View)

    override fun onClick(widget: View) = onSpanClick(widget)
}
