/*
 * Loads a payment page in a WebView and returns a payment id to the caller through the activity
 * result. onCreate shows a loading dialog, configures the WebView, builds PayPalWebClient with the
 * order number and that dialog, then loads the URL from the intent. The client checks each
 * navigation: the success prefix yields a payment id that is saved with the order and returned,
 * while the return prefix or backing out returns an empty paymentId. Every exit uses RESULT_OK, so
 * a caller can tell success only by a non-empty paymentId.
 */
package com.dorbebex.novel.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.db.entity.PaypalOrder
import dialog.LoadingDialog

class PayPalActivity : AppCompatActivity() {
    lateinit var webView: WebView
    var orderNum: String = ""
    var payUrl: String = ""
    /**
     * Handed to PayPalWebClient when the client is built; the client keeps its own reference to
     * the dialog that existed then.
     */
    var loadingDialog: LoadingDialog? = null
    var paymentId = ""


    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_pal)
        webView = findViewById(R.id.paypal_webview)
        // Must run before the client is created below, since the client copies loadingDialog at
        // construction and would otherwise hold null and never dismiss anything.
        showLoading()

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

        // A missing extra becomes the text "null" through toString(), so these fields are never
        // null.
        orderNum = intent.getStringExtra("orderNum").toString()
        payUrl = intent.getStringExtra("pay_url").toString()
        webView.webViewClient = PayPalWebClient(this, orderNum, loadingDialog)
        webView.loadUrl(payUrl)
        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener {
            val intent = Intent()
            intent.putExtra("paymentId", "")
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 开启loading弹框
     */
    fun showLoading() {
        // Creates the dialog on the first call and reuses it afterwards; does nothing while the
        // activity is finishing.
        if (isFinishing) {
            return
        }
        if (null != loadingDialog) {
            loadingDialog!!.show()
        } else {
            loadingDialog = LoadingDialog.create(this)
            if (null != loadingDialog) loadingDialog!!.showText("")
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

    class PayPalWebClient(
        val activity: PayPalActivity,
        private var orderNum: String,
        var loadingDialog: LoadingDialog?
    ) : WebViewClient() {

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
            super.onFormResubmission(view, dontResend, resend)
            Log.d("test", "onFormResubmission")
        }

        /**
         * Only logs, then leaves the decision about the lost render process to the base class.
         */
        override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
        ): Boolean {
            Log.d("test", "onRenderProcessGone")
            return super.onRenderProcessGone(view, detail)
        }

        /**
         * Compares each navigation with two fixed prefixes and returns false in every case,
         * leaving the load itself to the WebView.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            Log.d("test", "shouldOverrideUrl=" + request?.url)
            // The return prefix closes with an empty paymentId, the same result as cancelling.
            if (request?.url.toString().startsWith("http://www.paypal_return.com/")) {
                val intent = Intent()
                intent.putExtra("paymentId", "")
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else if (request?.url.toString().startsWith("http://www.paypal_success.com/")) {
                //从成功地址中截取 paymentId
                val url = request?.url.toString().substring(41).split("&")[0]
                Log.d("test1", "支付成功")

                // The payment id, taken as the text after the first 41 characters up to the first
                // '&', is stored with the order as payed_not_completed and then sent back as
                // paymentId.
                val application = MyApplication.instance
                application
                    .paypalOrderRepository.updateOrder(PaypalOrder(orderNum, "payed_not_completed", url))
                Log.d("test1", "支付成功2")
                val intent = Intent()
                intent.putExtra("paymentId", url)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()

            }
            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d("test", "onPageStarted")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d("test", "onPageFinished")
            // Dismisses the dialog shown in onCreate; this client never shows it again, so later
            // navigations run without a loading dialog.
            loadingDialog?.dismiss()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (KeyEvent.KEYCODE_BACK == keyCode) {
            true -> {
                // The back key first walks back through WebView history and closes with an empty
                // paymentId only when no history is left; it returns false for every key.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    val intent = Intent()
                    intent.putExtra("paymentId", "")
                    setResult(RESULT_OK, intent)
                    finish()
                }
                false
            }
            else -> {
                false
            }
        }
    }

    /**
     * Sets the light-status-bar flag on each resume so the bar keeps dark icons after returning
     * from another screen.
     */
    override fun onResume() {
        super.onResume()
        //状态栏深色图标
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
