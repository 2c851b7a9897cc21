package com.dorbebex.novel.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dorbebex.novel.R

/** Fills the screen's title bar (layout include_layout): its title, and its back button closes the screen. */
fun Activity.initTitleBar(title: String) {
    findViewById<TextView>(R.id.tv_title).text = title
    findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
}
