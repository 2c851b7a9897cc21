/*
 * Shows a ranked list: each row is one TextView from the item layout, with its 1-based rank and
 * the name of a NovelInfo or VideoInfo. The adapter keeps its own list, and setData replaces it
 * wholesale and redraws every row.
 */
package hotsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.entity.VideoInfo

/** The hot search list, books or videos, each row numbered by its place. */
class HotSearchAdapter(list: List<Any>) : RecyclerView.Adapter<HotSearchAdapter.Holder>() {
    /**
     * A copy, so later changes to the caller's list don't reach the adapter until setData.
     */
    private val items = ArrayList(list)

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setData(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hot_search_new, parent, false)
        return Holder(view.findViewById(R.id.ihsn_text))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Any item that is not a NovelInfo is cast to VideoInfo; e.g. the third row reads "3", two
        // spaces, then the name.
        holder.text.text = "${position + 1}  ${if (item is NovelInfo) item.name else (item as VideoInfo).name}"
    }
}
