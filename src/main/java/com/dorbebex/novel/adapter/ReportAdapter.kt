/*
 * Binds a list of report reasons where only one row can be chosen at a time. selectedPosition
 * holds the chosen row. convert draws the selected or normal icon for each row. On a click it
 * moves the selection, redraws every row and tells the listener the reportType and item text.
 * clearSelection goes back to no choice.
 */
package com.dorbebex.novel.adapter

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import adapter.ItemAdapter
import com.dorbebex.novel.R
import databinding.ItemReportBinding

class ReportAdapter(list: List<String>, type: Int) : ItemAdapter<String>(
    6, // data binding variable id
    R.layout.item_report, list
), Parcelable {

    companion object CREATOR : Parcelable.Creator<ReportAdapter> {
        override fun createFromParcel(parcel: Parcel): ReportAdapter {
            return ReportAdapter(parcel)
        }

        override fun newArray(size: Int): Array<ReportAdapter?> {
            return arrayOfNulls(size)
        }
    }

    var listener: OnReportListener? = null

    /**
     * -1 means nothing is chosen, since no row position matches it.
     */
    var selectedPosition = -1

    override fun convert(
        binding: ViewDataBinding,
        item: String,
        position: Int
    ) {
        super.convert(binding, item, position)
        val itemBinding = binding as ItemReportBinding

        if (position == selectedPosition) {
            itemBinding.selectIcon.setImageResource(R.mipmap.ic_jb_sel)
        } else {
            itemBinding.selectIcon.setImageResource(R.mipmap.ic_jb_nor)
        }

        itemBinding.root.setOnClickListener {
            // Uses the position captured when the row was bound. Redrawing the whole range
            // switches the previously selected row back to the normal icon.
            selectedPosition = position
            notifyItemRangeChanged(0, itemCount, 0)

            // reportType is read at click time, so a later change to it is what gets reported.
            listener?.onReportSelected(reportType, item)
        }
    }

    var reportType = type

    interface OnReportListener {
        fun onReportSelected(type: Int, content: String)
    }

    fun clearSelection() {
        selectedPosition = -1
        notifyItemRangeChanged(0, itemCount, 0)
    }

    // The item list is not written to the parcel, so it cannot be restored
    constructor(parcel: Parcel) : this(TODO("list"), 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectedPosition)
        parcel.writeInt(reportType)
    }

    override fun describeContents(): Int {
        return 0
    }
}
