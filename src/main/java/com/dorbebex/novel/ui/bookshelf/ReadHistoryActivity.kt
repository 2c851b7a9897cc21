/*
 * Shows the user's reading history as a paged list with pull-to-refresh and load-more, plus an
 * edit mode for selecting and deleting entries. Each page request goes through
 * presenter.loadReadHistory(page), and its callback fills novelList, which the adapter displays.
 * Selection lives in the adapter's selected-id map of read-record id to book id. The activity
 * tracks it in selectedMap, which is updated by the adapter's selection listener or by select-all.
 * Delete joins that map into comma-separated id strings, and its callback triggers a refresh.
 */
package com.dorbebex.novel.ui.bookshelf

import adapter.ReadHistoryAdapter
import adapter.SelectionChangeListener
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import binding.ActivityReadHistoryBinding
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.entity.SimpleReturn
import com.dorbebex.novel.ui.NovelBaseActivity
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import viewmodel.ReadHistoryViewModel

class ReadHistoryActivity : NovelBaseActivity<ReadHistoryViewModel, ActivityReadHistoryBinding>(R.layout.activity_read_history) {

    /**
     * One-based page index; refresh resets it to 1 and load-more increments it before requesting.
     */
    var page = 1
    var novelList = arrayListOf<NovelInfo>()
    var adapter: ReadHistoryAdapter? = null
    /**
     * Keys are read-record ids and values are book ids, as filled by select-all below.
     */
    var selectedMap = HashMap<Int, Int>()

    override fun initData() {
        adapter = ReadHistoryAdapter(novelList)
        binding.rvHistory.adapter = adapter
        loadFirstPage()
        // Re-enabling more data on refresh undoes the no-more-data state that an empty next page
        // sets.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                novelList.clear()
                binding.refreshLayout.setNoMoreData(false)
                loadFirstPage()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                loadNextPage()
            }
        })
    }

    fun loadFirstPage() {
        presenter.loadReadHistory(page) { activity, info -> onFirstPageLoaded(activity, info) }
    }

    fun loadNextPage() {
        presenter.loadReadHistory(page) { activity, info -> onNextPageLoaded(activity, info) }
    }

    /**
     * An empty first page hides the whole refresh layout and shows the empty view instead;
     * finishRefresh runs in both branches so the refresh indicator always stops.
     */
    private fun onFirstPageLoaded(activity: ReadHistoryActivity, data: BaseListInfo<NovelInfo>) {
        novelList.clear()
        val list = data.items
        if (list.size <= 0) {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
        } else {
            binding.layoutEmpty.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
            novelList.addAll(list)
            binding.tvEdit.visibility = if (list.size > 0) View.VISIBLE else View.GONE
            adapter?.setData(novelList)
        }
        binding.refreshLayout.finishRefresh()
    }

    /**
     * Appends rather than replaces. An empty page marks no more data, so load-more stays off until
     * the next refresh.
     */
    private fun onNextPageLoaded(activity: ReadHistoryActivity, data: BaseListInfo<NovelInfo>) {
        val list = data.items
        novelList.addAll(list)

        if (list.size <= 0) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        adapter?.setData(novelList)
        binding.refreshLayout.finishLoadMore()
    }

    override fun initView() {
        val lm = LinearLayoutManager(this)
        lm.orientation = LinearLayoutManager.VERTICAL
        binding.rvHistory.layoutManager = lm
    }

    override fun afterCreate(bundle: Bundle?) {
        // Registers only if initData has already created the adapter; otherwise the safe call
        // skips it.
        adapter?.setOnSelectionChangeListener(object : SelectionChangeListener {
            override fun onSelectionChanged(
                visibleCount: Int,
                selectedCount: Int,
                selectedMap: HashMap<Int, Int>
            ) {
                this@ReadHistoryActivity.onSelectionChanged(visibleCount, selectedCount, selectedMap)
            }
        })
    }

    /**
     * Chooses the select-all label from the counts: with 5 visible and 5 selected it shows the
     * deselect state, while 3 of 5 resets to the select-all state; Delete is enabled whenever at
     * least one item is selected.
     */
    fun onSelectionChanged(
        visibleCount: Int,
        selectedCount: Int,
        selectedMap: HashMap<Int, Int>
    ) {
        this.selectedMap = selectedMap
        if (selectedCount > 0) {
            if (selectedCount >= visibleCount) {
                binding.ivSelectAll.setImageResource(R.mipmap.bookshelf_xz)
                binding.tvSelectAll.text = getString(R.string.bookshelf_not_select)
            } else {
                resetSelectAllState()
            }
            binding.tvDelete.isEnabled = true
        } else {
            binding.tvDelete.isEnabled = false
            resetSelectAllState()
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { view -> onBackClick(this@ReadHistoryActivity, view) }
        binding.tvEdit.setOnClickListener { view -> onEditClick(this@ReadHistoryActivity, view) }
        binding.layoutSelectAll.setOnClickListener { view -> onSelectAllClick(this@ReadHistoryActivity, view) }
        binding.tvDelete.setOnClickListener { view ->
            onDeleteSelectedClick(this@ReadHistoryActivity, view)
        }
    }

    private fun onBackClick(activity: ReadHistoryActivity, view: View) {
        activity.finish()
    }

    /**
     * The direction is decided by comparing the button's current label with the edit string.
     * Entering edit mode shows the edit bar, and leaving it also clears any selection.
     */
    private fun onEditClick(activity: ReadHistoryActivity, view: View) {
        val toEdit = activity.binding.tvEdit.text == activity.getString(R.string.edit)
        activity.binding.tvEdit.setText(
            activity.getString(if (toEdit) R.string.bookshelf_complete else R.string.edit)
        )
        activity.binding.layoutEditBar.visibility = if (toEdit) View.VISIBLE else View.GONE
        activity.adapter?.setEditMode(toEdit)
        activity.adapter?.notifyDataSetChanged()
        if (!toEdit) {
            activity.clearSelection()
        }
    }

    private fun onSelectAllClick(activity: ReadHistoryActivity, view: View) {
        // The label text decides the action: the select label means select every item. The adapter
        // map is cleared first, then refilled with id to book_id for every loaded item when
        // selecting.
        val selectAll = activity.binding.tvSelectAll.text == activity.getString(R.string.bookshelf_select)
        activity.binding.tvDelete.isEnabled = selectAll
        activity.adapter?.getSelectedIdMap()?.clear()
        activity.novelList.forEach {
            it.select = selectAll
            if (selectAll) {
                activity.adapter?.getSelectedIdMap()!!.put(it.id, it.book_id)
            }
        }
        // After this, selectedMap is the adapter's own map, so later clears of the adapter map
        // empty it too.
        activity.selectedMap = activity.adapter?.getSelectedIdMap()!!
        activity.adapter?.setSelectedCount(if (selectAll) activity.novelList.size else 0)
        activity.adapter?.notifyDataSetChanged()
        activity.binding.ivSelectAll.setImageResource(if (selectAll) R.mipmap.bookshelf_xz else R.mipmap.bookshelf_wxz)
        activity.binding.tvSelectAll.text =
            if (selectAll) getString(R.string.bookshelf_not_select) else getString(R.string.bookshelf_select)
    }

    private fun onDeleteSelectedClick(activity: ReadHistoryActivity, view: View) {
        // Join the map's values and keys into comma-separated lists, then drop the trailing comma
        var read_records_ids = ""
        var book_ids = ""
        // Keys and values iterate in the same entry order. With entries {3→10, 4→11},
        // read_records_ids becomes "3,4" and book_ids becomes "10,11".
        activity.selectedMap.keys.forEach { id ->
            read_records_ids += (id).toString() + ","
        }
        activity.selectedMap.values.forEach { value ->
            book_ids += (value).toString() + ","
        }
        read_records_ids = read_records_ids.substring(0, read_records_ids.length - 1)
        book_ids = book_ids.substring(0, book_ids.length - 1)
        // Book ids are passed before record ids, the reverse of the order they were built in.
        activity.presenter.deleteReadHistory(book_ids, read_records_ids) { it, sr -> onDeleteFinished(activity, it, sr) }
    }

    private fun onDeleteFinished(
        activity: ReadHistoryActivity,
        it: ReadHistoryActivity,
        sr: SimpleReturn
    ) {
        // autoRefresh runs onRefresh, which reloads page 1 and so drops the deleted entries; the
        // rest returns the screen to non-edit mode.
        activity.binding.refreshLayout.autoRefresh()
        activity.binding.layoutEditBar.visibility = View.GONE
        activity.adapter?.setEditMode(false)
        activity.binding.tvEdit.text = activity.getString(R.string.edit)
        activity.adapter?.notifyDataSetChanged()
        activity.clearSelection()
    }

    /**
     * Restoring the select label makes the next select-all click select every item, because
     * onSelectAllClick reads this text.
     */
    fun resetSelectAllState() {
        binding.ivSelectAll.setImageResource(R.mipmap.bookshelf_wxz)
        binding.tvSelectAll.text = getString(R.string.bookshelf_select)
    }

    /**
     * Clears the adapter's map, which selectedMap may share, and disables Delete because nothing
     * is selected.
     */
    fun clearSelection() {
        adapter?.getSelectedIdMap()!!.clear()
        binding.tvDelete.isEnabled = false
        resetSelectAllState()
    }
}
