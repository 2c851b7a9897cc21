package hv

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * The reader's "more" menu. Without the download entry (noDownload) the bookmark entry comes
 * first; it is greyed out while the chapter shown is bookmarked.
 */
class ReadMenuAdapter(context: Context, items: List<String>, private val noDownload: Boolean) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
    private var bookmarked = false
    private var nightMode = false

    fun setBookmarked(bookmarked: Boolean) {
        this.bookmarked = bookmarked
        notifyDataSetChanged()
    }

    fun setNightMode(nightMode: Boolean) {
        this.nightMode = nightMode
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.setBackgroundColor(if (nightMode) Color.rgb(0x35, 0x35, 0x35) else Color.WHITE)
        view.setTextColor(if (nightMode) Color.rgb(0xAB, 0xAB, 0xAB) else Color.rgb(0x1A, 0x1A, 0x1A))
        view.alpha = if (bookmarked && position == (if (noDownload) 0 else 1)) 0.4f else 1f
        return view
    }
}
