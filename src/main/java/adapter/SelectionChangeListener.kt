package adapter

/** A pick in edit mode: rows shown, rows picked, and the picked rows as record id -> work id. */
interface SelectionChangeListener {
    fun onSelectionChanged(visibleCount: Int, selectedCount: Int, selectedMap: HashMap<Int, Int>)
}
