/*
 * Shows a payment page in a WebView and turns what the page loads into an activity result.
 * onCreate reads the order number and page URL from the intent, configures the WebView, and gives
 * the order number to LianLianWebClient, which checks every loaded resource against two fixed URL
 * prefixes. The success prefix records the order locally and in the application's order stores,
 * then closes the page; the return prefix only closes it. Every exit path, including the on-screen
 * back button and the back key, finishes with RESULT_OK and isFromLianLian set to true, so the
 * result code alone does not separate success from cancel.
 */
package com.dorbebex.novel.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import dialog.LoadingDialog
import storage.MmkvStore
import app.billing.UserInfoHolder

class LianLianWebActivity : AppCompatActivity() {

    lateinit var webView: WebView
    var price = ""
    var orderNum = ""
    var payUrl = ""

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lian_lian_web)
        webView = findViewById(R.id.lianlian_webview)
        // getStringExtra gives null for a missing key, and toString() on that null yields the text
        // "null", so these fields are never null.
        price = intent.getStringExtra("price").toString()
        orderNum = intent.getStringExtra("orderNum").toString()
        payUrl = intent.getStringExtra("pay_url").toString()

        webView.settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
        }
        webView.isHapticFeedbackEnabled = false
        // Added before the first loadUrl so the initial page already sees the bridge.
        webView.addJavascriptInterface(JsBridge(this), "Android")
        // The order number is read from the intent above because the client copies it here.
        webView.webViewClient = LianLianWebClient(this, orderNum)
        webView.loadUrl(payUrl)

        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener {
            val intent = Intent()
            intent.putExtra("isFromLianLian", true)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Exposed to page JavaScript under the name Android; showToast shows the given text as a long
     * Toast.
     */
    class JsBridge(val context: Context) {
        fun showToast(toast: String) {
            //显示 Toast 提示
            Toast.makeText(context, toast, Toast.LENGTH_LONG).show()
        }
    }

    class LianLianWebClient(
        val activity: LianLianWebActivity,
        private val orderNum: String
    ) : WebViewClient() {
        var loadingDialog: LoadingDialog? = null

        /**
         * 开启loading弹框
         */
        fun showLoading() {
            // Creates the dialog on the first call and reuses it on later calls; does nothing
            // while the activity is finishing.
            if (null != activity) {
                if (activity.isFinishing) {
                    return
                }
                if (null != loadingDialog) {
                    loadingDialog!!.show()
                } else {
                    loadingDialog = LoadingDialog.create(activity)
                    if (null != loadingDialog) loadingDialog!!.showText("")
                }
            }
        }

        /**
         * Runs for every resource the page loads, not only for top-level navigations, so any
         * resource whose URL starts with either prefix ends the page.
         */
        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            Log.d("t1", "url=$url")
            //支付成功或返回地址时结束页面
            if (url?.startsWith("https://www.lianlian_success.com/") == true) {
                Log.d("t2", "this=$url")
                // The key is the user id followed by lianlian_order_num, so each user keeps only
                // the latest order number here.
                MmkvStore.mmkv()?.encode(UserInfoHolder.getUserId() + "lianlian_order_num", orderNum)
                MyApplication.instance.payManager.addOrderNo(orderNum)
                val application = MyApplication.instance
                application
                    .lianLianOrderRepository.lianLianPayOrder(orderNum, "payed_not_completed")
                val intent = Intent()
                intent.putExtra("isFromLianLian", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else if (url?.startsWith("https://www.lianlian_return.com/") == true) {
                val intent = Intent()
                intent.putExtra("isFromLianLian", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }

        /**
         * Returning false leaves every load to the WebView; this method only decides whether the
         * loading dialog appears.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            Log.d("test", "shouldOverrideUrl=" + request?.url)
            //支付返回地址不显示加载框
            if (!request?.url.toString()
                    .contains("https://celer-gateway.lianlianpay-inc.com/payment/return/")
            ) {
                showLoading()
            }
            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loadingDialog?.dismiss()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key closes the page without stepping back through WebView history and reports
        // the same result as the back button; it returns false for every key.
        return when (KeyEvent.KEYCODE_BACK == keyCode) {
            true -> {
                val intent = Intent()
                intent.putExtra("isFromLianLian", true)
                setResult(RESULT_OK, intent)
                finish()
                false
            }
            else -> {
                false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //状态栏深色图标
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
