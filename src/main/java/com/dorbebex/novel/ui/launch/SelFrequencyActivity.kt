/*
 * Lets the user pick a reading preference with three buttons. Each button stores a "sel_frequency"
 * value under a per-user key, reports a click event and calls saveFrequency. Logged-out users go
 * straight to EnterBookActivity, while logged-in users first submit the choice through the
 * presenter.
 */
package com.dorbebex.novel.ui.launch

import android.content.Intent
import android.os.Bundle
import callback.ViewCallback
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.UserInfo
import com.dorbebex.novel.ui.NovelBaseActivity
import app.billing.UserInfoHolder
import databinding.ActivitySelFrequencyBinding
import presenter.SelFrequencyPresenter
import storage.MmkvStore

class SelFrequencyActivity :
    NovelBaseActivity<SelFrequencyPresenter<SelFrequencyActivity>, ActivitySelFrequencyBinding>(R.layout.activity_sel_frequency) {

    override fun initViews() {
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    override fun setListeners() {
        binding.femaleButton.setOnClickListener {
            MmkvStore.mmkv().putInt(UserInfoHolder.getUserId() + "sel_frequency", 2)
            saveFrequency(2)
            MyApplication.eventReporter.onEvent("\u5973\u9891\u5c0f\u8bf4\u70b9\u51fb\u91cf")
        }
        binding.maleButton.setOnClickListener {
            MmkvStore.mmkv().putInt(UserInfoHolder.getUserId() + "sel_frequency", 1)
            MyApplication.eventReporter.onEvent("\u7537\u9891\u5c0f\u8bf4\u70b9\u51fb\u91cf")
            saveFrequency(1)
        }
        binding.randomButton.setOnClickListener {
            // Here the stored value is 0 while 3 is submitted. The other two buttons store and
            // submit the same number, 2 and 1.
            MmkvStore.mmkv().putInt(UserInfoHolder.getUserId() + "sel_frequency", 0)
            saveFrequency(3)
            MyApplication.eventReporter.onEvent("\u968f\u4fbf\u770b\u770b\u70b9\u51fb\u91cf")
        }
    }

    fun saveFrequency(frequency: Int) {
        if (!UserInfoHolder.isLogin2()) {
            openEnterBook()
        } else {
            // has_frequency is set and the next screen opens only inside this callback, so a
            // logged-in user moves on only once it runs.
            presenter.submitFrequency(frequency.toString(), ViewCallback<SelFrequencyActivity, UserInfo> { _, _ ->
                MmkvStore.mmkv().putBoolean(UserInfoHolder.getUserId() + "has_frequency", true)
                openEnterBook()
            })
        }
    }

    fun openEnterBook() {
        startActivity(Intent(this, EnterBookActivity::class.java))
        finish()
    }
}
