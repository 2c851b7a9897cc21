/*
 * Shows the profile of the user held by UserInfoHolder, under a title bar whose back button closes
 * the screen.
 */
package com.dorbebex.novel.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.billing.UserInfoHolder
import base.BaseActivity
import com.dorbebex.novel.R
import image.ImageLoader
import presenter.ActivityPresenter

/** The stored user's profile: avatar, name and sign. */
class UserInfoActivity : BaseActivity<ActivityPresenter<UserInfoActivity>>() {
    override fun getLayoutId() = R.layout.activity_user_info

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        initTitleBar(getString(R.string.setting_user_info))
        // The user is read once, when the view is built, so later changes show only after the
        // screen is reopened.
        val user = UserInfoHolder.getUserInfo()
        ImageLoader.loadAvatar(findViewById(R.id.iv_avatar), user.avatar)
        findViewById<TextView>(R.id.tv_name).text = user.user_name
        findViewById<TextView>(R.id.tv_sign).text = user.sign
    }
}
