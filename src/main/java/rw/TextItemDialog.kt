/*
 * Builds a dialog holding a vertical column of centred text rows, one per item, in list order.
 * Each row shows its item's text and colour.
 */
package rw

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorbebex.novel.entity.TextItem
import ow.ReadMargins

/** A list of text entries; a tap goes to the entry's listener. */
class TextItemDialog(context: Context, items: List<TextItem>) : Dialog(context) {
    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        items.forEach { item ->
            layout.addView(TextView(context).apply {
                text = item.text
                gravity = Gravity.CENTER
                // 14 dp above and below each row, which is 42 px at density 3.
                setPadding(0, ReadMargins.dp2px(14), 0, ReadMargins.dp2px(14))
                // A color of 0 means no resource was given, so the row keeps the default text
                // colour.
                if (item.color != 0) setTextColor(ContextCompat.getColor(context, item.color))
                // The item itself is passed, so one listener can serve several entries.
                setOnClickListener { item.listener.click(item) }
            })
        }
        setContentView(layout)
    }
}
