/*
 * Runs the settings screen. It shows or hides the account rows depending on whether the stored
 * user has an id. It opens agreement and guide pages in WebActivity, clears Glide's disk cache,
 * switches the app language by restarting from LaunchActivity, and signs out or deletes the
 * account. The language dialog is kept in the dialog field so the shared item listener can dismiss
 * it. Logout and account deletion both hide the account views, sign out of Firebase, push a fresh
 * UserInfo into MyApplication and raise the bookshelf refresh flag.
 */
package com.dorbebex.novel.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.UserInfo
import com.dorbebex.novel.WebActivity
import com.dorbebex.novel.entity.TextItem
import com.dorbebex.novel.entity.TextItemClickListener
import com.dorbebex.novel.ui.launch.LaunchActivity
import app.binding.ActivitySettingBinding
import app.billing.ServiceConfigHolder
import app.billing.UserInfoHolder
import ow.CacheHelper
import util.LanguageHelper
import rw.ConfirmDialog
import rw.TextItemDialog
import listener.ConfirmListener
import uw.SettingPresenter
import util.AppUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingActivity : NovelBaseActivity<SettingPresenter<SettingActivity>, ActivitySettingBinding>(R.layout.activity_setting) {

    /**
     * Left empty; setup is done in initEvent, initData and setListener.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {

    }

    /**
     * One listener serves every entry in the language dialog, Cancel included, and the entry's tag
     * decides whether anything changes.
     */
    val itemClickListener: TextItemClickListener = object : TextItemClickListener {
        override fun click(textItem: TextItem) {
            // Dismissing first closes the dialog on every choice, including Cancel.
            dialog?.dismiss()
            val tag = textItem.tag
            // The Cancel entry is built with an empty tag, so it stops here and the language is
            // not changed.
            if (tag == null || tag.isEmpty()) {
                return
            }
            // The tag is the language code and value the region: the Traditional Chinese entry
            // passes "zh" and "HK", while English passes "en" with TextItem's default value.
            LanguageHelper.setLanguage(this@SettingActivity, textItem.tag, textItem.value)

            //重启生效
            val intent = Intent(this@SettingActivity, LaunchActivity::class.java)
            // CLEAR_TASK together with NEW_TASK finishes this screen and everything beneath it, so
            // LaunchActivity becomes the root of a fresh task and the UI is rebuilt under the new
            // language.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }

    }

    /**
     * Reads the size through CacheHelper; onResume calls this each time, so the label reflects
     * changes made while the screen was hidden.
     */
    fun refreshCacheSize() {
        binding.tvCacheSize.text = CacheHelper.getTotalCacheSize(this)
    }

    override fun initEvent() {
        //显示登录/渲染登录信息
        if (UserInfoHolder.getUserInfo().id.isEmpty()) {
            // An empty id counts as signed out. The section, both rows and both dividers are
            // toggled as one group, the same group that logout and showCloseAccountDialog hide.
            binding.llAccountSection.visibility = View.GONE
            binding.tvUserInfo.visibility = View.GONE
            binding.tvAccount.visibility = View.GONE
            binding.vAccountDivider.visibility = View.GONE
            binding.vUserInfoDivider.visibility = View.GONE
        } else {
            binding.llAccountSection.visibility = View.VISIBLE
            binding.tvUserInfo.visibility = View.VISIBLE
            binding.tvAccount.visibility = View.VISIBLE
            binding.vAccountDivider.visibility = View.VISIBLE
            binding.vUserInfoDivider.visibility = View.VISIBLE
        }
    }


    override fun initData() {
        initTitleBar(getString(R.string.settings))
        // The service config can disable language switching. This only hides the row, which makes
        // onLanguageClick unreachable, and never shows it again.
        if (ServiceConfigHolder.getServiceConfig().isCloseLanguageSwitch) {
            binding.llLanguage.visibility = View.GONE
        }
    }


    /**
     * Each click is forwarded with its view, but none of the target methods read that view.
     */
    override fun setListener() {
        binding.tvLogout.setOnClickListener { view ->
            logout(view)
        }
        binding.tvCloseAccount.setOnClickListener { view ->
            showCloseAccountDialog(view)
        }
        binding.tvAccountAgreement.setOnClickListener { view ->
            openAccountAgreement(view)
        }
        binding.tvActivityRules.setOnClickListener { view ->
            openActivityRules(view)
        }
        binding.tvUgcTerms.setOnClickListener { view ->
            openUgcTerms(view)
        }
        binding.tvChildrenTerms.setOnClickListener { view ->
            openChildrenTerms(view)
        }
        binding.tvInstructions.setOnClickListener { view ->
            openUsageGuide(view)
        }
        binding.tvUserAgreement.setOnClickListener { view ->
            openUserAgreement(view)
        }
        binding.llClearCache.setOnClickListener { view ->
            clearCache(view)
        }
        binding.tvPrivacyPolicy.setOnClickListener { view ->
            openPrivacyPolicy(view)
        }
        binding.tvAccount.setOnClickListener { view ->
            openAccount(view)
        }
        binding.llLanguage.setOnClickListener { view ->
            onLanguageClick(view)
        }
        binding.tvUserInfo.setOnClickListener { view ->
            openUserInfo(view)
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the cache label whenever the screen returns to the foreground.
        refreshCacheSize()
    }

    /**
     * 语言
     */

    var dialog: TextItemDialog? = null

    /**
     * Builds two language entries plus Cancel. The dialog is stored in the field before show so
     * that itemClickListener can dismiss it later.
     */
    private fun showLanguageDialog() {
        val list = mutableListOf<TextItem>()
        list.add(TextItem("繁体中文", itemClickListener, "zh", value = "HK"))
        list.add(TextItem("English", itemClickListener, "en"))
        val tag = ""
        // Cancel is greyed and carries an empty tag, so the shared listener only dismisses.
        val item = TextItem(getString(R.string.cancel), itemClickListener, tag, R.color.gray_9f9f9f)
        list.add(item)
        dialog = TextItemDialog(this, list)
        dialog!!.show()
    }


    /**
     * 用户信息
     */
    fun openUserInfo(view: View) {
        startActivity(Intent(this, UserInfoActivity::class.java))
    }

    fun openAccountAgreement(view: View) {
        // Every web page opener builds the same query: s selects the page, name is the app name
        // from AppUtils, and lang_type is the lang_type string resolved through MyApplication's
        // localeContext.
        WebActivity.start(this, getString(R.string.set_account_agreement),  // 账号协议
            "http://www.storyapp.example/?s=App.Agreement.Account&company=ExampleCo&name=${
                AppUtils.getAppName(
                    this
                )
            }&lang_type=${MyApplication.instance.localeContext.getString(R.string.lang_type)}"
        )
    }

    fun openChildrenTerms(view: View) {
        WebActivity.start(this, getString(R.string.set_novel_reader_children),  // 小说读者青少年服务协议
            "http://www.storyapp.example/?s=App.Agreement.Children&company=ExampleCo&name=${
                AppUtils.getAppName(
                    this
                )
            }&lang_type=${MyApplication.instance.localeContext.getString(R.string.lang_type)}"
        )
    }

    fun openUsageGuide(view: View) {
        WebActivity.start(this, getString(R.string.set_instructions_for_use),  // 使用说明
            "http://www.storyapp.example/?s=App.Guide.Index&company=ExampleCo&name=${
                AppUtils.getAppName(
                    this
                )
            }&lang_type=${MyApplication.instance.localeContext.getString(R.string.lang_type)}"
        )
    }

    fun openActivityRules(view: View) {
        WebActivity.start(this, getString(R.string.set_general_rules_for_activities),  // 活动通用规则
            "http://www.storyapp.example/?s=App.Agreement.Activity&company=ExampleCo&name=${
                AppUtils.getAppName(
                    this
                )
            }&lang_type=${MyApplication.instance.localeContext.getString(R.string.lang_type)}"
        )
    }

    fun openUgcTerms(view: View) {
        WebActivity.start(this, getString(R.string.set_ugc_terms),  // ugc条款
            "http://www.storyapp.example/?s=App.Agreement.Ugc&company=ExampleCo&name=${
                AppUtils.getAppName(
                    this
                )
            }&lang_type=${MyApplication.instance.localeContext.getString(R.string.lang_type)}"
        )
    }

    fun openPrivacyPolicy(view: View) {
        WebActivity.start(this, getString(R.string.privacy_policy),  // 隐私政策
            "http://www.storyapp.example/?s=App.Privacy.Index&company=ExampleCo&name=${
                AppUtils.getAppName(
                    this
                )
            }&lang_type=${MyApplication.instance.localeContext.getString(R.string.lang_type)}"
        )
    }

    fun openAccount(view: View) {
        startActivity(Intent(this, AccountActivity::class.java))
    }

    fun openUserAgreement(view: View) {
        WebActivity.start(this, getString(R.string.user_agreement),  // 用户协议
            "http://www.storyapp.example/?s=App.Agreement.Index&company=ExampleCo&name=${
                AppUtils.getAppName(
                    this
                )
            }&lang_type=${MyApplication.instance.localeContext.getString(R.string.lang_type)}"
        )
    }

    fun clearCache(view: View) {
        // Glide's clearDiskCache has to run off the main thread, so it runs in a coroutine, and
        // the label update hops back with runOnUiThread because views may only be touched on the
        // UI thread.
        GlobalScope.launch {
            Glide.get(MyApplication.instance).clearDiskCache()
            runOnUiThread {
                updateCacheLabel(this@SettingActivity)
            }
        }
    }

    fun updateCacheLabel(activity: Activity) {
        // Only Glide's disk cache was cleared. The label is set directly instead of being
        // recomputed, and the next onResume replaces it with CacheHelper's figure.
        binding.tvCacheSize.text = "0kb"
        // The toast is shown through the application context, but its text comes from the activity
        // so it matches the activity's language.
        val toast = Toast.makeText(MyApplication.instance, activity.getString(R.string.clear_cache_done), Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun onLanguageClick(view: View) {
        showLanguageDialog()
    }

    fun logout(view: View) {
        // addOnCompleteListener fires whether sign-out succeeded or failed, so the reset below
        // runs in both cases.
        AuthUI.getInstance().signOut(this).addOnCompleteListener {
            // This hides more than initEvent does: the logout and close-account rows are hidden as
            // well.
            binding.tvLogout.visibility = View.GONE
            binding.tvCloseAccount.visibility = View.GONE
            binding.llAccountSection.visibility = View.GONE
            binding.tvUserInfo.visibility = View.GONE
            binding.tvAccount.visibility = View.GONE
            binding.vAccountDivider.visibility = View.GONE
            binding.vUserInfoDivider.visibility = View.GONE
            // FirebaseAuth is signed out directly, in addition to AuthUI's sign-out.
            FirebaseAuth.getInstance().signOut()
            // Observers of userInfo get two updates: first an empty UserInfo, then whatever the
            // holder returns once it has been cleared.
            MyApplication.instance.userInfo.setValue(UserInfo())
            // Marks the bookshelf for refresh so it drops the signed-out user's books.
            MyApplication.instance.isRefreashBookShelf.setValue(true)
            UserInfoHolder.clearUserInfo()
            MyApplication.instance.userInfo.setValue(UserInfoHolder.getUserInfo())
        }
    }

    fun showCloseAccountDialog(view: View) {
        ConfirmDialog.show(this, object : ConfirmListener {
            override fun onConfirm() {
                // Runs only after the user confirms. The completion listener fires on success and
                // failure alike, so the views are hidden either way.
                AuthUI.getInstance().delete(this@SettingActivity).addOnCompleteListener {
                    binding.tvLogout.visibility = View.GONE
                    binding.tvCloseAccount.visibility = View.GONE
                    binding.llAccountSection.visibility = View.GONE
                    binding.tvUserInfo.visibility = View.GONE
                    binding.tvAccount.visibility = View.GONE
                    binding.vAccountDivider.visibility = View.GONE
                    binding.vUserInfoDivider.visibility = View.GONE
                    // The Firebase sign-out happens right away, while the app-wide state is reset
                    // only inside presenter.cancelAccount's callback.
                    FirebaseAuth.getInstance().signOut()
                    // The local reset happens only when presenter.cancelAccount calls back. Both callback
                    // arguments are ignored, so the reset runs whatever values are passed.
                    presenter.cancelAccount { _, _ ->
                        MyApplication.instance.userInfo.setValue(UserInfo())
                        MyApplication.instance.isRefreashBookShelf.setValue(true)
                        UserInfoHolder.clearUserInfo()
                        MyApplication.instance.userInfo.setValue(UserInfoHolder.getUserInfo())
                    }
                }
            }

            // Declining leaves the account and views unchanged.
            override fun onCancel() {}
        })
    }
}
