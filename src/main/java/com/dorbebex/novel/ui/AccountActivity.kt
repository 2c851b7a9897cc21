/*
 * Extends BaseActivity directly, not NovelBaseActivity, so it gives getLayoutId and initView
 * itself. It shows a titled screen with one line, setting_user_id formatted with
 * UserInfoHolder.getUserId(), and loads nothing from the server.
 */
package com.dorbebex.novel.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.billing.UserInfoHolder
import base.BaseActivity
import com.dorbebex.novel.R
import presenter.ActivityPresenter

/** The stored user's account: its id. */
class AccountActivity : BaseActivity<ActivityPresenter<AccountActivity>>() {
    override fun getLayoutId() = R.layout.activity_account

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        initTitleBar(getString(R.string.setting_account))
        findViewById<TextView>(R.id.tv_user_id).text = getString(R.string.setting_user_id, UserInfoHolder.getUserId())
    }
}
