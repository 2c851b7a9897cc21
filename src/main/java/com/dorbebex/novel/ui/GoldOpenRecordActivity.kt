/*
 * pages holds two string lists, recharges at 0 and VIP records at 1, shared by the request
 * callbacks and PagesAdapter. Each response appends its formatted lines to its list and tells the
 * pager to rebind that page, which gives the page's ListView a new ArrayAdapter over the same
 * list. The two requests are independent, so either tab may fill first.
 */
package com.dorbebex.novel.ui

import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ApiRequest
import app.binding.ActivityGoldOpenRecordBinding
import com.dorbebex.novel.R
import com.google.android.material.tabs.TabLayoutMediator
import presenter.ActivityPresenter
import java.text.SimpleDateFormat
import java.util.Date

/** The user's recharges and VIP purchases, a tab each, a line per record. */
class GoldOpenRecordActivity :
    NovelBaseActivity<ActivityPresenter<GoldOpenRecordActivity>, ActivityGoldOpenRecordBinding>(R.layout.activity_gold_open_record) {
    val pages = listOf(mutableListOf<String>(), mutableListOf<String>())

    override fun initView() {
        initTitleBar(getString(R.string.recharge_record))
        binding.viewPager.adapter = PagesAdapter()
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.recharge_records else R.string.vip_records)
        }.attach()
        // With no "tab" extra, page 0 opens; false skips the scroll animation.
        binding.viewPager.setCurrentItem(intent.getIntExtra("tab", 0), false)
    }

    override fun initData() {
        presenter.request(ApiClient.service.listRechargeLog(ApiRequest.create("App.User.RechargeLog").build())) { _, info ->
            show(0, info.items.map { line(it.title, it.price, it.created) })
        }
        presenter.request(ApiClient.service.listVipLog(ApiRequest.create("App.Pay.VipLog").build())) { _, info ->
            show(1, info.items.map { line(it.title, it.price, it.created) })
        }
    }

    private fun line(title: String, price: String, created: Long) =
        "$title  $$price  " + SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(created * 1000))

    private fun show(page: Int, lines: List<String>) {
        // addAll appends, so a second call for the same page adds lines instead of replacing them.
        pages[page].addAll(lines)
        binding.viewPager.adapter?.notifyItemChanged(page)
    }

    private inner class PagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * There are always two pages, whether or not their data has arrived.
         */
        override fun getItemCount() = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val list = ListView(parent.context)
            list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(list) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ListView).adapter = ArrayAdapter(this@GoldOpenRecordActivity, android.R.layout.simple_list_item_1, pages[position])
        }
    }
}
