/*
 * Shows the VIP membership purchase screen: it reads the novel, chapter, content and VIP type from
 * the launching Intent, shows the user's membership state, fills VIP and SVIP goods grids and lets
 * the user pick one of three payment channels. onPayClick places an order through VipPresenter
 * with a channel code, then either passes it to startPay through setOrder or opens a web payment
 * screen through an activity-result launcher. The result callbacks verify the order with the
 * presenter, close it in the order repository and payManager, store the returned coins and log
 * revenue from the price saved when the order was placed. The three *Selected flags are the shared
 * state that picks the order branch, and every selection path leaves exactly one of them true.
 */
package com.dorbebex.novel.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.billing.UserInfoHolder

import adapter.ItemAdapter

import analytics.AnalyticsLogger

import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.UserInfo
import com.dorbebex.novel.WebActivity
import com.dorbebex.novel.entity.CommodityInfo
import com.dorbebex.novel.entity.GoogsInfo
import com.dorbebex.novel.entity.OrderInfo
import com.dorbebex.novel.entity.VipRightInfo
import com.dorbebex.novel.ui.helpfeedback.HelpAndFeedbackActivity
import com.dorbebex.novel.ui.webview.LianLianWebActivity
import com.dorbebex.novel.ui.webview.PayPalActivity

import app.binding.BaseVipPayBinding

import image.ImageLoader

import java.math.BigDecimal
import java.util.Currency

import pay.PayHelper

import adapter.CommodityAdapter

import presenter.VipPresenter

import span.ClickableSpanBase

import storage.MmkvStore

import util.AppUtils

/**
 * Members used here but not declared in this class, such as presenter, binding, showLoading,
 * hideLoading, currentCommodity, startPay and mmkvOrNull, come from outside this class.
 */
class VIPActivity : PayBaseActivity<VipPresenter<VIPActivity>, BaseVipPayBinding>(R.layout.activity_vip) {
    private var paymentChannelAdapter: CommodityAdapter? = null
    private var orderAdapter: CommodityAdapter? = null

    var payType = 0
    private var pendingFlag = false
    private var verifyingOrder = false
    /**
     * Filled from Intent extras in onSetupViews; novelId, chapterId and contentType go into every
     * placeOrder call, and vipType is passed to showNormalGoods and showSvipGoods.
     */
    var novelId = 0
    var chapterId = 0
    var contentType = 0
    var vipType = 1

    /**
     * Set inside the placeOrder callback before the matching launcher fires, so the result
     * callbacks verify and close the order number stored here.
     */
    private var paypalOrderNo = ""
    private var lianLianOrderNo = ""
    private var paypalAccount = ""

    /**
     * Starts with Google Pay selected; onSelect* and loadPaymentInfo always set one flag true and
     * the other two false, and onPayClick reads them in that order.
     */
    var paypalSelected = false
    var lianLianSelected = false
    var googlePaySelected = true

    /**
     * Filled with four rights in onSetupViews and shown through vipRightAdapter in the horizontal
     * rights list.
     */
    var vipRights = arrayListOf<VipRightInfo>()
    var vipRightAdapter = ItemAdapter(6, R.layout.item_vip_right, vipRights)

    /**
     * Both launchers are registered as property initializers so they exist before the activity is
     * started, which the activity-result API requires.
     */
    private val paypalLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPaypalPayResult(result)
    }

    private val lianLianLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onLianLianPayResult(result)
    }

    /**
     * Verification only starts for RESULT_OK with a non-null data Intent; a cancelled result or
     * missing data leaves the order as it was.
     */
    private fun onLianLianPayResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.let {
                showLoading()
                // Marks the span between the verify request and its success callback, where it is
                // cleared again.
                verifyingOrder = true
                Log.d("test", "验证订单")
                this@VIPActivity.presenter.verifyLianLianOrder(lianLianOrderNo) { sr ->
                    Log.d("test", "验证订单成功")
                    verifyingOrder = false
                    // On success the order is closed in the repository, user info is resynced and
                    // the order number is dropped from payManager.
                    MyApplication.instance.lianLianOrderRepository.orderEnd(lianLianOrderNo)
                    MyApplication.instance.payManager.syncUserInfo()
                    MyApplication.instance.payManager.removeOrderNo(lianLianOrderNo)
                    // Stores the coin count returned by verification under the user id plus the
                    // google_pay_coins key.
                    MmkvStore.mmkv().encode(UserInfoHolder.getUserId() + "google_pay_coins", sr.coins)
                    hashMapOf<String, Any>().also { data ->
                        val price = MmkvStore.mmkv()?.getString(UserInfoHolder.getUserId() + lianLianOrderNo, "0")
                        AnalyticsLogger.factory.newLogger(application).logPurchase(BigDecimal(price), Currency.getInstance("USD"))
                    }
                }
            }
        }
    }

    private fun onPaypalPayResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.let {
                showLoading()
                // getStringExtra may return null, and toString on a null String? yields the text
                // "null", which is then sent as the payment id.
                val paymentId = it.getStringExtra("paymentId").also { paymentId ->
                    Log.d("test", "paymentId=$paymentId")
                }.toString()
                presenter.verifyPaypalOrder(paypalOrderNo, paymentId) { sr ->
                    hideLoading()
                    Log.d("test", "验证订单成功")
                    // Only status "success" finishes the order. Any other status leaves it
                    // registered in payManager and in the repository.
                    if (sr.status == "success") {
                        MyApplication.instance.paypalOrderRepository.orderEnd(paypalOrderNo)
                        MyApplication.instance.payManager.syncUserInfo()
                        MyApplication.instance.payManager.removeOrderNo(paypalOrderNo)
                        MmkvStore.mmkv().encode(UserInfoHolder.getUserId() + "google_pay_coins", sr.coins)
                        val price = MmkvStore.mmkv()?.getString(UserInfoHolder.getUserId() + paypalOrderNo, "0").also { price ->
                            Log.d("test", "paypal revenue=$price")
                        }

                        // Revenue is logged as USD from the price stored at order time, read from
                        // the same user id plus order number key.
                        AnalyticsLogger.factory.newLogger(application).logPurchase(BigDecimal(price), Currency.getInstance("USD"))
                    }
                }
            }
        }
    }

    /**
     * The extra defaults here (0, 0, 0 and 1) match the parameter defaults of Launcher.start.
     */
    override fun onSetupViews() {
        novelId = intent.getIntExtra("novel_id", 0)
        chapterId = intent.getIntExtra("chapter_id", 0)
        contentType = intent.getIntExtra("content_type", 0)
        vipType = intent.getIntExtra("vip_type", 1)

        MyApplication.eventReporter.onEvent("vip页面曝光量")

        // 标题
        setTitleText(getString(R.string.vip_membership), R.color.white)
        // 返回
        setBackIcon(R.mipmap.icon_back_white)
        // 客服
        setRightIcon(R.drawable.member_kf)
        // The right title icon asks the presenter for the service email and opens a mailto intent
        // with it.
        setOnRightClickListener { onCustomerServiceClick(it) }

        // 读取支付方式
        loadPaymentInfo()

        // VIP权益
        vipRights.addAll(
            listOf(
                VipRightInfo(
                    getString(R.string.thousands_of_books_for_free),
                    R.drawable.member_mf,
                    getString(R.string.all_VIP_books_are_free_left) + getString(R.string.vip_1) + getString(R.string.all_VIP_books_are_free_right)
                ),
                VipRightInfo(
                    getString(R.string.high_frequency_updates),
                    R.drawable.member_gpgx,
                    getString(R.string.read_them_in_advance)
                ),
                VipRightInfo(
                    getString(R.string.logo_for_VIP),
                    R.drawable.member_zgsf,
                    getString(R.string.Only_for_VIPs)
                ),
                VipRightInfo(
                    getString(R.string.Colorful_user_name),
                    R.drawable.member_yhm,
                    getString(R.string.Lighten_your_name)
                )
            )
        )

        with(binding) {
            // 已开通记录
            openRecord.setOnClickListener(::onOpenRecordClick)

            userNameText.setOnClickListener(::onLoginClick)

            // VIP and SVIP goods are both shown as three-column vertical grids.
            vipGoodsList.layoutManager = GridLayoutManager(this@VIPActivity, 3, RecyclerView.VERTICAL, false)
            // Both goods grids take their adapters from getVipGoodsAdapter and
            // getSvipGoodsAdapter; their items arrive later through showNormalGoods and
            // showSvipGoods.
            vipGoodsList.adapter = getVipGoodsAdapter()

            // vip权益
            vipRightList.layoutManager = LinearLayoutManager(this@VIPActivity, RecyclerView.HORIZONTAL, false)
            vipRightList.adapter = vipRightAdapter

            svipGoodsList.layoutManager = GridLayoutManager(this@VIPActivity, 3, RecyclerView.VERTICAL, false)
            svipGoodsList.adapter = getSvipGoodsAdapter()

            // 用户信息尚未加载时, 先显示缓存的用户
            if (MyApplication.instance.userInfo.getValue() == null) {
                updateUserInfo(UserInfoHolder.getUserInfo())
            }

            // The agreement text comes from the layout, and each of vip1 to vip4 must occur in it,
            // because addClickableSpan finds them with indexOf.
            val agreement = agreementText.text.toString()
            val vip1 = this@VIPActivity.getString(R.string.vip1)
            val vip2 = this@VIPActivity.getString(R.string.vip2)
            val vip3 = this@VIPActivity.getString(R.string.vip3)
            val vip4 = this@VIPActivity.getString(R.string.vip4)

            SpannableStringBuilder(agreement).also { spannable ->
                addClickableSpan(spannable, agreement, vip1) { view -> openUserAgreement(view) }
                addClickableSpan(spannable, agreement, vip2) { view -> openPrivacyPolicy(view) }
                addClickableSpan(spannable, agreement, vip3) { view -> openVipTerms(view) }
                // The help link overrides the default span color with red; the other three use the
                // default.
                addClickableSpan(spannable, agreement, vip4, "#ff0000") { view -> onHelpClick(view) }
                // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it
                // the text is only colored.
                agreementText.movementMethod = LinkMovementMethod.getInstance()
                agreementText.text = spannable
            }
        }
    }

    override fun onBindEvents() {
        super.onBindEvents()

        with(binding) {
            // google支付
            googlePayLayout.setOnClickListener(::onSelectGooglePay)
            // paypal支付
            paypalLayout.setOnClickListener(::onSelectPaypal)
            // 连连支付
            lianLianLayout.setOnClickListener(::onSelectLianLian)
        }

        // 用户信息尚未加载时, 先显示缓存的用户
        if (MyApplication.instance.userInfo.getValue() == null) {
            updateUserInfo(UserInfoHolder.getUserInfo())
        }

        MyApplication.instance.networkError.observe(this) { isError: Boolean ->
            onNetworkErrorChanged(isError)
        }
        MyApplication.instance.showProgressDialog.observe(this) { show: Boolean ->
            onShowProgressChanged(show)
        }
    }

    // 网络错误
    private fun onNetworkErrorChanged(isError: Boolean) {
        // Only an error hides the loading view; a false value changes nothing.
        if (isError) {
            hideLoading()
        }
    }

    // 正在进行
    private fun onShowProgressChanged(show: Boolean) {
        // Mirrors the shared progress flag onto this screen's loading view in both directions.
        if (show) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Each of the three select handlers marks its own check image with bookshelf_xz, the other two
     * with bookshelf_wxz, and sets the flags to match.
     */
    private fun onSelectGooglePay(view: View) {
        binding.googlePayCheck.setImageResource(R.drawable.bookshelf_xz)
        binding.paypalCheck.setImageResource(R.drawable.bookshelf_wxz)
        binding.lianLianCheck.setImageResource(R.drawable.bookshelf_wxz)
        googlePaySelected = true
        paypalSelected = false
        lianLianSelected = false
    }

    private fun onSelectPaypal(view: View) {
        binding.googlePayCheck.setImageResource(R.drawable.bookshelf_wxz)
        binding.paypalCheck.setImageResource(R.drawable.bookshelf_xz)
        binding.lianLianCheck.setImageResource(R.drawable.bookshelf_wxz)
        googlePaySelected = false
        paypalSelected = true
        lianLianSelected = false
    }

    private fun onSelectLianLian(view: View) {
        binding.googlePayCheck.setImageResource(R.drawable.bookshelf_wxz)
        binding.paypalCheck.setImageResource(R.drawable.bookshelf_wxz)
        binding.lianLianCheck.setImageResource(R.drawable.bookshelf_xz)
        googlePaySelected = false
        paypalSelected = false
        lianLianSelected = true
    }

    /**
     * Only the first occurrence of subs is styled, from start to start plus its length; e.g. s =
     * "Read Terms" and subs = "Terms" give spans over 5..10. subs must occur in s, since a -1
     * start makes setSpan throw, and color must be a format Color.parseColor accepts.
     */
    fun addClickableSpan(builder: SpannableStringBuilder, s: String, subs: String, color: String = "#F7413C", listener: View.OnClickListener) {
        s.indexOf(subs).also { start ->
            builder.setSpan(ListenerClickableSpan(listener), start, start + subs.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, start + subs.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    /**
     * Guests are sent to login; logged-in users open GoldOpenRecordActivity with the tab extra set
     * to 1.
     */
    private fun onOpenRecordClick(view: View) {
        MyApplication.eventReporter.onEvent("开通记录点击量")
        if (!isLogin())
            toLogin()
        else
            startActivity(Intent(this@VIPActivity, GoldOpenRecordActivity::class.java).putExtra("tab", 1))
    }

    private fun onLoginClick(view: View) {
        // Tapping the name only opens login when isLogin2 is false; for logged-in users it does
        // nothing.
        if (!UserInfoHolder.isLogin2()) {
            toLogin()
        }
    }

    private fun onHelpClick(view: View) {
        Intent(this, HelpAndFeedbackActivity::class.java).let { startActivity(it) }
    }

    private fun onCustomerServiceClick(view: View) {
        // The email from the presenter is put into a mailto URI, so the intent goes to whatever
        // email app handles ACTION_SENDTO.
        presenter.getServiceEmail { _, info ->
            Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:${info.email}")).let { startActivity(it) }
        }
    }

    override fun onReleaseResources() {}

    override fun onPreCreate(savedInstanceState: Bundle?) {}

    /**
     * Returns a new PayHelper on each call.
     */
    override fun createPayHelper(): PayHelper {
        return PayHelper()
    }

    /**
     * The presenter reports channel codes 0, 1 and 2 for Google Pay, PayPal and lianLian; each
     * listed code makes its row visible and any other code is ignored.
     */
    private fun loadPaymentInfo() {
        presenter.getPaymentInfo { _, info ->
            info.channel.forEach { channel ->
                when (channel) {
                    0 -> {
                        binding.googlePayLayout.visibility = View.VISIBLE
                    }

                    1 -> {
                        binding.paypalLayout.visibility = View.VISIBLE
                    }

                    2 -> {
                        binding.lianLianLayout.visibility = View.VISIBLE
                    }
                }
            }
            // info.default picks the preselected channel with the same codes; any other value
            // keeps the current selection, which is Google Pay on first load.
            when (info.default) {
                0 -> {
                    binding.googlePayCheck.setImageResource(R.drawable.bookshelf_xz)
                    binding.paypalCheck.setImageResource(R.drawable.bookshelf_wxz)
                    binding.lianLianCheck.setImageResource(R.drawable.bookshelf_wxz)
                    googlePaySelected = true
                    paypalSelected = false
                    lianLianSelected = false
                }

                1 -> {
                    binding.googlePayCheck.setImageResource(R.drawable.bookshelf_wxz)
                    binding.paypalCheck.setImageResource(R.drawable.bookshelf_xz)
                    binding.lianLianCheck.setImageResource(R.drawable.bookshelf_wxz)
                    googlePaySelected = false
                    paypalSelected = true
                    lianLianSelected = false
                }

                2 -> {
                    binding.googlePayCheck.setImageResource(R.drawable.bookshelf_wxz)
                    binding.paypalCheck.setImageResource(R.drawable.bookshelf_wxz)
                    binding.lianLianCheck.setImageResource(R.drawable.bookshelf_xz)
                    googlePaySelected = false
                    paypalSelected = false
                    lianLianSelected = true
                }

                else -> {}
            }

            paypalAccount = info.paypal_account
        }
    }

    /**
     * Each branch passes its own channel code to placeOrder: 1 for Google Pay, 3 for PayPal and 4
     * for lianLian. The first two dereference commodityInfo with !!, so a null argument throws
     * there.
     */
    override fun onPayClick(commodityInfo: CommodityInfo?) {
        if (googlePaySelected) {
            // The Google Pay order goes through setOrder, which saves the order data and calls
            // startPay when store product data exists.
            presenter.placeOrder(commodityInfo!!.googsInfo.id, novelId, chapterId, 1, contentType) { _, info ->
                setOrder(info, commodityInfo, "googlePay")
            }
        } else if (paypalSelected) {
            presenter.placeOrder(commodityInfo!!.googsInfo.id, novelId, chapterId, 3, contentType) { _, info ->
                paypalOrderNo = info.order_no
                // Saves the selected commodity's price under user id plus order number so the
                // result callback can log revenue for this order.
                mmkvOrNull()?.putString(UserInfoHolder.getUserId() + paypalOrderNo, currentCommodity()?.googsInfo?.price)
                // Keeps the latest PayPal order number under the user's paypal_order_num key.
                MmkvStore.mmkv()?.encode(UserInfoHolder.getUserId() + "paypal_order_num", paypalOrderNo)
                // The order is registered with payManager and marked payed_not_completed in the
                // repository before the browser flow starts; a verified success later removes and
                // ends it.
                MyApplication.instance.payManager.addOrderNo(paypalOrderNo)
                MyApplication.instance.paypalOrderRepository.paypalPayOrder(paypalOrderNo, "payed_not_completed", "")
                // PayPalActivity receives the order number and the server's pay_url; its result
                // comes back through paypalLauncher.
                Intent(this, PayPalActivity::class.java).apply {
                    putExtra("orderNum", info.order_no)
                    putExtra("pay_url", info.pay_url)
                }.let {
                    paypalLauncher.launch(it)
                }
                Log.d("test", "orderNum=${info.order_no}, data=${currentCommodity()!!.googsInfo.price}")
            }
        } else if (lianLianSelected) {
            // This branch reads the commodity from currentCommodity() rather than from the
            // commodityInfo parameter.
            presenter.placeOrder(currentCommodity()!!.googsInfo.id, novelId, chapterId, 4, contentType) { _, info ->
                lianLianOrderNo = info.order_no
                // Same price record as the PayPal branch, keyed by user id plus the lianLian order
                // number.
                mmkvOrNull()?.putString(UserInfoHolder.getUserId() + lianLianOrderNo, currentCommodity()?.googsInfo?.price)
                // LianLianWebActivity also gets the price as an extra, taken from
                // currentCommodity.
                Intent(this, LianLianWebActivity::class.java).apply {
                    putExtra("orderNum", info.order_no)
                    putExtra("price", currentCommodity()!!.googsInfo.price)
                    putExtra("pay_url", info.pay_url)
                }.let {
                    lianLianLauncher.launch(it)
                }
                Log.d("test", "orderNum=${info.order_no}, lianliandata=${currentCommodity()!!.googsInfo.price}, payUrl=${info.pay_url}")
            }
        }
    }

    /**
     * Same first-recharge filtering as loadVipGoods, applied to the SVIP goods before
     * showSvipGoods.
     */
    private fun loadSvipGoods(userInfo: UserInfo) {
        presenter.getSvipGoods { _, info ->
            if (!userInfo.isFirstRecharge) {
                (info.items as List<GoogsInfo>).filter { it.isFirst }.toCollection(arrayListOf()).iterator()
                    .forEach {
                        info.items.remove(it)
                    }
            }
            showSvipGoods(info, vipType)
        }
    }

    /**
     * For users who already made their first recharge, items flagged isFirst are copied to a new
     * list and removed from info.items; copying first avoids changing the list while iterating it.
     * E.g. [A(first), B, C(first)] becomes [B].
     */
    private fun loadVipGoods(userInfo: UserInfo) {
        presenter.getVipGoods { _, info ->
            if (!userInfo.isFirstRecharge) {
                (info.items as List<GoogsInfo>).filter { it.isFirst }.toCollection(arrayListOf()).iterator()
                    .forEach {
                        info.items.remove(it)
                    }
            }
            showNormalGoods(info, vipType)
        }
    }

    /**
     * The membership line is worked out from isVip and then isSVip, so the SVIP branch overrides
     * the badge. E.g. isVip with svip_expires_time 0 shows the VIP badge, while isSVip also true
     * switches it to the SVIP badge and SVIP validity.
     */
    override fun updateUserInfo(userInfo: UserInfo) {
        val guest = getString(R.string.not_log_in)
        val normalVip = getString(R.string.vip_is_not_available_yet)
        val sVip = getString(R.string.vip_is_not_available_yet)

        val normalDrawable = resources.getDrawable(R.drawable.member_bs_vip_h)
        var textColor = resources.getColor(R.color.gray_9f9f9f)
        var buttonBg = resources.getDrawable(R.mipmap.img_vip_bg_n)

        // 普通用户
        var userName = guest
        // Logged-in users get their avatar and name; guests get the no-login icon and the
        // not-logged-in text.
        if (userInfo.isLogin) {
            textColor = resources.getColor(R.color.white)
            ImageLoader.load(binding.userImage, userInfo.avatar)
            userName = userInfo.user_name
        } else {
            binding.userImage.setImageResource(R.mipmap.icon_no_login)
        }

        var badgeDrawable = resources.getDrawable(R.drawable.member_bs_vip_h)
        var currentNormalVip = getString(R.string.vip_is_not_available_yet)
        var currentSVip = getString(R.string.svip_is_not_available_yet)

        if (userInfo.isVip) {
            // A VIP with a non-zero SVIP expiry also gets SVIP validity text and the SVIP badge.
            if (userInfo.svip_expires_time != 0L) {
                currentSVip = getString(R.string.svip_validity, userInfo.sVipTime)
                badgeDrawable = resources.getDrawable(R.drawable.member_bs_svip)
                buttonBg = resources.getDrawable(R.mipmap.img_vip_bg)
            } else {
                badgeDrawable = resources.getDrawable(R.drawable.member_bs_vip)
                buttonBg = resources.getDrawable(R.mipmap.img_vip_bg)
            }
            currentNormalVip = getString(R.string.validity, userInfo.vipTime)
        }

        if (userInfo.isSVip) {
            // For SVIP users, VIP validity is only shown when a VIP expiry is also set.
            if (userInfo.vip_expires_time != 0L) {
                currentNormalVip = getString(R.string.validity, userInfo.vipTime)
                binding.vipValidity.text = currentNormalVip
            }

            val svipTime = userInfo.sVipTime
            currentSVip = getString(R.string.svip_validity, svipTime)
            badgeDrawable = resources.getDrawable(R.drawable.member_bs_svip)
            buttonBg = resources.getDrawable(R.mipmap.img_vip_bg)
        }
        with(binding) {
            userNameText.text = userName
            vipValidity.text = currentNormalVip
            svipValidity.text = currentSVip
            vipBadge.setImageDrawable(badgeDrawable)
            vipValidity.setTextColor(resources.getColor(R.color.C_B3B3B3))
            userNameText.setTextColor(resources.getColor(R.color.white))
        }

        // Both goods lists are reloaded on every user info update, since the first-recharge filter
        // depends on this userInfo.
        loadVipGoods(userInfo)
        loadSvipGoods(userInfo)

        // Clears the user's three *_pay_success flags each time user info is shown.
        MmkvStore.mmkv().encode(UserInfoHolder.getUserId() + "google_pay_success", false)
        MmkvStore.mmkv().encode(UserInfoHolder.getUserId() + "paypal_pay_success", false)
        MmkvStore.mmkv().encode(UserInfoHolder.getUserId() + "lianlian_pay_success", false)
    }

    /**
     * Gives the base class this layout's pay button and amount views.
     */
    override val payButton: TextView
        get() = binding.pay

    override val paymentAmount: TextView
        get() = binding.paymentAmount

    /**
     * The order number and product id are saved before the data check, so they are kept even when
     * the order fails with error 101 and startPay is skipped.
     */
    private fun setOrder(orderInfo: OrderInfo, commodityInfo: CommodityInfo, payWay: String) {
        mmkvOrNull()?.encode(UserInfoHolder.getUserId() + "google_order_num", orderInfo.order_no)
        // The product id comes from currentCommodity rather than from the commodityInfo parameter.
        mmkvOrNull()?.encode(UserInfoHolder.getUserId() + "google_product_id", currentCommodity()!!.googsInfo.id)
        if (commodityInfo.data == null) {
            hideLoading()
            // Reports error code 101 with the order number and returns, so startPay is not
            // reached.
            presenter?.reportPayError(orderInfo.order_no, 101, "未查询到谷歌商店商品信息")
            return
        }

        startPay(orderInfo, commodityInfo, payWay)
    }

    companion object Launcher {
        /**
         * A null context does nothing; otherwise the four values are sent as the extras
         * onSetupViews reads.
         */
        fun start(context: Context?, novel_id: Int = 0, chapter_id: Int = 0, content_type: Int = 0, vip_type: Int = 1) {
            context?.let { ctx ->
                Intent(ctx, VIPActivity::class.java).apply {
                    putExtra("novel_id", novel_id)
                    putExtra("chapter_id", chapter_id)
                    putExtra("content_type", content_type)
                    putExtra("vip_type", vip_type)
                }.apply {
                    ctx.startActivity(this)
                }
            }
        }
    }

    /**
     * Each of the three agreement links opens WebActivity with a localized title and a URL that
     * ends with the lang_type string from MyApplication's localeContext.
     */
    private fun openUserAgreement(view: View) {
        WebActivity.start(
            this, getString(R.string.user_agreement), "http://www.readerapp.example/?s=App.Agreement.Index&company=HonorNovel&name=" + AppUtils.getAppName(this) + "&lang_type=" + MyApplication.instance.localeContext.getString(R.string.lang_type)
        )
    }

    private fun openVipTerms(view: View) {
        WebActivity.start(
            this, getString(R.string.terms_for_vips), "http://www.readerapp.example/?s=App.Agreement.Vip&lang_type=" + MyApplication.instance.localeContext.getString(R.string.lang_type)
        )
    }

    private fun openPrivacyPolicy(view: View) {
        WebActivity.start(
            this, getString(R.string.privacy_policy), "http://www.readerapp.example/?s=App.Privacy.Index&company=HonorNovel&name=" + AppUtils.getAppName(this) + "&lang_type=" + MyApplication.instance.localeContext.getString(R.string.lang_type)
        )
    }

    /**
     * Forwards span clicks to the given listener, which lets addClickableSpan take plain lambdas.
     */
    class ListenerClickableSpan(val listener: View.OnClickListener) : ClickableSpanBase() {
        override fun onSpanClick(v: View) {
            listener.onClick(v)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Only removes the underline; the text color comes from the ForegroundColorSpan that
            // addClickableSpan sets over the same range.
            ds.isUnderlineText = false
        }
    }
}
