/*
 * Lays out the menu from its own view and maps each of its three entries to a number the caller
 * receives.
 */
package dialogs

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.CommentInfo

/** A comment's menu: report (0), delete (1) or hide (2); the caller dismisses it. */
class MenuDialog(context: Context, private val onItemClick: (Int) -> Unit) : AppCompatDialog(context) {

    init {
        setContentView(R.layout.dialog_menu)
        // The index in this list is the type passed to onItemClick, so reordering it changes what
        // each entry means; a missing id throws on !!.
        listOf(R.id.tv_report, R.id.tv_delete, R.id.tv_hide).forEachIndexed { type, id ->
            findViewById<TextView>(id)!!.setOnClickListener { onItemClick(type) }
        }
    }

    fun bind(item: CommentInfo) = show()
}
