/*
 * A generic data-binding list. Each row is inflated with DataBindingUtil from layoutId, and
 * convert puts the item into the binding under variableId and wires the optional click listener.
 * Subclasses can override convert to bind more.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items, each laid out from layoutId; its binding shows the item given as variableId.
 */
open class ItemAdapter<T>(private val variableId: Int, private val layoutId: Int, list: List<T>) :
    RecyclerView.Adapter<ItemAdapter.Holder>() {
    /**
     * When the passed list casts to MutableList, the adapter uses that same list, so edits here
     * also change the caller's list; otherwise it works on a copy.
     */
    @Suppress("UNCHECKED_CAST")
    val items: MutableList<T> = list as? MutableList<T> ?: ArrayList(list)
    private var itemClickListener: OnItemClickListener<T>? = null

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun interface OnItemClickListener<T> {
        fun onItemClick(itemView: View, data: T, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        itemClickListener = listener
    }

    fun setData(list: List<T>) {
        // The clear is skipped when the adapter is handed its own list, since clearing first would
        // leave nothing to copy back.
        if (list !== items) {
            items.clear()
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun addItems(list: List<T>, count: Int) {
        // New rows are announced from the old size: with 10 items and count 5, positions 10 to 14
        // are reported as inserted.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, count)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        convert(holder.binding, items[position], position)
    }

    open fun convert(binding: ViewDataBinding, item: T, position: Int) {
        binding.setVariable(variableId, item)
        // Applies the binding now rather than at the next frame, so the row shows the new item
        // before it is drawn.
        binding.executePendingBindings()
        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again. The position is captured at that moment too.
        itemClickListener?.let { listener -> binding.root.setOnClickListener { listener.onItemClick(it, item, position) } }
    }
}
