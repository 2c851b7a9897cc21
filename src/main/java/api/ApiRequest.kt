/*
 * Assembles the arguments for one server call. create starts from the service name, the app's
 * version code and the fixed os type "android". It then adds the user id and token that
 * UserInfoHolder holds at that moment, a fixed channel and a language value. build adds nothing to
 * RequestArgs.
 */
package api

import com.android.baselib.network.protocol.RequestArgs
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R

import app.billing.UserInfoHolder

import util.VersionUtils

/**
 * 服务请求参数封装
 * @see RequestArgs
 */
class ApiRequest(
    service: String,
    versionCode: Int,
    osType: String
) : RequestArgs(
    service, versionCode, osType
) {

    override fun build(): String {
        return super.build()
    }

    companion object {

        fun create(service: String): ApiRequest {
            val application = MyApplication.instance
            val args = ApiRequest(service, VersionUtils.versionCode(application), "android")
            args.add("user_id", UserInfoHolder.getUserId())
            args.add("token", UserInfoHolder.getToken())
            args.add(
                "channel",
                "google"
            )
            // lang_type is a string resource resolved through localeContext.
            args.add("lang_type", application.localeContext.getString(R.string.lang_type))

            return args
        }

    }

}
