package pay

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.entity.CommodityInfo

/** Google Play's side of a payment: the goods' product details and the purchase flow. */
class PayHelper {
    private val billingClient get() = MyApplication.instance.payManager.billingClient

    /** Gives each item the store's details of its product, or null when the store has none. */
    fun queryProducts(list: List<CommodityInfo>) {
        val params = SkuDetailsParams.newBuilder().setSkusList(list.map { it.googsInfo.id }).setType(BillingClient.SkuType.INAPP).build()
        billingClient.querySkuDetailsAsync(params) { _, details ->
            list.forEach { item -> item.data = details?.find { it.sku == item.googsInfo.id } }
        }
    }

    /** The result reaches GooglePayManager's purchase listener. */
    fun pay(activity: Activity, commodityInfo: CommodityInfo) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(commodityInfo.data as SkuDetails).build())
    }
}
