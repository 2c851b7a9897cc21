/*
 * Lets the user pick a gender with three buttons. Each button stores "1", "2" or "3" as a string
 * under a per-user "sel_genter" key, reports a click event and calls navigateNext. navigateNext
 * picks the next screen from the lang_type string resource.
 */
package com.dorbebex.novel.ui.launch

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.ui.NovelBaseActivity
import app.billing.UserInfoHolder
import databinding.ActivitySelGenderBinding
import presenter.ActivityPresenter
import storage.MmkvStore

class SelGenderActivity :
    NovelBaseActivity<ActivityPresenter<SelGenderActivity>, ActivitySelGenderBinding>(R.layout.activity_sel_gender) {

    override fun initViews() {
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    override fun setListeners() {
        binding.maleButton.setOnClickListener {
            MmkvStore.mmkv().putString(UserInfoHolder.getUserId() + "sel_genter", "1")
            MyApplication.eventReporter.onEvent("\u6211\u662f\u7537\u751f\u70b9\u51fb\u91cf")
            navigateNext()
        }
        binding.femaleButton.setOnClickListener {
            MmkvStore.mmkv().putString(UserInfoHolder.getUserId() + "sel_genter", "2")
            navigateNext()
            MyApplication.eventReporter.onEvent("\u6211\u662f\u5973\u751f\u70b9\u51fb\u91cf")
        }
        binding.unknownButton.setOnClickListener {
            MmkvStore.mmkv().putString(UserInfoHolder.getUserId() + "sel_genter", "3")
            navigateNext()
            MyApplication.eventReporter.onEvent("\u6027\u522b\u672a\u77e5\u70b9\u51fb\u91cf")
        }
    }

    /**
     * Example: when lang_type is "3", an extra event is reported and SelFrequencyActivity opens.
     * Any other value goes straight to EnterBookActivity. This activity is not finished, so Back
     * returns to it with the guide still hidden.
     */
    fun navigateNext() {
        // Hides the guide before the next screen opens.
        binding.guideLayout.visibility = View.GONE
        if (getString(R.string.lang_type) == "3") {
            MyApplication.eventReporter.onEvent("\u9996\u6b21\u542f\u52a8\u9009\u62e9\u559c\u6b22\u9875\u9762\u66dd\u5149")
            startActivity(Intent(this, SelFrequencyActivity::class.java))
        } else {
            startActivity(Intent(this, EnterBookActivity::class.java))
        }
    }
}
