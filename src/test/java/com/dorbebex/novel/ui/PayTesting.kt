package com.dorbebex.novel.ui

import android.app.Dialog
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.novel.R
import org.robolectric.shadows.ShadowDialog

/** Lays the list out and clicks its item at position. */
fun RecyclerView.clickItem(position: Int) {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    layout(0, 0, 1080, measuredHeight)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The texts of the message dialogs (dialog_layout) shown so far. */
fun messageDialogs(): List<String> = ShadowDialog.getShownDialogs().mapNotNull { it.messageText() }

private fun Dialog.messageText() = findViewById<TextView>(R.id.tvContent)?.text?.toString()

/** A page request of the web view for url. */
fun pageRequest(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
