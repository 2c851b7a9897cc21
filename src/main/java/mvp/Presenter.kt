/*
 * Common requests for MainActivity and the paying screens: verifying orders with each payment
 * channel, reporting payment errors, loading the user, the start config, banners and video
 * details. Verification and the user and config loads wrap a DataCallback in a view callback that
 * drops the view. Even so, they deliver only while a view is attached, because
 * ActivityPresenter.request checks the view first. A failed request only sets networkError and
 * never calls back.
 */
package mvp

import api.ApiClient
import api.ApiRequest
import callback.DataCallback
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.UserInfo
import com.dorbebex.novel.entity.HomeBannerInfo
import com.dorbebex.novel.entity.ServiceConfig
import com.dorbebex.novel.entity.SimpleReturn
import com.dorbebex.novel.entity.VideoDetailInfo
import presenter.ActivityPresenter

/** MainActivity's presenter; GooglePayManager and the paying screens verify the app's orders through it. */
open class Presenter<V> : ActivityPresenter<V>() {

    fun verifyGoogleOrder(orderNo: String, productId: String, purchaseToken: String, callback: DataCallback<SimpleReturn>) {
        val args = ApiRequest.create("App.Pay.VerifyOrder")
        args.add("order_no", orderNo)
        args.add("product_id", productId)
        args.add("purchase_token", purchaseToken)
        // Only an answer whose status is "success" reaches the callback; any other status produces
        // no call at all.
        request(ApiClient.service.verifyOrder(args.build())) { _, data -> if (data.status == "success") callback.onResult(data) }
    }

    fun verifyPaypalOrder(orderNo: String, paymentId: String, callback: DataCallback<SimpleReturn>) {
        val args = ApiRequest.create("App.Pay.VerifyOrderByPaypal")
        args.add("order_no", orderNo)
        args.add("payment_id", paymentId)
        // Unlike the Google check, every answer is passed on whatever its status, so the caller
        // must check it.
        request(ApiClient.service.verifyOrderByPaypal(args.build())) { _, data -> callback.onResult(data) }
    }

    fun verifyLianLianOrder(orderNo: String, callback: DataCallback<SimpleReturn>) {
        val args = ApiRequest.create("App.Pay.VerifyOrderByLianlian")
        args.add("order_no", orderNo)
        request(ApiClient.service.verifyOrderByLianlian(args.build())) { _, data ->
            if (data.status == "success") callback.onResult(data) else MyApplication.instance.showProgressDialog.setValue(false)
        }
    }

    fun showPayError(orderNo: String, code: Int, message: String) {
        val args = ApiRequest.create("App.Pay.PayError")
        args.add("order_no", orderNo)
        args.add("code", code)
        args.add("msg", message)
        // The report's answer is ignored; callers learn nothing of its outcome.
        request(ApiClient.service.reportPayError(args.build())) { _, _ -> }
    }

    fun loadUserInfo(callback: DataCallback<UserInfo>) {
        request(ApiClient.service.getUserInfo(ApiRequest.create("App.User.GetUserInfo").build())) { _, data -> callback.onResult(data) }
    }

    fun initData() {}

    fun fetchServiceConfig(callback: DataCallback<ServiceConfig>) {
        request(ApiClient.service.getStartConfig(ApiRequest.create("App.Start.Config").build())) { _, data -> callback.onResult(data) }
    }

    fun fetchBanners(callback: ViewCallback<V, BaseListInfo<HomeBannerInfo>>) {
        request(ApiClient.service.listHomeBanners(ApiRequest.create("App.Home.Banner").build()), callback)
    }

    /**
     * videoId goes out as video_id, and the detail reaches the attached view through the callback.
     */
    fun fetchVideoDetail(videoId: Int, callback: ViewCallback<V, VideoDetailInfo>) {
        val args = ApiRequest.create("App.Video.Detail")
        args.add("video_id", videoId)
        request(ApiClient.service.getVideoDetail(args.build()), callback)
    }
}
