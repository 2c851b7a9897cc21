/*
 * Keeps a private copy of the items and draws each one as a name with a pick icon that shows only
 * in edit mode. The subclass supplies how to read an item's name, pick flag and ids. In edit mode
 * a tap flips the flag, updates the picked map and the count, redraws the row and reports to the
 * listener.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.novel.R

/**
 * History rows; in edit mode a tap picks or drops a row, and the picked rows are kept as
 * record id -> work id.
 */
abstract class SelectAdapter<T>(list: List<T>) : RecyclerView.Adapter<SelectAdapter.Holder>() {
    private val items = ArrayList(list)
    private var editMode = false
    /**
     * The count is kept apart from selected's size: taps and setSelectedCount change it, and it is
     * the value the listener receives.
     */
    private var selectedCount = 0
    protected val selected = HashMap<Int, Int>()
    protected var listener: SelectionChangeListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_history_name)
        val select: ImageView = view.findViewById(R.id.iv_history_select)
    }

    abstract fun name(item: T): String
    abstract fun isSelected(item: T): Boolean
    abstract fun setSelected(item: T, select: Boolean)
    abstract fun recordId(item: T): Int
    abstract fun workId(item: T): Int

    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Leaving edit mode drops the picks. */
    fun setEditMode(edit: Boolean) {
        editMode = edit
        if (!edit) {
            // Clears each item's flag through setSelected and zeroes the count.
            items.forEach { setSelected(it, false) }
            selectedCount = 0
        }
    }

    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = name(item)
        holder.select.visibility = if (editMode) View.VISIBLE else View.GONE
        // The icon follows the item's flag on every bind, though it is only visible in edit mode.
        holder.select.setImageResource(if (isSelected(item)) R.mipmap.bookshelf_xz else R.mipmap.bookshelf_wxz)
        holder.itemView.setOnClickListener {
            if (!editMode) return@setOnClickListener
            setSelected(item, !isSelected(item))
            if (isSelected(item)) {
                // For example, picking record 12 of work 7 stores 12 -> 7 and raises the count
                // from 0 to 1. Tapping the row again removes 12 and brings the count back to 0.
                selected[recordId(item)] = workId(item)
                selectedCount++
            } else {
                selected.remove(recordId(item))
                selectedCount--
            }
            // bindingAdapterPosition gives the row's current place, which can differ from the
            // position it was bound at.
            notifyItemChanged(holder.bindingAdapterPosition)
            // The listener gets the live map, not a copy.
            listener?.onSelectionChanged(items.size, selectedCount, selected)
        }
    }
}
