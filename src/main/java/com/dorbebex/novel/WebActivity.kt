/*
 * Shows a web page on its own screen. start puts the title and URL into the launching intent.
 * initData reads them back, sets the title text, hands the web view, URL and progress bar to a
 * WebManager, registers a JavaScript bridge and then loads the page. The back button goes through
 * the same manager, and the bridge lets page script read the user info as a JSON string.
 */
package com.dorbebex.novel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.dorbebex.novel.ui.NovelBaseActivity
import databinding.ActivityWebBinding
import presenter.ActivityPresenter
import app.billing.UserInfoHolder
import util.LanguageHelper
import web.WebManager

class WebActivity : NovelBaseActivity<ActivityPresenter<WebActivity>, ActivityWebBinding>(
    R.layout.activity_web
) {

    private val manager by lazy { WebManager() }

    override fun initData() {
        val title = intent.getStringExtra("web_title")
        val url = intent.getStringExtra("web_url")
        binding.titleText.text = title
        manager.setup(this, binding.webView, url, binding.progressBar, false)
        // Registered before load, so the first page already sees the bridge.
        binding.webView.addJavascriptInterface(JsInterface(), "DmJsInterface")
        manager.load()
    }

    override fun initEvent() {

    }

    override fun bindListeners() {
        binding.backButton.setOnClickListener { manager.back() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageHelper.attach(this)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {

    }

    inner class JsInterface {

        @JavascriptInterface
        fun getUserInfo(): String {
            return UserInfoHolder.getUserInfoJson().toString()
        }
    }

    companion object {
        fun start(context: Context?, title: String?, url: String) {
            context?.apply {
                startActivity(
                    Intent(this, WebActivity::class.java).putExtra("web_title", title)
                        .putExtra("web_url", url)
                )
            }
        }
    }
}
