/*
 * Shows a paged list of watched videos with pull-to-refresh and load-more, plus an edit mode for
 * selecting entries and deleting them. The adapter renders videoList and reports selection changes
 * through a listener, and the activity mirrors them into selectedIds and the select-all and delete
 * controls. A refresh resets pageIndex to 1 and replaces the list, while load-more increments it
 * and appends. Deleting sends comma-joined id strings to the presenter and, on success, leaves
 * edit mode and triggers a refresh.
 */
package com.dorbebex.novel.ui.bookshelf

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.VideoInfo
import com.dorbebex.novel.ui.NovelBaseActivity
import adapter.SelectionChangeListener
import hv.VideoSelectAdapter
import app.binding.WatchHistoryBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import uw.WatchHistoryViewModel
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class WatchHistoryActivity : NovelBaseActivity<WatchHistoryViewModel, WatchHistoryBinding>(R.layout.activity_watch_history) {

    /**
     * The adapter holds this same list object, so clearing or appending here changes what the
     * adapter shows.
     */
    var videoList = arrayListOf<VideoInfo>()

    var adapter: VideoSelectAdapter? = null

    // Selected entries: id -> video_id
    var selectedIds = HashMap<Int, Int>()

    /**
     * Page numbers start at 1; onLoadMore increments this before requesting the next page.
     */
    var pageIndex = 1

    /**
     * Creates the adapter over videoList and requests the first page before wiring the refresh
     * listener.
     */
    override fun initAdapterAndRefresh() {
        adapter = VideoSelectAdapter(videoList).apply {
            binding.rv.adapter = this
        }
        loadHistory()
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageIndex++
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                videoList.clear()
                // Clears the no-more-data flag so load-more works again after an earlier page came
                // back empty.
                binding.refreshLayout.setNoMoreData(false)
                loadHistory()
            }
        })
    }

    override fun initLayoutManager() {
        binding.rv.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
    }

    override fun bindClickListeners() {
        binding.backLayout.setOnClickListener {
            finish()
        }
        binding.editTxt.setOnClickListener {
            openEdit()
        }
        binding.allSelect.setOnClickListener {
            onClickSelectAll()
        }
        binding.deleteLayout.setOnClickListener {
            confirmDelete()
        }
    }

    private fun openEdit() {
        // Edit state is read from the button label: if it shows the edit string, edit mode is
        // being entered and the label changes to the complete string.
        val isEdit = binding.editTxt.text == getString(R.string.edit)
        binding.editTxt.text = getString(if (isEdit) R.string.bookshelf_complete else R.string.edit)
        binding.editLayout.visibility = if (isEdit) View.VISIBLE else View.GONE
        adapter?.setEditMode(isEdit)
        adapter?.notifyDataSetChanged()
        // Leaving edit mode drops any selection.
        if (!isEdit) clearSelection()
    }

    fun clearSelection() {
        adapter?.selectedIdMap()!!.clear()
        binding.deleteLayout.isEnabled = false
        resetSelectAllView()
    }

    fun resetSelectAllView() {
        binding.selectImg.setImageResource(R.mipmap.bookshelf_wxz)
        binding.selectTxt.text = getString(R.string.bookshelf_select)
    }

    private fun onClickSelectAll() {
        // Select-all state is read from the label, so this toggles between selecting and clearing
        // every loaded entry.
        val selectAll = binding.selectTxt.text == getString(R.string.bookshelf_select)
        binding.deleteLayout.isEnabled = selectAll
        // The map is cleared first and then rebuilt, so deselecting leaves it empty and selecting
        // stores one id-to-video_id entry for each loaded item.
        adapter?.selectedIdMap()?.clear()
        videoList.forEach { info ->
            info.isSelect = selectAll
            if (selectAll) adapter?.selectedIdMap()!!.put(info.id, info.video_id)
        }
        // After this, selectedIds is the adapter's own map.
        selectedIds = adapter?.selectedIdMap()!!
        adapter?.setSelectedCount(if (selectAll) videoList.size else 0)
        adapter?.notifyDataSetChanged()
        binding.selectImg.setImageResource(if (selectAll) R.mipmap.bookshelf_xz else R.mipmap.bookshelf_wxz)
        binding.selectTxt.text = if (selectAll) getString(R.string.bookshelf_not_select) else getString(R.string.bookshelf_select)
    }

    /**
     * Builds two parallel strings with a trailing comma and then strips it, e.g. {5→12, 7→30}
     * gives ids "5,7" and videoIds "12,30" in matching order.
     */
    private fun confirmDelete() {
        var videoIds = ""
        for (value in selectedIds.values) videoIds += "$value,"
        var ids = ""
        for (key in selectedIds.keys) ids += "$key,"
        videoIds = videoIds.substring(0, videoIds.length - 1)
        ids = ids.substring(0, ids.length - 1)
        presenter.deleteHistory(ids, videoIds, { _, _ -> onDeleteSuccess() })
    }

    private fun onDeleteSuccess() {
        // autoRefresh runs onRefresh, which reloads page 1 and replaces the list.
        binding.refreshLayout.autoRefresh()
        binding.editLayout.visibility = View.GONE
        adapter?.setEditMode(false)
        binding.editTxt.text = getString(R.string.edit)
        adapter?.notifyDataSetChanged()
        clearSelection()
    }

    /**
     * Routes the adapter's selection events to onSelectionChanged.
     */
    override fun bindSelectionListener(savedInstanceState: Bundle?) {
        adapter?.setSelectionListener(object : SelectionChangeListener {
            override fun onSelectionChanged(totalCount: Int, selectedCount: Int, selectedIds: HashMap<Int, Int>) {
                this@WatchHistoryActivity.onSelectionChanged(totalCount, selectedCount, selectedIds)
            }
        })
    }

    private fun onSelectionChanged(totalCount: Int, selectedCount: Int, selectedIds: HashMap<Int, Int>) {
        this.selectedIds = selectedIds
        if (selectedCount > 0) {
            // The label flips to the not-select state only when every entry is selected, e.g. 4 of
            // 4; 3 of 4 restores the select-all view.
            if (selectedCount >= totalCount) {
                binding.selectImg.setImageResource(R.mipmap.bookshelf_xz)
                binding.selectTxt.text = getString(R.string.bookshelf_not_select)
            } else {
                resetSelectAllView()
            }
            binding.deleteLayout.isEnabled = true
        } else {
            binding.deleteLayout.isEnabled = false
            resetSelectAllView()
        }
    }

    fun loadMore() {
        presenter.loadWatchHistory(pageIndex, { _, data -> onMoreLoaded(data) })
    }

    private fun loadHistory() {
        presenter.loadWatchHistory(pageIndex, { _, data -> onHistoryLoaded(data) })
    }

    /**
     * Replaces the list with the first page. An empty result shows the no-history view and hides
     * the list, and the refresh is finished in both cases.
     */
    private fun onHistoryLoaded(listInfo: BaseListInfo<VideoInfo>) {
        videoList.clear()
        if (listInfo.items.size > 0) {
            binding.noHistory.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
            videoList.addAll(listInfo.items)
            binding.editTxt.visibility = if (listInfo.items.size > 0) View.VISIBLE else View.GONE
            adapter?.setData(videoList)
        } else {
            binding.noHistory.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
        }
        binding.refreshLayout.finishRefresh()
    }

    private fun onMoreLoaded(listInfo: BaseListInfo<VideoInfo>) {
        videoList.addAll(listInfo.items)
        // An empty page marks that there is no more data. finishLoadMore is still called
        // afterwards.
        if (listInfo.items.size <= 0) binding.refreshLayout.finishLoadMoreWithNoMoreData()
        adapter?.setData(videoList)
        binding.refreshLayout.finishLoadMore()
    }
}
