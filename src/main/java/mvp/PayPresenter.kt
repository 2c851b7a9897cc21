/*
 * Payment-side requests for paying screens: channels, support email, goods by type, and order
 * creation. It extends Presenter, so the Google, PayPal and LianLian order verification is
 * inherited alongside them. Every request goes through ActivityPresenter.request and reaches the
 * callback only while a view is attached.
 */
package mvp

import api.ApiClient
import api.ApiRequest
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.EmailInfo
import com.dorbebex.novel.entity.GoogsInfo
import com.dorbebex.novel.entity.OrderInfo
import com.dorbebex.novel.entity.PaymentInfo

/** A paying screen: its payment channels, goods and orders, and the verification of a paid order. */
open class PayPresenter<V> : Presenter<V>() {

    fun loadPaymentInfo(callback: ViewCallback<V, PaymentInfo>) {
        request(ApiClient.service.getPaymentChannels(ApiRequest.create("App.Channel.Index").build()), callback)
    }

    fun requestEmail(callback: ViewCallback<V, EmailInfo>) {
        request(ApiClient.service.getEmail(ApiRequest.create("App.Home.Email").build()), callback)
    }

    /** Goods of one type: 1 coins, 2 VIP, 3 SVIP. */
    fun loadCommodities(type: Int = 1, callback: ViewCallback<V, BaseListInfo<GoogsInfo>>) {
        val args = ApiRequest.create("App.Goods.Index")
        args.add("type", type)
        request(ApiClient.service.listGoods(args.build()), callback)
    }

    /**
     * novelId is sent as book_id. The ids and payType are passed through without checks.
     */
    fun createOrder(goodsId: String, novelId: Int, chapterId: Int, payType: Int, contentType: Int, callback: ViewCallback<V, OrderInfo>) {
        val args = ApiRequest.create("App.Pay.CreateOrder")
        args.add("goods_id", goodsId)
        args.add("book_id", novelId)
        args.add("chapter_id", chapterId)
        args.add("pay_type", payType)
        args.add("content_type", contentType)
        request(ApiClient.service.createOrder(args.build()), callback)
    }
}
