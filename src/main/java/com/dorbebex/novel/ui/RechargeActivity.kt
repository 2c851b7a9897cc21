/*
 * Screen where the user picks a coin package and a payment channel, then pays through Google Pay,
 * a PayPal web page or a LianLian web page. initView reads the book extras and asks the presenter
 * which channels to show. updateUserInfo reloads the packages and splits them into a
 * first-recharge grid and a normal grid, auto-selecting one item. onPayClick creates an order for
 * the checked channel; the web channels return through activity-result launchers that verify the
 * order, store success flags and coins in MMKV under user-id-prefixed keys, and the next
 * updateUserInfo turns those flags into a coins dialog and resets them.
 */
package com.dorbebex.novel.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import adapter.CommodityAdapter
import analytics.AnalyticsLogger
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.MainActivity
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.UserInfo
import com.dorbebex.novel.entity.CommodityInfo
import com.dorbebex.novel.entity.EmailInfo
import com.dorbebex.novel.entity.GoogsInfo
import com.dorbebex.novel.entity.OrderInfo
import com.dorbebex.novel.entity.PaymentInfo
import com.dorbebex.novel.entity.SimpleReturn
import com.dorbebex.novel.ui.webview.LianLianWebActivity
import com.dorbebex.novel.ui.webview.PayPalActivity
import databinding.RechargeBinding
import dialog.DialogHelper
import mvp.PayPresenter
import mvp.Presenter
import storage.MmkvStore
import app.billing.UserInfoHolder
import java.math.BigDecimal
import java.util.Currency

class RechargeActivity : PayBaseActivity<PayPresenter<RechargeActivity>, RechargeBinding>(R.layout.activity_recharge) {

    /**
     * The three channel flags are set together by each channel click and by onPaymentInfoLoaded,
     * so only one is true after either. onPayClick tests them in the order Google Pay, PayPal,
     * LianLian.
     */
    var googlePaySelected = true
    var payPalSelected = false
    var lianLianSelected = false

    private var paypalPending = false
    private var lianLianPending = false
    /**
     * While true, the first eligible item met during list building is selected and its price
     * shown, then this turns false so later items stay unselected. onResume sets it back to true,
     * so each reload after returning to the screen auto-selects again.
     */
    var autoSelectPending = true

    /**
     * Read from the launching intent (default 0) and passed unchanged to every createOrder call.
     */
    var novelId = 0
    var chapterId = 0
    var contentType = 0

    var mainActivityRef: Presenter<MainActivity>? = null

    // 商品数据
    val firstRechargeList = mutableListOf<CommodityInfo>()
    /**
     * Both lists only grow through addFirstRechargeItem and addNormalItem; updateUserInfo clears
     * them before each reload so items are not duplicated.
     */
    val normalList = mutableListOf<CommodityInfo>()
    /**
     * Both adapters share adapterListener, which is attached in onViewReady.
     */
    var firstAdapter = CommodityAdapter(firstRechargeList, 1)
    var normalAdapter = CommodityAdapter(normalList, 2)

    /**
     * Order numbers are kept in fields between order creation and the activity result, because
     * verification runs after the web page returns and needs the same number.
     */
    private var paypalOrderNo = ""
    private var lianLianOrderNo = ""
    private var paypalAccount = ""

    /**
     * Launchers are registered as property initializers, so registration happens while the
     * activity is constructed, before it starts, as the Activity Result API requires.
     */
    private val paypalLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onPayPalResult(result)
        }

    private val lianLianLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onLianLianResult(result)
        }

    var adapterListener: CommodityAdapter.Listener = object : CommodityAdapter.Listener {
        override fun onItemClick(position: Int, type: Int) {
            // The type the adapter passes back picks the list: 1 indexes firstRechargeList, any
            // other value indexes normalList.
            val clickedItem = if (type == 1) firstRechargeList[position] else normalList[position]
            // The shown price is updated on every tap, even when the same item is tapped again.
            paymentAmount.text = "$" + clickedItem.googsInfo.price

            // Both grids are refreshed because the previously selected item may sit in the other
            // grid.
            if (currentCommodity() == null || currentCommodity() != clickedItem) {
                selectCommodity(clickedItem)
                refreshSelection(firstAdapter)
                refreshSelection(normalAdapter)
            }
        }
    }

    companion object {
        /**
         * With a null context nothing is started; omitted arguments default to 0, matching the
         * defaults initView reads back.
         */
        fun start(context: Context?, novelId: Int = 0, chapterId: Int = 0, contentType: Int = 0) {
            context?.let {
                val intent = Intent(it, RechargeActivity::class.java)
                intent.putExtra("novel_id", novelId)
                intent.putExtra("chapter_id", chapterId)
                intent.putExtra("content_type", contentType)
                it.startActivity(intent)
            }
        }
    }

    override fun initView() {
        novelId = intent.getIntExtra("novel_id", 0)
        chapterId = intent.getIntExtra("chapter_id", 0)
        contentType = intent.getIntExtra("content_type", 0)

        // Channel clicks are bound before payment info arrives, but the channel layouts only
        // become visible in onPaymentInfoLoaded.
        bindPayOptionClicks()
        loadPaymentInfo()

        MyApplication.eventReporter.onEvent("书币充值页面曝光")

        setTitleText(getString(R.string.about_book_coins))
        setRightText(getString(R.string.recharge_record))
        setOnRightClickListener { view -> onDetailClicked(view) }

        // Both grids use three columns.
        binding.firstRecyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.firstRecyclerView.adapter = firstAdapter

        binding.normalRecyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.normalRecyclerView.adapter = normalAdapter
    }

    private fun onDetailClicked(view: View) {
        MyApplication.eventReporter.onEvent("明细点击量")
        // Logged-out users are sent to login and the record screen is not opened.
        if (!isLogin()) {
            toLogin()
            return
        }
        val intent = Intent(this, GoldOpenRecordActivity::class.java)
        startActivity(intent)
    }

    private fun bindPayOptionClicks() {
        binding.googlePayLayout.setOnClickListener { view -> onGooglePayClicked(view) }
        binding.payPalLayout.setOnClickListener { view -> onPayPalClicked(view) }
        binding.lianLianLayout.setOnClickListener { view -> onLianLianClicked(view) }
    }

    private fun loadPaymentInfo() {
        presenter.loadPaymentInfo { _, data -> onPaymentInfoLoaded(data) }
    }

    /**
     * Asks the presenter for a support address and opens an email app with it through
     * openEmailApp.
     */
    private fun onFeedbackClicked(view: View) {
        MyApplication.eventReporter.onEvent("充值遇到问题点击量")
        presenter.requestEmail { _, data -> openEmailApp(data) }
    }

    private fun openEmailApp(emailInfo: EmailInfo) {
        val intent = Intent(Intent.ACTION_SENDTO)
        val email = emailInfo.email
        MyApplication.eventReporter.onEvent("拉起邮箱返回值" + email)
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps, with the address
        // prefilled.
        intent.setData(Uri.parse("mailto:" + email))
        startActivity(intent)
    }

    /**
     * Channel codes 0, 1 and 2 reveal the Google Pay, PayPal and LianLian layouts; other codes are
     * ignored. The default code checks one option with bookshelf_xz, unchecks the others with
     * bookshelf_wxz and sets the matching flag. Any other default leaves the flags as they were,
     * with Google Pay true from the field initializers if nothing was clicked.
     */
    private fun onPaymentInfoLoaded(data: PaymentInfo) {
        val channels = data.channel
        val defaultChannel = data.default
        paypalAccount = data.paypal_account

        for (ch in channels) {
            when (ch) {
                0 -> binding.googlePayLayout.visibility = View.VISIBLE
                1 -> binding.payPalLayout.visibility = View.VISIBLE
                2 -> binding.lianLianLayout.visibility = View.VISIBLE
            }
        }

        when (defaultChannel) {
            0 -> {
                binding.googlePayCheck.setImageResource(R.drawable.bookshelf_xz)
                binding.payPalCheck.setImageResource(R.drawable.bookshelf_wxz)
                binding.lianLianCheck.setImageResource(R.drawable.bookshelf_wxz)
                googlePaySelected = true
                payPalSelected = false
                lianLianSelected = false
            }
            1 -> {
                binding.googlePayCheck.setImageResource(R.drawable.bookshelf_wxz)
                binding.payPalCheck.setImageResource(R.drawable.bookshelf_xz)
                binding.lianLianCheck.setImageResource(R.drawable.bookshelf_wxz)
                payPalSelected = true
                googlePaySelected = false
                lianLianSelected = false
            }
            2 -> {
                binding.googlePayCheck.setImageResource(R.drawable.bookshelf_wxz)
                binding.payPalCheck.setImageResource(R.drawable.bookshelf_wxz)
                binding.lianLianCheck.setImageResource(R.drawable.bookshelf_xz)
                payPalSelected = false
                googlePaySelected = false
                lianLianSelected = true
            }
        }
    }

    /**
     * Wraps each GoogsInfo with its index, registers the full list through setCommodityList, then
     * partitions it. Example with autoSelectPending true and items A(is_first=1), B(0), C(1): a
     * logged-out or first-recharge user gets first grid [A, C] and normal grid [B] with A
     * selected; a returning user gets normal grid [B] with B selected, and A and C are dropped.
     */
    private fun loadCommodities(userInfo: UserInfo, info: BaseListInfo<GoogsInfo>) {
        val list = info.items
        val tempList = mutableListOf<CommodityInfo>()
        var index = 0
        for (item in list) {
            tempList.add(CommodityInfo(null, autoSelectPending, index, item))
            ++index
        }

        setCommodityList(tempList)

        for (i in tempList.indices) {
            if (!isLogin()) {
                addFirstRechargeItem(tempList, i)
            } else if (userInfo.isFirstRecharge) {
                addFirstRechargeItem(tempList, i)
            } else {
                addNormalItem(tempList, i)
            }
        }

        // The first-recharge grid is shown only to logged-out or first-recharge users; the normal
        // grid always gets its data.
        if (!isLogin()) {
            binding.firstRecyclerView.visibility = View.VISIBLE
            firstAdapter.setData(firstRechargeList)
        } else if (userInfo.isFirstRecharge) {
            binding.firstRecyclerView.visibility = View.VISIBLE
            firstAdapter.setData(firstRechargeList)
        } else {
            binding.firstRecyclerView.visibility = View.GONE
        }

        normalAdapter.setData(normalList)
    }

    /**
     * Items with is_first == 1 go to the first-recharge grid and may take the auto-selection; any
     * other item goes to the normal grid and is always unselected here, so in this path only a
     * first-recharge item can be auto-selected.
     */
    private fun addFirstRechargeItem(tempList: MutableList<CommodityInfo>, index: Int) {
        if (tempList[index].googsInfo.is_first == 1) {
            tempList[index].isSelect = autoSelectPending
            if (autoSelectPending) {
                selectCommodity(tempList[index])
                paymentAmount.text = "$" + tempList[index].googsInfo.price
                autoSelectPending = false
            }
            firstRechargeList.add(tempList[index])
        } else {
            tempList[index].isSelect = false
            normalList.add(tempList[index])
        }
    }

    private fun addNormalItem(tempList: MutableList<CommodityInfo>, index: Int) {
        // For returning users, first-recharge items are skipped entirely and never shown.
        if (tempList[index].googsInfo.is_first != 1) {
            tempList[index].isSelect = autoSelectPending
            if (autoSelectPending) {
                selectCommodity(tempList[index])
                paymentAmount.text = "$" + tempList[index].googsInfo.price
                autoSelectPending = false
            }
            normalList.add(tempList[index])
        }
    }

    /**
     * Matches rows by googsInfo.id rather than object identity, and notifies only rows whose state
     * changes: the current item, and items that were selected and now are not.
     */
    private fun refreshSelection(adapter: CommodityAdapter) {
        val list = adapter.data
        for (i in list.indices) {
            val item = list[i]
            val isCurrent = currentCommodity() != null && currentCommodity()?.googsInfo != null && item.googsInfo.id == currentCommodity()?.googsInfo?.id

            if (isCurrent) {
                item.isSelect = true
                adapter.notifyItemChanged(i)
            } else if (item.isSelect) {
                item.isSelect = false
                adapter.notifyItemChanged(i)
            }
        }
    }

    private fun onGooglePayClicked(view: View) {
        binding.googlePayCheck.setImageResource(R.drawable.bookshelf_xz)
        binding.payPalCheck.setImageResource(R.drawable.bookshelf_wxz)
        binding.lianLianCheck.setImageResource(R.drawable.bookshelf_wxz)
        googlePaySelected = true
        payPalSelected = false
        lianLianSelected = false
    }

    private fun onPayPalClicked(view: View) {
        binding.googlePayCheck.setImageResource(R.drawable.bookshelf_wxz)
        binding.payPalCheck.setImageResource(R.drawable.bookshelf_xz)
        binding.lianLianCheck.setImageResource(R.drawable.bookshelf_wxz)
        googlePaySelected = false
        payPalSelected = true
        lianLianSelected = false
    }

    private fun onLianLianClicked(view: View) {
        binding.googlePayCheck.setImageResource(R.drawable.bookshelf_wxz)
        binding.payPalCheck.setImageResource(R.drawable.bookshelf_wxz)
        binding.lianLianCheck.setImageResource(R.drawable.bookshelf_xz)
        googlePaySelected = false
        payPalSelected = false
        lianLianSelected = true
    }

    /**
     * A null argument does nothing. The goods id comes from currentCommodity(), not from the
     * argument. The order type is 1 for Google Pay, 3 for PayPal and 4 for LianLian, and each
     * channel gets its own creation callback.
     */
    override fun onPayClick(commodityInfo: CommodityInfo?) {
        if (commodityInfo != null) {
            if (googlePaySelected) {
                val goodsId = currentCommodity()!!.googsInfo.id
                presenter.createOrder(goodsId, novelId, chapterId, 1, contentType) { _, data -> onGooglePayOrderCreated(commodityInfo, data) }
            } else if (payPalSelected) {
                val goodsId = currentCommodity()!!.googsInfo.id
                presenter.createOrder(goodsId, novelId, chapterId, 3, contentType) { _, data -> onPayPalOrderCreated(data) }
            } else if (lianLianSelected) {
                val goodsId = currentCommodity()!!.googsInfo.id
                presenter.createOrder(goodsId, novelId, chapterId, 4, contentType) { _, data -> onLianLianOrderCreated(data) }
            }
        }
    }

    /**
     * Saves the order number and product id under keys prefixed with the user id before the
     * purchase starts. When commodityInfo.data is null the purchase is not started: loading is
     * hidden and error 101 is reported through the presenter.
     */
    private fun onGooglePayOrderCreated(commodityInfo: CommodityInfo, orderInfo: OrderInfo) {
        val mmkv = mmkvInstance()
        if (mmkv != null) {
            val googleOrderNumKey = UserInfoHolder.getUserId() + "google_order_num"
            mmkv.encode(googleOrderNumKey, orderInfo.order_no)
        }

        val productMmkv = mmkvInstance()
        if (productMmkv != null) {
            val googleProductIdKey = UserInfoHolder.getUserId() + "google_product_id"
            val id = currentCommodity()!!.googsInfo.id
            productMmkv.encode(googleProductIdKey, id)
        }

        if (commodityInfo.data == null) {
            hideLoading()
            Log.d("test", "未查到商品信息")
            presenter.showPayError(orderInfo.order_no, 101, "未查询到谷歌商店商品信息")
        } else {
            startPay(orderInfo, commodityInfo, "googlePay")
        }

        Log.d("test", "google pay, commodityInfo=$commodityInfo")
    }

    /**
     * Stores the price under user id + order number so onPayPalVerified can read it back for
     * analytics. The order is registered with payManager and marked "payed_not_completed" in the
     * repository before the PayPal page is launched.
     */
    private fun onPayPalOrderCreated(orderInfo: OrderInfo) {
        val payUrl = orderInfo.pay_url
        paypalOrderNo = orderInfo.order_no
        val mmkv = mmkvInstance()
        if (mmkv != null) {
            val key = UserInfoHolder.getUserId() + paypalOrderNo
            val price = currentCommodity()?.googsInfo?.price
            mmkv.putString(key, price)
        }

        val kPrivacyDeviceUUID = MmkvStore.mmkv()
        if (kPrivacyDeviceUUID != null) {
            val paypalOrderNumKey = UserInfoHolder.getUserId() + "paypal_order_num"
            kPrivacyDeviceUUID.encode(paypalOrderNumKey, paypalOrderNo)
        }

        MyApplication.instance.payManager.addOrderNo(paypalOrderNo)
        val paypalOrderRepository = MyApplication.instance.paypalOrderRepository
        paypalOrderRepository.paypalPayOrder(paypalOrderNo, "payed_not_completed", "")

        val intent = Intent(this, PayPalActivity::class.java)
        intent.putExtra("orderNum", orderInfo.order_no)
        intent.putExtra("pay_url", payUrl)
        paypalLauncher.launch(intent)

        // The log line uses currentCommodity()!!, so it needs a current item just as onPayClick
        // did.
        Log.d("test", "orderNum=${orderInfo.order_no}, paypaldata=${currentCommodity()!!.googsInfo.price}, payUrl=$payUrl")
    }

    /**
     * Stores the price under user id + order number for the analytics read in onLianLianVerified,
     * and passes order number, price and pay URL to the web page.
     */
    private fun onLianLianOrderCreated(orderInfo: OrderInfo) {
        lianLianOrderNo = orderInfo.order_no
        val payUrl = orderInfo.pay_url
        val mmkv = mmkvInstance()
        if (mmkv != null) {
            val key = UserInfoHolder.getUserId() + lianLianOrderNo
            val price = currentCommodity()?.googsInfo?.price
            mmkv.putString(key, price)
        }

        val intent = Intent(this, LianLianWebActivity::class.java)
        intent.putExtra("orderNum", orderInfo.order_no)
        intent.putExtra("price", currentCommodity()!!.googsInfo.price)
        intent.putExtra("pay_url", payUrl)

        lianLianLauncher.launch(intent)

        Log.d("test", "orderNum=${orderInfo.order_no}, lianliandata=${currentCommodity()!!.googsInfo.price}, payUrl=$payUrl")
    }

    /**
     * Proceeds only on RESULT_OK with result data. A missing paymentId extra becomes the text
     * "null" through toString, and that text is sent to verification together with the saved
     * paypalOrderNo.
     */
    private fun onPayPalResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            intent?.let {
                showLoading()
                val isPaySuccess = it.getStringExtra("paymentId").toString()
                Log.d("test", "paymentId=$isPaySuccess")
                val presenter = presenter as PayPresenter<RechargeActivity>
                presenter.verifyPaypalOrder(paypalOrderNo, isPaySuccess) { data -> onPayPalVerified(data) }
            }
        }
    }

    /**
     * Only status "success" acts; any other status just hides the loading view. On success it sets
     * the paypal_pay_success flag that updateUserInfo reads, ends the order in the repository,
     * syncs user info, drops the order from payManager and stores coins under the google_pay_coins
     * key shared by all channels.
     */
    private fun onPayPalVerified(data: SimpleReturn) {
        Log.d("test", "验证订单")
        hideLoading()
        val status = data.status
        if (status == "success") {
            paypalPending = false

            val kPrivacyDeviceUUID = MmkvStore.mmkv()
            val successKey = UserInfoHolder.getUserId() + "paypal_pay_success"
            kPrivacyDeviceUUID.encode(successKey, true)

            val paypalOrderRepository = MyApplication.instance.paypalOrderRepository
            paypalOrderRepository.orderEnd(paypalOrderNo)

            MyApplication.instance.payManager.syncUserInfo()
            MyApplication.instance.payManager.removeOrderNo(paypalOrderNo)

            val coins = data.coins
            val kPrivacyDeviceUUID2 = MmkvStore.mmkv()
            val coinsKey = UserInfoHolder.getUserId() + "google_pay_coins"
            kPrivacyDeviceUUID2.encode(coinsKey, coins)

            val kPrivacyDeviceUUID3 = MmkvStore.mmkv()
            // The price saved at order creation is read back with "0" as default. For example, a
            // stored "4.99" is logged as a 4.99 USD purchase.
            val price = kPrivacyDeviceUUID3?.getString(UserInfoHolder.getUserId() + paypalOrderNo, "0")
            AnalyticsLogger.factory.newLogger(application).logPurchase(BigDecimal(price), Currency.getInstance("USD"))
        }
    }

    /**
     * Proceeds only on RESULT_OK with result data; lianLianPending is raised before verification
     * and lowered in onLianLianVerified.
     */
    private fun onLianLianResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            intent?.let {
                showLoading()
                lianLianPending = true
                Log.d("test", "验证订单")
                val presenter = presenter as PayPresenter<RechargeActivity>
                presenter.verifyLianLianOrder(lianLianOrderNo) { data -> onLianLianVerified(data) }
            }
        }
    }

    /**
     * Runs the success steps for every verification callback, without reading data.status. The
     * steps mirror onPayPalVerified but use the LianLian flag, repository and order number.
     */
    private fun onLianLianVerified(data: SimpleReturn) {
        Log.d("test", "验证订单成功")
        lianLianPending = false

        val kPrivacyDeviceUUID = MmkvStore.mmkv()
        val successKey = UserInfoHolder.getUserId() + "lianlian_pay_success"
        kPrivacyDeviceUUID.encode(successKey, true)

        val lianLianOrderRepository = MyApplication.instance.lianLianOrderRepository
        lianLianOrderRepository.orderEnd(lianLianOrderNo)

        MyApplication.instance.payManager.syncUserInfo()
        MyApplication.instance.payManager.removeOrderNo(lianLianOrderNo)

        val coins = data.coins
        val kPrivacyDeviceUUID2 = MmkvStore.mmkv()
        val coinsKey = UserInfoHolder.getUserId() + "google_pay_coins"
        kPrivacyDeviceUUID2.encode(coinsKey, coins)

        val kPrivacyDeviceUUID3 = MmkvStore.mmkv()
        val price = kPrivacyDeviceUUID3?.getString(UserInfoHolder.getUserId() + lianLianOrderNo, "0")
        AnalyticsLogger.factory.newLogger(application).logPurchase(BigDecimal(price), Currency.getInstance("USD"))
    }

    /**
     * Only an error hides the loading view; a false value leaves it as it is.
     */
    private fun onNetworkErrorChanged(isError: Boolean) {
        if (isError) {
            hideLoading()
        }
    }

    /**
     * Mirrors the application-wide progress flag onto this screen's loading view.
     */
    private fun onProgressDialogChanged(show: Boolean) {
        if (show) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-arms auto-selection for the next commodity load.
        autoSelectPending = true
    }

    /**
     * Lists are cleared first because loadCommodities only appends to them. Commodities load
     * asynchronously, while the success flags below are checked right away.
     */
    override fun updateUserInfo(userInfo: UserInfo) {
        Log.d("test", "updateUserInfo")
        firstRechargeList.clear()
        normalList.clear()

        binding.coinsText.text = userInfo.coins
        presenter.loadCommodities { _, info -> loadCommodities(userInfo, info) }

        val kPrivacyDeviceUUID = MmkvStore.mmkv()
        val googlePaySuccessKey = UserInfoHolder.getUserId() + "google_pay_success"
        val googlePaySuccess = kPrivacyDeviceUUID.getBoolean(googlePaySuccessKey, false)
        val kPrivacyDeviceUUID2 = MmkvStore.mmkv()
        val paypalPaySuccessKey = UserInfoHolder.getUserId() + "paypal_pay_success"
        val paypalPaySuccess = kPrivacyDeviceUUID2.getBoolean(paypalPaySuccessKey, false)
        val kPrivacyDeviceUUID3 = MmkvStore.mmkv()
        val lianLianPaySuccessKey = UserInfoHolder.getUserId() + "lianlian_pay_success"
        val lianLianPaySuccess = kPrivacyDeviceUUID3.getBoolean(lianLianPaySuccessKey, false)

        // If any channel's success flag is set, the progress dialog is closed and all three flags
        // are reset, so the coins dialog appears once per payment; the stored coins value itself
        // is not cleared.
        if (googlePaySuccess || paypalPaySuccess || lianLianPaySuccess) {
            MyApplication.instance.showProgressDialog.setValue(false)
            val kPrivacyDeviceUUID4 = MmkvStore.mmkv()
            val googlePaySuccessKey = UserInfoHolder.getUserId() + "google_pay_success"
            kPrivacyDeviceUUID4.encode(googlePaySuccessKey, false)

            val kPrivacyDeviceUUID5 = MmkvStore.mmkv()
            val paypalPaySuccessKey = UserInfoHolder.getUserId() + "paypal_pay_success"
            kPrivacyDeviceUUID5.encode(paypalPaySuccessKey, false)

            val kPrivacyDeviceUUID6 = MmkvStore.mmkv()
            val lianLianPaySuccessKey = UserInfoHolder.getUserId() + "lianlian_pay_success"
            kPrivacyDeviceUUID6.encode(lianLianPaySuccessKey, false)

            val kPrivacyDeviceUUID7 = MmkvStore.mmkv()
            val googlePayCoinsKey = UserInfoHolder.getUserId() + "google_pay_coins"
            val coins = kPrivacyDeviceUUID7.getString(googlePayCoinsKey, "")
            // A null or empty coins string shows no dialog; for example "100" shows the dialog
            // with 100.
            if (coins != null && coins.isNotEmpty()) {
                DialogHelper.show(this, coins)
            }
        }
    }

    override fun setListeners() {
        super.setListeners()
        // Loads from UserInfoHolder directly only when the application-wide userInfo has no value
        // yet.
        if (MyApplication.instance.userInfo.getValue() == null) {
            updateUserInfo(UserInfoHolder.getUserInfo())
        }
        // Both observers are tied to this activity's lifecycle, so they stop when it is destroyed.
        MyApplication.instance.networkError.observe(this) { data -> onNetworkErrorChanged(data) }
        MyApplication.instance.showProgressDialog.observe(this) { show -> onProgressDialogChanged(show) }
    }

    override fun bindPresenter() {
        // Only the feedback button is wired here; channel buttons are wired in initView.
        binding.feedbackButton.setOnClickListener { view -> onFeedbackClicked(view) }
    }

    /**
     * The base class gets the pay button and the price label through these overrides, both taken
     * from the binding.
     */
    override val payButton: TextView
        get() = binding.pay

    override fun onViewReady(savedInstanceState: Bundle?) {
        // Listeners are attached here rather than in the adapter constructors because
        // adapterListener is declared after the adapters.
        firstAdapter.setListener(adapterListener)
        normalAdapter.setListener(adapterListener)
    }

    override fun createAdapter(): CommodityAdapter {
        // Returns a new empty adapter, separate from the two grid adapters.
        return CommodityAdapter()
    }

    override val paymentAmount: TextView
        get() = binding.paymentAmount

    interface Callback {
        fun onCallback(value: Int)
    }
}
