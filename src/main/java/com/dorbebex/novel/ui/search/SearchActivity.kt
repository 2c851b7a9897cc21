/*
 * Runs a search screen that switches among a home panel (history chips and hot words), a results
 * list and a no-result panel with suggestions, by toggling their visibility. A search can start
 * from the search button, the Enter key, a history chip or a hot-word item, and each route ends in
 * search(), which saves history through the view model, resets paging to page 1 and asks the
 * presenter for results. The field pageIndex is shared by all paging paths: search and
 * pull-to-refresh set it to 1, and load-more increments it before each request. History arrives as
 * observed view-model data and the chip group is rebuilt on every change. Back returns from
 * results or no-result to home before it closes the activity.
 */
package com.dorbebex.novel.ui.search

import history.SearchHistory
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
import com.google.android.material.chip.Chip
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.db.SqlSearchFactory
import com.dorbebex.novel.db.SqlSearchViewModel
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.ui.NovelBaseActivity
import hotsearch.HotSearchAdapter
import adapter.ItemAdapter
import app.binding.SearchActivityBinding
import presentation.SearchPresenter
import toast.ToastUtils
import util.KeyboardUtils
import util.ViewUtils

class SearchActivity : NovelBaseActivity<SearchPresenter, SearchActivityBinding>(R.layout.activity_search) {
    var hotSearchList: ArrayList<NovelInfo> = ArrayList()

    var suggestList: ArrayList<NovelInfo> = ArrayList()

    var resultList: ArrayList<NovelInfo> = ArrayList()

    /**
     * One-based page number sent to presenter.search. For example, after a search and two
     * load-more gestures, the next request asks for page 3.
     */
    var pageIndex: Int = 1

    // 定义ViewModel
    val viewModel by viewModels<SqlSearchViewModel> {
        // The factory takes databaseHolder from the application object, so the cast throws
        // ClassCastException unless the application is a MyApplication.
        SqlSearchFactory(
            (application as MyApplication).databaseHolder
        )
    }

    /**
     * Each adapter is built over the list field declared above it.
     */
    var suggestAdapter: ItemAdapter<NovelInfo> = ItemAdapter(
        6, R.layout.item_powerful_list, suggestList
    )

    var resultAdapter: ItemAdapter<NovelInfo> = ItemAdapter(
        6, R.layout.item_powerful_list, resultList
    )

    /**
     * Attaches the three adapters, starts the hot-search list request, registers the refresh and
     * load-more listeners, then loads the hot words into hotChipGroup.
     */
    override fun initData() {
        binding.suggestRecycler.adapter = suggestAdapter
        binding.resultRecycler.adapter = resultAdapter
        val hotSearchAdapter = HotSearchAdapter(hotSearchList)
        binding.hotSearchRecycler.adapter = hotSearchAdapter
        presenter.loadHotSearchList { _, data ->
            hotSearchAdapter.setData(data.items)
        }

        binding.refreshLayout.setOnRefreshListener { pager ->
            pageIndex = 1
            // Re-enables load-more, because an earlier empty page may have marked the list as
            // having no more data.
            binding.refreshLayout.setNoMoreData(false)
            searchFirstPage()
        }

        binding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request, so loadMoreSearch always asks for the page after the
            // last one loaded.
            pageIndex++
            loadMoreSearch()
        }

        loadHotSearch()
    }

    override fun initLayoutManagers() {
        val hotSearchManager = LinearLayoutManager(this)
        binding.hotSearchRecycler.layoutManager = hotSearchManager

        val suggestManager = LinearLayoutManager(this)
        suggestManager.orientation = LinearLayoutManager.VERTICAL
        binding.suggestRecycler.layoutManager = suggestManager

        val resultManager = LinearLayoutManager(this)
        resultManager.orientation = LinearLayoutManager.VERTICAL
        binding.resultRecycler.layoutManager = resultManager

        // This only gives focus; the keyboard itself is shown later by focusSearchInput.
        binding.searchInput.requestFocus()
    }

    fun showResultView() {
        binding.resultLayout.visibility = View.VISIBLE
        binding.homeLayout.visibility = View.GONE
        binding.noResultLayout.visibility = View.GONE
    }

    /**
     * The header stays hidden until the first history emission decides whether it should show.
     */
    fun loadHistory() {
        binding.historyHeader.visibility = View.GONE
        // The activity is the lifecycle owner, so this callback runs on each change to stored
        // history, and the chip group is cleared first so chips are not added twice.
        viewModel.allData.observe(this) { searchHistories ->
            binding.historyChipGroup.removeAllViews()
            // With 15 stored entries only indices 0 to 9 become chips; with 7 entries all 7 do, in
            // the order the view model supplies.
            if (searchHistories.size > 10) { // 保留10条历史
                for (index in 0..9) {
                    addHistoryChip(searchHistories[index].name)
                }
            } else {
                for (searchHistory in searchHistories) {
                    addHistoryChip(searchHistory.name)
                }
            }

            // 若为空则隐藏历史索引
            binding.historyHeader.visibility =
                if (searchHistories.isEmpty()) View.GONE else View.VISIBLE
            binding.emptyHistoryView.visibility =
                if (searchHistories.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun bindListeners() {
        binding.backButton.setOnClickListener { v: View? ->
            if (binding.homeLayout.visibility != View.VISIBLE) {
                binding.homeLayout.visibility = View.VISIBLE
                binding.resultLayout.visibility = View.GONE
                binding.noResultLayout.visibility = View.GONE
            } else {
                finish()
            }
        }

        binding.searchButton.setOnClickListener { v: View? ->
            submitSearch()
        }

        binding.clearButton.setOnClickListener { v: View? ->
            binding.searchInput.setText("")
        }

        // 删除所有历史记录
        binding.deleteHistoryButton.setOnClickListener { v: View? -> viewModel.deletall() }

        binding.clearButton.setOnClickListener { v: View? ->
            binding.searchInput.setText("")
        }

        binding.searchInput.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Only ACTION_DOWN submits, so one Enter press, which delivers both down and up
                // events, searches once; returning true consumes the key.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.action == KeyEvent.ACTION_DOWN) {
                    submitSearch()

                    return true
                }
                return false
            }
        })
    }

    /**
     * Reads the current input text, so the page is fetched for whatever the field holds now.
     */
    fun loadMoreSearch() {
        presenter.search(binding.searchInput.text.toString(), pageIndex) { _, data ->
            showResultView()
            // An empty page triggers finishLoadMoreWithNoMoreData. addItems still runs, with zero items.
            if (data.items.size <= 0) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            // Appends the page to the results already shown rather than replacing them.
            resultAdapter.addItems(data.items, data.items.size)
            binding.refreshLayout.finishLoadMore()
        }
    }

    fun searchFirstPage() {
        // Used by pull-to-refresh after pageIndex is reset to 1; it replaces the whole result
        // list.
        presenter.search(binding.searchInput.text.toString(), pageIndex) { _, data ->
            showResultView()
            resultAdapter.setData(data.items)
            binding.refreshLayout.finishRefresh()
        }
    }

    fun submitSearch() {
        var searchContent = binding.searchInput.text.toString()
        // Only a zero-length string is rejected here; text made of spaces goes on to search.
        if (TextUtils.isEmpty(searchContent)) {
            ToastUtils.show(getString(R.string.search_content))
            return
        }
        search(searchContent)
    }

    /**
     * Steps run in order: hide the keyboard, store the keyword, reset paging, then request page 1.
     */
    fun search(searchContent: String) {
        KeyboardUtils.hideKeyboard(binding.searchInput)
        // Inserting changes stored history, which fires the loadHistory observer and refreshes the
        // chips.
        viewModel.insert(SearchHistory(searchContent))
        pageIndex = 1
        binding.refreshLayout.setNoMoreData(false)
        presenter.search(searchContent, pageIndex) { _, data ->
            if (data.items != null && data.items.size > 0) {
                showResultView()
                resultAdapter.setData(data.items)
            } else {
                binding.homeLayout.visibility = View.GONE
                binding.resultLayout.visibility = View.GONE
                binding.noResultLayout.visibility = View.VISIBLE

                presenter.loadSuggestions { _, suggestData ->
                    suggestAdapter.setData(suggestData.items)
                }

            }
        }
    }

    /**
     * The system back key follows the same rule as the back button: leave results or no-result for
     * home first, and close only from home.
     */
    override fun onBackPressed() {
        if (binding.homeLayout.visibility != View.VISIBLE) {
            binding.homeLayout.visibility = View.VISIBLE
            binding.resultLayout.visibility = View.GONE
            binding.noResultLayout.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityInit(savedInstanceState: Bundle?) {
        focusSearchInput()
        loadHistory()

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // A null sequence leaves the clear button as it was; otherwise it is shown only while
            // text exists.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.length > 0) {
                        binding.clearButton.visibility = View.VISIBLE
                    } else {
                        binding.clearButton.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(sequence: Editable?) {

            }
        })
    }

    /**
     * 添加一条历史记录标签
     * @param name 名字
     */
    fun addHistoryChip(name: String) {
        // Every chip shares chipClickListener, which reads the keyword back from the chip text.
        val chip = Chip(this)
        chip.setTextColor(Color.parseColor("#1a1a1a"))
        chip.chipBackgroundColor =
            resources.getColorStateList(R.color.color_chip_state)
        chip.text = name
        chip.setOnClickListener(chipClickListener)
        binding.historyChipGroup.addView(chip)
    }

    /**
     * 历史item的点击事件
     */
    val chipClickListener =
        View.OnClickListener { v ->
            val keyword = (v as Chip).text.toString()
            binding.searchInput.setText(keyword)
            // Puts the cursor after the keyword.
            binding.searchInput.setSelection(keyword.length)
            // Searching again also stores the keyword again in history.
            search(keyword)
        }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun createHotSearchItem(isHot: Boolean, content: String, position_id: Int): View {
        // Inflated with no parent, so the layout params come from hotChipGroup when the view is
        // added.
        val hotView =
            layoutInflater.inflate(R.layout.item_hot_search_new, null, false)
        val textView = hotView.findViewById<TextView>(R.id.ihsn_text)
        if (isHot) {
            textView.setTextColor(Color.parseColor("#F52D3D"))
            val drawable = resources.getDrawable(R.mipmap.icon_hot)
            // setCompoundDrawables draws with the drawable's bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.setBackgroundResource(R.drawable.shape_rect_f6e7e9_15)
        } else {
            textView.setTextColor(Color.parseColor("#1a1a1a"))
            // The plain style sets no icon.
            textView.setCompoundDrawables(null, null, null, null)
            textView.setBackgroundResource(R.drawable.shape_rect_f0f0f0_15)
        }

        // Empty content is shown as an empty string.
        if (TextUtils.isEmpty(content)) {
            textView.text = ""
        } else {
            textView.text = content
        }

        hotView.setOnClickListener {
            ViewUtils.log("createHotSearchItem setOnClickListener   $content")
            binding.searchInput.setText(content)
            binding.searchInput.setSelection(content.length)
            // Reports the item's position_id with an empty callback, then runs the search for its
            // text.
            presenter.recordHotSearch(position_id) { }
            search(content)
        }
        return hotView
    }

    /**
     * An empty or null word list returns early and keeps any chips already shown.
     */
    fun loadHotSearch() {
        presenter.loadHotWords { activity, data ->
            if (data.items == null || data.items.size <= 0) {
                return@loadHotWords
            }
            binding.hotChipGroup.removeAllViews()
            // A spacing of 15 dp is converted to pixels with the callback's activity.
            binding.hotChipGroup.setChipSpacing(ViewUtils.dp2px(activity, 15f))
            for (i in data.items.indices) {
                // The first two words, at indices 0 and 1, get the hot style; with 5 words,
                // indices 2 to 4 are plain.
                if (i <= 1) {
                    binding.hotChipGroup.addView(
                        createHotSearchItem(
                            true,
                            data.items[i].name,
                            data.items[i].position_id
                        )
                    )
                } else {
                    binding.hotChipGroup.addView(
                        createHotSearchItem(
                            false,
                            data.items[i].name,
                            data.items[i].position_id
                        )
                    )
                }
            }

        }
    }

    /**
     * 输入框获取焦点并唤出键盘
     */
    fun focusSearchInput() {
        // The request waits 500 ms after posting, then focuses the field, asks for the keyboard
        // with SHOW_IMPLICIT and moves the cursor to the end of the text.
        binding.searchInput.postDelayed({
            binding.searchInput.requestFocus()
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(
                binding.searchInput,
                InputMethodManager.SHOW_IMPLICIT
            )
            binding.searchInput.setSelection(binding.searchInput.text.toString().length)
        }, 500)
    }

}
