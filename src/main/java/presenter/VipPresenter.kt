/*
 * Thin aliases over PayPresenter. Each forwards its arguments unchanged, with goods fixed to type
 * 2 or 3. Request building stays in PayPresenter, and order verification in Presenter.
 */
package presenter

import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.EmailInfo
import com.dorbebex.novel.entity.GoogsInfo
import com.dorbebex.novel.entity.OrderInfo
import com.dorbebex.novel.entity.PaymentInfo
import mvp.PayPresenter

/** The VIP screen's requests, as it names them. */
class VipPresenter<V> : PayPresenter<V>() {

    fun getServiceEmail(callback: ViewCallback<V, EmailInfo>) = requestEmail(callback)

    fun getPaymentInfo(callback: ViewCallback<V, PaymentInfo>) = loadPaymentInfo(callback)

    fun getVipGoods(callback: ViewCallback<V, BaseListInfo<GoogsInfo>>) = loadCommodities(2, callback)

    fun getSvipGoods(callback: ViewCallback<V, BaseListInfo<GoogsInfo>>) = loadCommodities(3, callback)

    fun placeOrder(goodsId: String, novelId: Int, chapterId: Int, payType: Int, contentType: Int, callback: ViewCallback<V, OrderInfo>) =
        createOrder(goodsId, novelId, chapterId, payType, contentType, callback)

    /**
     * Like showPayError, this sends the report and discards the answer.
     */
    fun reportPayError(orderNo: String, code: Int, message: String) = showPayError(orderNo, code, message)
}
