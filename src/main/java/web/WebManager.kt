/*
 * Prepares a WebView for one page and keeps the activity, view and url so that load and back can
 * act later. setup must run first, or the lateinit fields throw on access. load does nothing while
 * url is null.
 */
package web

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/** Shows a page in the screen's WebView with its loading progress; back walks the page history, then leaves. */
class WebManager {
    private lateinit var activity: Activity
    private lateinit var webView: WebView
    private var url: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    fun setup(activity: Activity, webView: WebView, url: String?, progressBar: ProgressBar, useCache: Boolean) {
        this.activity = activity
        this.webView = webView
        this.url = url
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // With useCache false, every load skips the cache.
        webView.settings.cacheMode = if (useCache) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
        // A plain WebViewClient keeps followed links inside this view.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // The bar is hidden only at 100, so the next page load shows it again.
                progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
    }

    fun load() {
        url?.let { webView.loadUrl(it) }
    }

    fun back() {
        if (webView.canGoBack()) webView.goBack() else activity.finish()
    }
}
