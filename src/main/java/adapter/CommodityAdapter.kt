/*
 * Binds each CommodityInfo's goods name and price into an item_commodity cell and sets the cell's
 * selected state from its isSelect flag. Clicks go to a single Listener with the position and the
 * type given at construction, so one listener can tell several grids apart.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.CommodityInfo

/** A grid of goods, the selected one marked; a click reports the position and this grid's type. */
class CommodityAdapter(private var items: MutableList<CommodityInfo> = mutableListOf(), private val type: Int = 0) :
    RecyclerView.Adapter<CommodityAdapter.Holder>() {
    private var listener: Listener? = null
    /**
     * Exposes the live list, so changes made through it show at the next bind.
     */
    val data get() = items

    fun interface Listener {
        fun onItemClick(position: Int, type: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setData(list: MutableList<CommodityInfo>) {
        // Replaces the list reference rather than copying the list, then rebinds every cell.
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_commodity, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val goods = data[position].googsInfo
        holder.itemView.findViewById<TextView>(R.id.tv_goods_name).text = goods.name
        // The price follows a literal $; a price of 5 shows as $5.
        holder.itemView.findViewById<TextView>(R.id.tv_goods_price).text = "$" + goods.price
        holder.itemView.isSelected = data[position].isSelect
        holder.itemView.setOnClickListener { listener?.onItemClick(position, type) }
    }
}
