/*
 * Drives in-app purchases through the Play Billing client and reconciles paid orders with the
 * server. init loads the saved order-number set, builds the client with purchasesListener and
 * connects. A successful setup queries unconsumed in-app purchases and replays them through
 * handlePurchase. Each purchase is recorded in orderRepository and consumed, then passed to
 * verifyOrder, whose server callback closes the local order, refreshes the user, drops the order
 * number and logs revenue. resendUnfilledOrders retries verification for stored orders from
 * orderRepository, paypalOrderRepository and lianLianOrderRepository. presenter must be attached
 * first, or every server step is skipped.
 */
package app.billing

import analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import app.billing.PayKeys.TAG
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dorbebex.novel.MainActivity
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.db.entity.Order
import com.tencent.mmkv.MMKV
import mvp.Presenter
import storage.MmkvStore
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap

/** 管理 Google Play 支付、验证流程 */
class GooglePayManager(
    val application: MyApplication
) {

    /**
     * Assigned only in init, so any method that touches it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    /**
     * Counts disconnects since the last successful setup, and is reset to 0 only when setup
     * returns OK.
     */
    var retryCount = 0
    /**
     * With 3, the first and second disconnects each reconnect (retryCount 1 and 2), and the third
     * stops, so at most two automatic reconnects follow a good setup.
     */
    val maxRetries = 3
    /**
     * While this is null, every verify call, error report and user refresh silently does nothing
     * because of the safe calls.
     */
    var presenter: Presenter<MainActivity>? = null

    /**
     * In-memory copy of pending order numbers, written to the default MMKV under ORDER_NO_LIST_KEY
     * on every add or remove; init replaces it with the stored set.
     */
    var orderNoSet: MutableSet<String> = mutableSetOf()

    /**
     * Registered on the billing client in init, so results from the purchase flow arrive in
     * onPurchasesUpdated.
     */
    val purchasesListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            onPurchasesUpdated(billingResult, purchases)
        }

    // ========== 支付流程 ==========
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.e(TAG, " onPurchasesUpdated: billingResult $billingResult purchases $purchases")
        Log.e("test2", "  responseCode ${billingResult.responseCode} ")
        Log.e(TAG, "  debugMessage ${billingResult.debugMessage} ")

        // The order number and product id of the purchase in progress are keyed by the current
        // user id, so they must be stored under that user before the purchase starts.
        val orderNo = MmkvStore.mmkv().decodeString(UserInfoHolder.getUserId() + "google_order_num")
        val productId = MmkvStore.mmkv().decodeString(UserInfoHolder.getUserId() + "google_product_id")

        // Success needs both an OK code and a non-null list; any other code, such as a user
        // cancel, takes the error branch.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { purchase ->
                presenter?.verifyGoogleOrder(orderNo.toString(), productId.toString(), purchase.purchaseToken){ }
                handlePurchase(purchase)
            }
        } else {
            // Errors are reported only when a non-empty order number is stored, with the debug
            // message, if any, appended after "支付-".
            orderNo?.let {
                if (it.isNotEmpty()) {
                    if (billingResult.debugMessage.isNullOrEmpty()) {
                        presenter?.showPayError(it, billingResult.responseCode, "支付")
                    } else {
                        presenter?.showPayError(
                            it,
                            billingResult.responseCode,
                            "支付-" + billingResult.debugMessage
                        )
                    }
                }
            }
            // Hides the progress dialog on failure; on success, syncUserInfo hides it after
            // verification.
            MyApplication.instance.showProgressDialog.value = false
        }
    }

    @SuppressLint("SuspiciousIndentation")
    private fun handlePurchase(purchase: Purchase) {
        // The returned Order is what verifyOrder receives once consumption succeeds;
        // consumptionOrder is called with the token before consumeAsync starts.
        val order = application.orderRepository.userPayOrder(purchase)
        application.orderRepository.consumptionOrder(purchase.purchaseToken)

        Log.e(TAG, " handlePurchase productId: $order")
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        // Consuming the purchase lets the product be bought again; the callback is asynchronous,
        // so verification runs only inside it.
        billingClient.consumeAsync(consumeParams) { billingResult, str ->
            Log.e(TAG, " billingResult.responseCode: ${billingResult.responseCode}")
            Log.e(TAG, " billingResult.debugMessage: ${billingResult.debugMessage}")
            Log.e(TAG, " str: $str")
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    Log.d(TAG, " Consumption successful. Delivering entitlement. $str")
                    // Flags a successful payment for the current user before server verification
                    // begins.
                    MmkvStore.mmkv().encode(UserInfoHolder.getUserId() + "google_pay_success", true)
                    verifyOrder(order)
                }

                else -> {
                    // Marks the order as failed by token, then reports it under the stored order
                    // number with the stage label "消耗".
                    application.orderRepository.orderError(purchase.purchaseToken)
                    Log.e(TAG, " Error while consuming: ${billingResult.debugMessage}")
                    val orderNo = MmkvStore.mmkv().decodeString(UserInfoHolder.getUserId() + "google_order_num")
                    orderNo?.let {
                        if (it.isNotEmpty()) {
                            if (billingResult.debugMessage.isNullOrEmpty()) {
                                presenter?.showPayError(it, billingResult.responseCode, "消耗")
                            } else {
                                presenter?.showPayError(
                                    it,
                                    billingResult.responseCode,
                                    "消耗 - " + billingResult.debugMessage
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // ========== 查询未消耗订单 ==========
    private fun onQueryPurchasesResult(
        billingResult: BillingResult,
        purchasesResult: List<Purchase?>
    ) {
        // A failed query is dropped, and the next query only happens after another successful
        // setup.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        for (purchase in purchasesResult) {
            // Pending purchases are skipped; PURCHASED ones are reported with code 202 and then
            // consumed and verified, which recovers payments whose earlier flow did not finish.
            if (purchase?.purchaseState == Purchase.PurchaseState.PURCHASED) {
                presenter?.showPayError(purchase.orderId, 202, "未消耗补单")
                handlePurchase(purchase)
            }
        }
    }

    /**
     * Runs after each successful setup and uses the INAPP type, so subscriptions are not queried.
     */
    private fun queryInappPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, purchasesResult ->
            onQueryPurchasesResult(billingResult, purchasesResult)
        }
    }

    // ========== 验证订单 ==========
    fun resendUnfilledOrders() {
        //Google充值补单
        application.orderRepository.unfilledOrders.forEach { item ->
            presenter?.showPayError(item.orderNo, 202, "未验证补单")
            // Each stored order is reported with code 202 before it is re-verified; the verify
            // methods return early when logged out, which leaves the order for a later call.
            verifyOrder(item)
        }
        //Paypal充值补单
        application.paypalOrderRepository.unfilledOrders.forEach { item ->
            Log.d("test","未完成的paypal支付订单：${item}")
            presenter?.showPayError(item.order_id, 202, "未验证补单")
            verifyPaypalOrder(item.order_id, item.payment_id)
        }
        //连连充值补单
        application.lianLianOrderRepository.unfilledOrders.forEach { item ->
            Log.d("test","未完成的连连支付订单：${item}")
            presenter?.showPayError(item.order_id, 202, "未验证补单")
            verifyLianLianOrder(item.order_id)
        }
    }

    fun verifyLianLianOrder(orderNo: String) {
        // When logged out, verification is skipped and the order stays unfilled; unlike
        // verifyPaypalOrder, the callback treats any response as success.
        if (!UserInfoHolder.isLogin2()) return
        presenter?.verifyLianLianOrder(orderNo) { str ->
            application.lianLianOrderRepository.orderEnd(orderNo)
            syncUserInfo()
            removeOrderNo(orderNo)
            MmkvStore.mmkv().encode(UserInfoHolder.getUserId() + "google_pay_coins", str.coins)
            // Revenue comes from the entry keyed by user id plus order number, defaulting to "0",
            // and is logged in USD.
            val revenue = MmkvStore.mmkv()?.getString(UserInfoHolder.getUserId() + orderNo, "0")
            AnalyticsLogger.factory.newLogger(application)
                .logPurchase(BigDecimal(revenue), Currency.getInstance("USD"))
        }
    }

    fun verifyPaypalOrder(orderNo: String, paymentId: String) {
        if (UserInfoHolder.isLogin2()) {
            presenter?.verifyPaypalOrder(orderNo, paymentId) { str ->
                Log.d("test","补单status=${str.status}")
                // Only "success" completes the order; "no" deletes the local order and reports
                // code 203; any other status leaves the order for a later resend.
                if (str.status == "success") {
                    application.paypalOrderRepository.orderEnd(orderNo)
                    syncUserInfo()
                    removeOrderNo(orderNo)
                    MmkvStore.mmkv().encode(UserInfoHolder.getUserId() + "google_pay_coins", str.coins)
                    val revenue = MmkvStore.mmkv()?.getString(UserInfoHolder.getUserId() + orderNo, "0")
                    AnalyticsLogger.factory.newLogger(application)
                        .logPurchase(BigDecimal(revenue), Currency.getInstance("USD"))
                } else if(str.status == "no"){
                    val orderBean = application.paypalOrderRepository.getPayPalOrder(orderNo)
                    application.paypalOrderRepository.delOrder(orderBean)
                    presenter?.showPayError(orderNo, 203, "无效订单")
                }
            }
        }
    }

    fun verifyOrder(item: Order) {
        // Requires login; the callback closes the order by purchase token, refreshes the user,
        // drops the order number and stores the returned coins.
        if (!UserInfoHolder.isLogin2()) return

        Log.e(TAG, "appPayVerifyOrder orderNo   : $item")
        presenter?.verifyGoogleOrder(item.orderNo, item.productId, item.purchaseToken) { str ->
            Log.e(TAG, "appPayVerifyOrder str   : $str")
            application.orderRepository.orderEnd(item.purchaseToken)
            syncUserInfo()
            removeOrderNo(item.orderNo)
            MmkvStore.mmkv().encode(UserInfoHolder.getUserId() + "google_pay_coins", str.coins)
            var map: MutableMap<String, Any> = HashMap()
            val revenue = MmkvStore.mmkv()?.getString(UserInfoHolder.getUserId() + item.orderNo, "0")
            // The logged purchase carries orderId and productId as the content type and content id
            // parameters.
            val bundle = Bundle()
            bundle.putString("fb_content_type", item.orderId)
            bundle.putString("fb_content_id", item.productId)
            AnalyticsLogger.factory.newLogger(application)
                .logPurchaseWithParams(BigDecimal(revenue), Currency.getInstance("USD"), bundle)
        }
    }

    // ========== 工具方法 ==========
    fun removeOrderNo(id: String) {
        // Removing an id that is absent still rewrites the stored set.
        orderNoSet.remove(id)
        MMKV.defaultMMKV()?.putStringSet(PayKeys.ORDER_NO_LIST_KEY, orderNoSet)
    }

    fun addOrderNo(id: String) {
        orderNoSet.add(id)
        MMKV.defaultMMKV()?.putStringSet(PayKeys.ORDER_NO_LIST_KEY, orderNoSet)
    }

    // ========== 连接 Google 支付服务 ==========
    fun init() {
        // The current set is passed as the default, so when nothing is stored the empty in-memory
        // set is kept.
        MMKV.defaultMMKV()?.getStringSet(PayKeys.ORDER_NO_LIST_KEY, orderNoSet)?.let {
            orderNoSet = it
        }

        // enablePendingPurchases lets pending purchases arrive; onQueryPurchasesResult ignores
        // them until they reach PURCHASED.
        billingClient =
            BillingClient.newBuilder(application)
                .setListener(purchasesListener)
                .enablePendingPurchases()
                .build()

        startConnection()
    }

    /**
     * Attach this before purchases complete; results that arrive earlier are not reported or
     * verified.
     */
    fun attachPresenter(presenter: Presenter<MainActivity>) {
        this.presenter = presenter
    }

    fun startConnection() {
        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    Log.e(TAG, " onBillingSetupFinished:${billingResult.responseCode} ")
                    // A failed setup neither retries nor resets retryCount.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        queryInappPurchases()
                        retryCount = 0
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Log.e(TAG, " onBillingServiceDisconnected  ")
                    // Each disconnect counts toward maxRetries, even when earlier reconnects
                    // succeeded without an OK setup.
                    retryCount++
                    if (retryCount < maxRetries) retryConnect()
                }
            }
        )
    }

    private fun retryConnect() {
        startConnection()
    }

    fun syncUserInfo() {
        // Loads the user from the server, stores it through UserInfoHolder, hides the progress
        // dialog and publishes it to userInfo.
        presenter?.loadUserInfo {
            UserInfoHolder.saveUserInfo(it)
            MyApplication.instance.showProgressDialog.value = false
            MyApplication.instance.userInfo.value = it
        }
    }
}
