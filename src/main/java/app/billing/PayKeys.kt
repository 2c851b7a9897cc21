/*
 * Billing log tag and the MMKV key for pending order numbers.
 */
package app.billing

/** 谷歌支付相关的固定 Key */
object PayKeys {
    const val TAG = "GooglePayUtils"
    const val ORDER_NO_LIST_KEY = "orderNoList"
}
