/*
 * Maps NovelInfo onto SelectAdapter: the row shows name, the pick flag lives in select, and a pick
 * is stored under id with book_id as its value.
 */
package adapter

import com.dorbebex.novel.entity.NovelInfo

/** ReadHistoryActivity's rows; a pick is kept as history record id -> book id. */
class ReadHistoryAdapter(list: List<NovelInfo>) : SelectAdapter<NovelInfo>(list) {
    override fun name(item: NovelInfo) = item.name
    override fun isSelected(item: NovelInfo) = item.select
    override fun setSelected(item: NovelInfo, select: Boolean) {
        item.select = select
    }
    override fun recordId(item: NovelInfo) = item.id
    override fun workId(item: NovelInfo) = item.book_id

    /**
     * Returns the live map, not a copy.
     */
    fun getSelectedIdMap() = selected

    fun setOnSelectionChangeListener(listener: SelectionChangeListener) {
        this.listener = listener
    }
}
