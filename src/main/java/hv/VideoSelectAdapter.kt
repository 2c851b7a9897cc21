/*
 * Adapts VideoInfo to SelectAdapter by telling it how to read a row's name, read and set its
 * isSelect flag, and which two ids to record.
 */
package hv

import adapter.SelectAdapter
import adapter.SelectionChangeListener
import com.dorbebex.novel.entity.VideoInfo

/** WatchHistoryActivity's rows; a pick is kept as history record id -> video id. */
class VideoSelectAdapter(list: List<VideoInfo>) : SelectAdapter<VideoInfo>(list) {
    override fun name(item: VideoInfo) = item.name
    override fun isSelected(item: VideoInfo) = item.isSelect
    override fun setSelected(item: VideoInfo, select: Boolean) {
        item.isSelect = select
    }
    /**
     * recordId is the history entry's own id, workId the video it points to.
     */
    override fun recordId(item: VideoInfo) = item.id
    override fun workId(item: VideoInfo) = item.video_id

    /**
     * Returns the selection held by the base class.
     */
    fun selectedIdMap() = selected

    fun setSelectionListener(listener: SelectionChangeListener) {
        this.listener = listener
    }
}
