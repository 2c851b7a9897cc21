package com.dorbebex.novel.fragment.home

import adapter.ItemAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ApiRequest
import app.billing.UserInfoHolder
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.ui.detail.NovelDetailActivity
import com.google.android.material.tabs.TabLayout
import presenter.ActivityPresenter
import storage.MmkvStore

/**
 * The book city: a tab for each reading preference (sel_frequency 0 books, 1 male, 2 female), each
 * listing the must-read books for it. It opens on the user's stored preference.
 */
class BookCityFragment : Fragment(R.layout.fragment_book_city) {
    private val presenter = ActivityPresenter<BookCityFragment>()
    private val adapter = ItemAdapter<NovelInfo>(6, R.layout.item_powerful_list, ArrayList())
    private val tabs get() = view?.findViewById<TabLayout>(R.id.tab_layout)
    /** A tab chosen before the view was made. */
    private var tab: Int? = null

    init {
        instance = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attach(this)
        adapter.setOnItemClickListener { _, book, _ -> NovelDetailActivity.start(requireContext(), book.id) }
        val list = view.findViewById<RecyclerView>(R.id.rv_book_city)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val tabs = view.findViewById<TabLayout>(R.id.tab_layout)
        listOf(R.string.read_like_book, R.string.read_like_male, R.string.read_like_female).forEach { tabs.addTab(tabs.newTab().setText(it), false) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = load(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        selectTab(tab ?: MmkvStore.mmkv().getInt(UserInfoHolder.getUserId() + "sel_frequency", 0))
    }

    fun selectTab(index: Int) {
        tab = index
        tabs?.getTabAt(index)?.select()
    }

    /** Selects the tab of that preference and loads its list again. */
    fun setFrequency(frequency: Int) {
        val selected = tabs?.selectedTabPosition == frequency
        selectTab(frequency)
        if (selected) load(frequency)
    }

    private fun load(sex: Int) {
        val args = ApiRequest.create("App.Home.MustRead")
        args.add("sex", sex)
        presenter.request(ApiClient.service.listMustRead(args.build())) { _, data -> adapter.setData(data.items) }
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    companion object {
        /** The book city last made (MainActivity's page), or one of its own. */
        @JvmField
        var instance = BookCityFragment()

        fun getInstance() = instance
    }
}
