package com.dorbebex.novel.ui

import adapter.CommodityAdapter
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.UserInfo
import com.dorbebex.novel.entity.CommodityInfo
import com.dorbebex.novel.entity.GoogsInfo
import com.dorbebex.novel.entity.OrderInfo
import dialog.LoadingDialog
import pay.PayHelper
import storage.MmkvStore

/**
 * A screen that sells goods: the chosen item and its amount, the pay button, the user's info as it
 * changes, and the Google Play side of a payment. Paying starts the loading dialog and hands the
 * chosen item to onPayClick.
 */
abstract class PayBaseActivity<P : Any, B : ViewDataBinding>(layoutId: Int) : NovelBaseActivity<P, B>(layoutId) {
    abstract val payButton: TextView
    abstract val paymentAmount: TextView
    private var commodity: CommodityInfo? = null
    private var loadingDialog: LoadingDialog? = null
    private val payHelper by lazy { createPayHelper() }
    private val vipAdapter by lazy { createAdapter() }
    private val svipAdapter by lazy { createAdapter() }

    open fun createAdapter() = CommodityAdapter()

    open fun createPayHelper() = PayHelper()

    open fun onPayClick(commodityInfo: CommodityInfo?) {}

    /** Runs with each new user info. */
    open fun updateUserInfo(userInfo: UserInfo) {}

    override fun setListeners() {
        payButton.setOnClickListener {
            showLoading()
            onPayClick(commodity)
        }
        MyApplication.instance.userInfo.observe(this) { updateUserInfo(it) }
    }

    fun currentCommodity() = commodity

    fun selectCommodity(commodityInfo: CommodityInfo) {
        commodity = commodityInfo
    }

    /** The items get their Google Play product details, without which they can't be paid there. */
    fun setCommodityList(list: List<CommodityInfo>) = payHelper.queryProducts(list)

    fun startPay(orderInfo: OrderInfo, commodityInfo: CommodityInfo, payWay: String) = payHelper.pay(this, commodityInfo)

    fun mmkvInstance() = MmkvStore.mmkv()

    fun mmkvOrNull() = MmkvStore.mmkv()

    fun showLoading() {
        if (loadingDialog == null) loadingDialog = LoadingDialog.create(this)
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    fun getVipGoodsAdapter() = vipAdapter

    fun getSvipGoodsAdapter() = svipAdapter

    /** VIP goods; the first is chosen when the screen opened for VIP (vipType 1). */
    fun showNormalGoods(info: BaseListInfo<GoogsInfo>, vipType: Int) = showGoods(vipAdapter, info, vipType == 1)

    /** SVIP goods; the first is chosen when the screen opened for SVIP (vipType 2). */
    fun showSvipGoods(info: BaseListInfo<GoogsInfo>, vipType: Int) = showGoods(svipAdapter, info, vipType == 2)

    private fun showGoods(adapter: CommodityAdapter, info: BaseListInfo<GoogsInfo>, chooseFirst: Boolean) {
        val list = info.items.mapIndexed { index, goods -> CommodityInfo(null, false, index, goods) }.toMutableList()
        setCommodityList(list)
        adapter.setData(list)
        adapter.setListener { position, _ -> choose(list[position]) }
        if (chooseFirst && list.isNotEmpty()) choose(list[0])
    }

    private fun choose(commodityInfo: CommodityInfo) {
        selectCommodity(commodityInfo)
        paymentAmount.text = "$" + commodityInfo.googsInfo.price
        for (adapter in listOf(vipAdapter, svipAdapter)) {
            adapter.data.forEach { it.isSelect = it === commodityInfo }
            adapter.notifyDataSetChanged()
        }
    }
}
