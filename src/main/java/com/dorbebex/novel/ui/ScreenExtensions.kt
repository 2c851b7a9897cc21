/*
 * Extensions that let an Activity with the shared title bar set its title colour, back icon and
 * right-hand text, icon and click action, and ask whether a user is logged in.
 */
package com.dorbebex.novel.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.billing.UserInfoHolder
import com.dorbebex.novel.R

/* A title bar with a right-hand action (layout include_title_right), and the login a screen may ask for. */

fun Activity.setTitleText(text: String, color: Int = R.color.black) {
    initTitleBar(text)
    // getColor turns the colour resource into a colour value, black by default.
    findViewById<TextView>(R.id.tv_title).setTextColor(getColor(color))
}

fun Activity.setBackIcon(icon: Int) = findViewById<View>(R.id.iv_back).setBackgroundResource(icon)

fun Activity.setRightText(text: String) {
    findViewById<TextView>(R.id.tv_right).text = text
}

fun Activity.setRightIcon(icon: Int) = findViewById<TextView>(R.id.tv_right).setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)

fun Activity.setOnRightClickListener(listener: View.OnClickListener) = findViewById<View>(R.id.tv_right).setOnClickListener(listener)

fun Activity.isLogin() = UserInfoHolder.isLogin2()
