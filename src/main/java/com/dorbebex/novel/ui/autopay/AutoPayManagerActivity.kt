/*
 * Shows an auto-pay settings screen whose toolbar title and right-hand "explain" text are set in
 * initView, with the right-hand text opening an explanation dialog. A single switch mirrors a
 * boolean kept in MMKV under a key made of the current user id plus a fixed suffix. initView reads
 * that flag into the switch, and the listener attached in initListener writes every later toggle
 * back under the same key, so both key strings must stay identical.
 */
package com.dorbebex.novel.ui.autopay

import adapter.AutoPayAdapter
import android.os.Bundle
import android.widget.CompoundButton
import binding.ActivityAutoPayManagerBinding
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.ui.NovelBaseActivity
import com.dorbebex.novel.ui.setOnRightClickListener
import com.dorbebex.novel.ui.setRightText
import com.dorbebex.novel.ui.setTitleText
import dialog.AutoPayExplainDialog
import storage.MmkvStore
import app.billing.UserInfoHolder
import viewmodel.AutoPayViewModel

class AutoPayManagerActivity : NovelBaseActivity<AutoPayViewModel, ActivityAutoPayManagerBinding>(R.layout.activity_auto_pay_manager) {

    var adapter: AutoPayAdapter? = null
    var novelList = arrayListOf<NovelInfo>()
    var page = 1

    override fun initParams(bundle: Bundle?) {
    }

    override fun initView() {
        setTitleText(getString(R.string.auto_pay_manager))
        setRightText(getString(R.string.explain))
        setOnRightClickListener { view ->
            AutoPayExplainDialog.show(this@AutoPayManagerActivity)
        }

        // The switch state is stored per user
        val stateValue = MmkvStore.mmkv().decodeBool(UserInfoHolder.getUserId() + "open_all_auto_pay")
        // MMKV's decodeBool returns false for a missing key, so a user with no stored value sees
        // the switch off.
        binding.switchAutoPay.isChecked = stateValue
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.switchAutoPay.setOnCheckedChangeListener(AutoPayCheckListener())
    }

    /**
     * Nested rather than inner, so it holds no reference to the activity; it stores isChecked
     * as-is, and both branches write to the same per-user key.
     */
    class AutoPayCheckListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                MmkvStore.mmkv().putBoolean(UserInfoHolder.getUserId() + "open_all_auto_pay",true)
            } else {
                MmkvStore.mmkv().putBoolean(UserInfoHolder.getUserId() + "open_all_auto_pay",false)
            }
        }
    }

    fun onRefreshState() {
    }

    fun onResetState() {
    }
}
