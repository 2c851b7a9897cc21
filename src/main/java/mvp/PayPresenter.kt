package mvp

import api.ApiClient
import api.ApiRequest
import callback.DataCallback
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.EmailInfo
import com.dorbebex.novel.entity.GoogsInfo
import com.dorbebex.novel.entity.OrderInfo
import com.dorbebex.novel.entity.PaymentInfo
import com.dorbebex.novel.entity.SimpleReturn
import presenter.ActivityPresenter

/** A paying screen: its payment channels, goods and orders, and the verification of a paid order. */
open class PayPresenter<V> : ActivityPresenter<V>() {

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

    fun createOrder(goodsId: String, novelId: Int, chapterId: Int, payType: Int, contentType: Int, callback: ViewCallback<V, OrderInfo>) {
        val args = ApiRequest.create("App.Pay.CreateOrder")
        args.add("goods_id", goodsId)
        args.add("book_id", novelId)
        args.add("chapter_id", chapterId)
        args.add("pay_type", payType)
        args.add("content_type", contentType)
        request(ApiClient.service.createOrder(args.build()), callback)
    }

    fun reportPaymentError(orderNo: String, code: Int, message: String) {
        val args = ApiRequest.create("App.Pay.PayError")
        args.add("order_no", orderNo)
        args.add("code", code)
        args.add("msg", message)
        request(ApiClient.service.reportPayError(args.build())) { _, _ -> }
    }

    fun verifyPayPalPayment(orderNo: String, paymentId: String, callback: DataCallback<SimpleReturn>) {
        val args = ApiRequest.create("App.Pay.VerifyOrderByPaypal")
        args.add("order_no", orderNo)
        args.add("payment_id", paymentId)
        request(ApiClient.service.verifyOrderByPaypal(args.build())) { _, data -> callback.onResult(data) }
    }

    /** Answers only when the order is paid. */
    fun verifyLianLianOrder(orderNo: String, callback: DataCallback<SimpleReturn>) {
        val args = ApiRequest.create("App.Pay.VerifyOrderByLianlian")
        args.add("order_no", orderNo)
        request(ApiClient.service.verifyOrderByLianlian(args.build())) { _, data -> if (data.status == "success") callback.onResult(data) }
    }
}
