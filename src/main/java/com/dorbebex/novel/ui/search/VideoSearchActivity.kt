/*
 * Runs a video search screen with three panels: a home panel with saved history and hot searches,
 * a paged result list, and an empty-result panel that shows recommendations. A keyword typed in,
 * or picked from a history chip or hot item, goes through performSearch, which saves it to local
 * history, resets paging and asks the presenter for page 1; the first reply decides whether the
 * result panel or the empty panel is shown. Pull-to-refresh and load-more then re-query with
 * pageIndex, the shared paging state. History chips are redrawn from an observed LiveData every
 * time the stored history changes, so insert and delete calls need no manual refresh.
 */
package com.dorbebex.novel.ui.search

import adapter.ItemAdapter
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.baselib.network.protocol.BaseListInfo
import com.google.android.material.chip.Chip
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.db.SqlSearchFactory
import com.dorbebex.novel.db.SqlSearchViewModel
import com.dorbebex.novel.entity.StatusInfo
import com.dorbebex.novel.entity.VideoInfo
import com.dorbebex.novel.ui.NovelBaseActivity
import databinding.ActivityVideoSearchBinding
import history.SearchHistory
import hotsearch.HotSearchAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import toast.ToastUtils
import util.KeyboardUtils
import util.ViewUtils
import viewmodel.VideoSearchViewModel

/**
 * Property initializers run top to bottom, so the lists must stay declared before the
 * adapters built on them further down.
 */
class VideoSearchActivity : NovelBaseActivity<VideoSearchViewModel, ActivityVideoSearchBinding>(R.layout.activity_video_search) {
    /**
     * Backing list for HotSearchAdapter; its contents are replaced through setData when the
     * hot-search list arrives.
     */
    var hotVideos: ArrayList<VideoInfo> = ArrayList()
    var recommendItems: ArrayList<VideoInfo> = ArrayList()
    var resultItems: ArrayList<VideoInfo> = ArrayList()
    /**
     * Page number sent with every searchVideos call: performSearch and onRefresh set it to 1 and
     * only onLoadMore increments it, so a search followed by two load-mores requests pages 1, 2
     * and 3.
     */
    var pageIndex: Int = 1


    /**
     * Created lazily on first access through a factory over the application's databaseHolder; the
     * cast throws if the application object is not a MyApplication.
     */
    val searchViewModel: SqlSearchViewModel by viewModels {
        SqlSearchFactory((application as MyApplication).databaseHolder)
    }

    fun focusSearchInput() {
        // The 500 ms delay lets the view attach and take focus before the keyboard is asked for.
        // The cursor is then moved to the end of any existing text.
        binding.searchInput.postDelayed({
            binding.searchInput.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT)
            binding.searchInput.setSelection(binding.searchInput.text.toString().length)
        }, 500)
    }

    /**
     * recommendAdapter fills the empty-result panel and resultAdapter fills the result panel; both
     * use the same item layout and the same first argument.
     */
    var recommendAdapter:ItemAdapter<VideoInfo> = ItemAdapter<VideoInfo>(6, R.layout.video_item_powerful_list, recommendItems)
    var resultAdapter:ItemAdapter<VideoInfo> = ItemAdapter<VideoInfo>(6, R.layout.video_item_powerful_list, resultItems)

    /**
     * The hot list and the hot chip group come from two separate presenter requests:
     * fetchHotSearchList here and fetchHotSearch inside loadHotSearch.
     */
    override fun initAdapters() {
        binding.recommendList.adapter = recommendAdapter
        binding.resultList.adapter = resultAdapter

        val hotSearchAdapter = HotSearchAdapter(hotVideos)
        binding.hotSearchList.adapter = hotSearchAdapter
        presenter.fetchHotSearchList { activity, info ->
            bindHotSearch(
                hotSearchAdapter,
                info,
                activity
            )
        }
        // Refresh and load-more both read the current text of searchInput rather than the last
        // searched keyword, so editing the input after a search changes what later pages fetch.
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }
        loadHotSearch()
    }

    override fun initLayoutManagers() {
        val hotSearchLayoutManager = LinearLayoutManager(this@VideoSearchActivity)
        binding.hotSearchList.layoutManager = hotSearchLayoutManager
        val recommendLayoutManager = LinearLayoutManager(this@VideoSearchActivity)
        recommendLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recommendList.layoutManager = recommendLayoutManager
        val resultLayoutManager = LinearLayoutManager(this@VideoSearchActivity)
        resultLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.resultList.layoutManager = resultLayoutManager
        // Only moves focus here; the soft keyboard is requested later by focusSearchInput.
        binding.searchInput.requestFocus()
    }

    /**
     * Rebuilds the chip group only when the list is non-empty, so a null or empty reply leaves the
     * previous chips in place.
     */
    private fun showHotSearchChips(activity: VideoSearchActivity, model: BaseListInfo<VideoInfo>) {
        if (model.items != null && model.items.size > 0) {
            binding.hotSearchChipGroup.removeAllViews()
            binding.hotSearchChipGroup.setChipSpacing(ViewUtils.dp2px(activity, 15f))
            val size = model.items.size
            for (i in 0 until size) {
                // Indexes 0 and 1 get the red style with the hot icon; with 5 items, 2 are red and
                // 3 are plain.
                if (i <= 1) {
                    binding.hotSearchChipGroup.addView(
                        createHotSearchItem(
                            true,
                            model.items[i].name,
                            model.items[i].position_id
                        )
                    )
                } else {
                    binding.hotSearchChipGroup.addView(
                        createHotSearchItem(
                            false,
                            model.items[i].name,
                            model.items[i].position_id
                        )
                    )
                }
            }
        }
    }

    private fun bindHotSearch(
        hotSearchAdapter: HotSearchAdapter,
        model: BaseListInfo<VideoInfo>,
        activity: VideoSearchActivity
    ) {
        hotSearchAdapter.setData(model.items)
    }

    fun showResultPanel() {
        binding.resultLayout.visibility = View.VISIBLE
        binding.searchHomeLayout.visibility = View.GONE
        binding.emptyResultLayout.visibility = View.GONE
    }

    /**
     * The header stays hidden until the first observed value arrives; the observer is bound to
     * this activity's lifecycle and fires again after every history insert or delete.
     */
    fun loadHistory() {
        binding.historyHeader.visibility = View.GONE

            searchViewModel.allData.observe(this@VideoSearchActivity) {
                // 更新UI
                showHistoryChips(it)
            }
    }

    override fun bindListeners() {
        binding.backButton.setOnClickListener { v: View ->
            onBackClick(v)
        }
        binding.searchButton.setOnClickListener { v: View ->
            onSearchButtonClick(v)
        }

        binding.clearInputButton.setOnClickListener { v: View ->
            clearKeyword(v)
        }

        binding.clearHistoryButton.setOnClickListener { v: View ->
            clearHistory(v)
        }

        binding.clearInputButton.setOnClickListener { v: View ->
            onClearButtonClick(v)
        }

        // 键盘输入监听
        binding.searchInput.setOnKeyListener(object : View.OnKeyListener {
            // Only ACTION_DOWN of ENTER starts a search, so the matching ACTION_UP does not start
            // a second one; other keys return false and keep their normal handling.
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.action == KeyEvent.ACTION_DOWN) {
                    onSearchClick()
                    return  true
                }
                return false
            }
        })
    }

    /**
     * Runs after onLoadMore has already incremented pageIndex, so it requests the next page.
     */
    fun loadMoreSearch() {
        presenter.searchVideos(
            binding.searchInput.text.toString(),
            pageIndex
        ) { activity, info ->
            onLoadMoreResult(
                activity,
                info
            )
        }

    }

    /**
     * Runs after onRefresh has reset pageIndex to 1.
     */
    fun refreshSearch() {
        presenter.searchVideos(
            binding.searchInput.text.toString(),
            pageIndex
        ) { activity, info ->
            onRefreshResult(
                activity,
                info
            )
        }

    }

    /**
     * An empty keyword shows a toast and neither searches nor writes history; TextUtils.isEmpty
     * treats whitespace as content, so "  " is still searched.
     */
    fun onSearchClick() {
        val keyword = binding.searchInput.text.toString()
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(R.string.search_content))
        } else {
            performSearch(keyword)
        }
    }

    /**
     * Steps run in this order: hide the keyboard, save the keyword, reset to page 1, then clear
     * the no-more-data flag so load-more works again after an earlier search reached its end.
     */
    fun performSearch(keyword: String) {
        KeyboardUtils.hideKeyboard(binding.searchInput)

        // 本地保存搜索记录
        searchViewModel.insert(SearchHistory(keyword))

        // 新的搜索从第一页开始
        pageIndex = 1
        binding.refreshLayout.setNoMoreData(false)

        // 搜索视频
        presenter.searchVideos(
            keyword,
            pageIndex
        ) { activity, info ->
            onFirstSearchResult(
                activity,
                info
            )
        }
    }

    /**
     * Mirrors onBackClick: from the result or empty panel it returns to the home panel, and it
     * leaves the screen only when the home panel is already visible.
     */
    override fun onBackPressed() {
        if (binding.searchHomeLayout.visibility == View.VISIBLE) {
            super@VideoSearchActivity.onBackPressed()
        }else {
            binding.searchHomeLayout.visibility = View.VISIBLE
            binding.resultLayout.visibility = View.GONE
            binding.emptyResultLayout.visibility = View.GONE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 输入框获取焦点
        focusSearchInput()
        // 加载搜索历史
        loadHistory()
        // Keeps the clear button visible only while the input has text; clearing the input through
        // the button hides it again through this watcher.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (charSequence != null) {
                    if (charSequence.isNotEmpty()) {
                        binding.clearInputButton.visibility = View.VISIBLE
                    } else {
                        binding.clearInputButton.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
    }

    /**
     * One listener shared by every history chip; onChipClick reads the keyword from the clicked
     * chip's text.
     */
    val chipClickListener = View.OnClickListener { v -> onChipClick(v) }

    fun addHistoryChip(name: String) {
        val chip = Chip(this)
        chip.setTextColor(Color.parseColor("#1a1a1a"))
        chip.chipBackgroundColor = resources.getColorStateList(R.color.color_chip_state)
        chip.text = name
        chip.setOnClickListener(chipClickListener)
        binding.historyChipGroup.addView(chip)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun createHotSearchItem(isRed: Boolean, content: String?, position_id: Int): View {
        val root = layoutInflater.inflate(R.layout.item_hot_search_new, null, false)
        val textView = root.findViewById<TextView>(R.id.ihsn_text)
        if (isRed) {
            textView.setTextColor(Color.parseColor("#F52D3D"))
            // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set
            // to its minimum size first or the icon would not show.
            val drawable = resources.getDrawable(R.mipmap.icon_hot)
            drawable.setBounds(
                0, 0, drawable.minimumWidth,
                drawable.minimumHeight
            )
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.setBackgroundResource(R.drawable.shape_rect_f6e7e9_15)
        } else {
            textView.setTextColor(Color.parseColor("#1a1a1a"))
            textView.setCompoundDrawables(null, null, null, null)
            textView.setBackgroundResource(R.drawable.shape_rect_f0f0f0_15)
        }
        // A null or empty content is shown as an empty label.
        if (TextUtils.isEmpty(content)) {
            textView.text = ""
        } else {
            textView.text = content
        }
        // A click fills the input, puts the cursor at the end, reports the click with its result
        // discarded through ignoreStatus, and then searches; an empty content ends in the
        // empty-keyword toast instead of a search.
        root.setOnClickListener { view ->
            ViewUtils.log("createHotSearchItem setOnClickListener   $content")
            // 更新搜索框内容
            binding.searchInput.setText(content)
            // 设置光标在最后
            binding.searchInput.setSelection(binding.searchInput.length())
            presenter.postHotSearchClick(position_id) { status ->
                ignoreStatus(status)
            }
            onSearchClick()
        }
        return root
    }

    /**
     * Shows at most 10 chips, in list order: 14 entries give chips for the first 10, and 3 entries
     * give 3 chips.
     */
    private fun showHistoryChips(historyList: List<SearchHistory>) {
        binding.historyChipGroup.removeAllViews()
        val size = historyList.size
        if (size <= 10) {
            for (history in historyList) {
                addHistoryChip(history.keyword)
            }
        } else {
            for (i in 0..<10) {
                addHistoryChip(historyList[i].keyword)
            }
        }

        // 根据是否有历史记录切换显示
        binding.historyHeader.visibility = if (historyList.isEmpty()) View.GONE else View.VISIBLE
        binding.emptyHistoryView.visibility = if (historyList.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Receives the status of a hot-search click report and discards it.
     */
    private fun ignoreStatus(status: StatusInfo) {}

    fun loadHotSearch() {
        presenter.fetchHotSearch { activity, info ->
            showHotSearchChips(activity, info)
        }
    }

    /**
     * Fills the empty-result panel's list; it is called only after a first search returned
     * nothing.
     */
    private fun showRecommend(activity: VideoSearchActivity, model: BaseListInfo<VideoInfo>) {
        recommendAdapter.setData(model.items)
    }

    /**
     * Restarts from page 1. refreshSearch hands its result to onRefreshResult, which replaces the
     * list instead of appending.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        binding.refreshLayout.setNoMoreData(false)
        refreshSearch()
    }

    /**
     * Moves to the next page. The results go through onLoadMoreResult, which appends to the current
     * list.
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex += 1
        loadMoreSearch()
    }

    /**
     * An empty page marks the end of the data so the footer stops asking for more; pageIndex keeps
     * its incremented value and addItems receives a count of 0.
     */
    private fun onLoadMoreResult(
        activity: VideoSearchActivity,
        model: BaseListInfo<VideoInfo>
    ) {
        showResultPanel()
        if (model.items.size <= 0) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        resultAdapter.addItems(model.items, model.items.size)
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * Replaces the whole list; unlike onFirstSearchResult, an empty reply still shows the result
     * panel, now with an empty list.
     */
    private fun onRefreshResult(
        activity: VideoSearchActivity,
        model: BaseListInfo<VideoInfo>
    ) {
        showResultPanel()
        resultAdapter.setData(model.items)
        binding.refreshLayout.finishRefresh()
    }

    /**
     * Decides the panel for a new search: a null or empty item list shows the empty panel and
     * requests recommendations, and any items fill the result list.
     */
    private fun onFirstSearchResult(
        activity: VideoSearchActivity,
        model: BaseListInfo<VideoInfo>
    ) {
        if (model.items == null || model.items.size <= 0) {
            binding.searchHomeLayout.visibility = View.GONE
            binding.resultLayout.visibility = View.GONE
            binding.emptyResultLayout.visibility = View.VISIBLE
            presenter.fetchRecommend { activity, info ->
                showRecommend(
                    activity,
                    info
                )
            }
        } else {
            showResultPanel()
            resultAdapter.setData(model.items)
        }
    }

    private fun onClearButtonClick(view: View?) {
        binding.searchInput.setText("")
    }

    /**
     * Deletes all stored history; the observer from loadHistory then receives an empty list and
     * shows emptyHistoryView.
     */
    private fun clearHistory(view: View?) {
        searchViewModel.deletall()
    }

    private fun clearKeyword(view: View?) {
        binding.searchInput.setText("")
    }

    /**
     * Leaves the screen only from the home panel; from any other panel it returns to the home
     * panel.
     */
    private fun onBackClick(view: View?) {
        if (binding.searchHomeLayout.visibility != View.VISIBLE) {
            binding.searchHomeLayout.visibility = View.VISIBLE
            binding.resultLayout.visibility = View.GONE
            binding.emptyResultLayout.visibility = View.GONE
        } else {
            finish()
        }
    }

    private fun onSearchButtonClick(view: View?) {
        onSearchClick()
    }

    /**
     * The cast holds because this listener is attached only in addHistoryChip; the chosen keyword
     * is saved to history again by performSearch.
     */
    private fun onChipClick(view: View?) {
        val chip = view as Chip
        val keyword = chip.text.toString()
        binding.searchInput.setText(keyword)
        binding.searchInput.setSelection(keyword.length)
        performSearch(keyword)
    }
}
