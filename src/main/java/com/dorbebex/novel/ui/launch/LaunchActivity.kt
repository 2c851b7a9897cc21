/*
 * Entry screen that uses the stored "is_first" flag to choose between the first-run flow and going
 * straight to MainActivity. On first run it switches the app language to zh-HK, attaches the
 * activity to the application and shows the privacy dialog, whose listener drives the rest of the
 * flow. Agreeing starts the service-config request and, alongside it, a two-second wait. After the
 * wait an event is reported, the flag is cleared and LoginActivity opens. The dialog's link
 * callbacks each open WebActivity with a localized title and an agreement page URL, and cancelling
 * shows an exit dialog.
 */
package com.dorbebex.novel.ui.launch

import account.AccountProvider
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import auth.AuthContext
import base.BaseActivity
import callback.DataCallback
import com.dorbebex.novel.MainActivity
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.WebActivity
import com.dorbebex.novel.entity.ServiceConfig
import com.dorbebex.novel.ui.LoginActivity
import app.billing.ServiceConfigHolder
import dialog.ExitDialog
import dialog.PrivacyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ConfirmListener
import listener.PrivacyDialogListener
import util.LanguageHelper
import presenter.LaunchPresenter
import storage.MmkvStore
import util.AppUtils

class LaunchActivity : BaseActivity<LaunchPresenter<LaunchActivity>>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_launch
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // The flag defaults to true, so a fresh install takes this branch. It is cleared only
        // after the user agrees and the wait ends, so declining or leaving earlier shows the
        // dialog again on the next launch.
        if (MmkvStore.mmkv().getBoolean("is_first", true)) {
            LanguageHelper.setLanguage(applicationContext, "zh", "HK")
            MyApplication.instance.attach(this)
            PrivacyDialog.show(this, object : PrivacyDialogListener {
                override fun onSure() {
                    // The config is saved whenever its response arrives. The navigation below does
                    // not wait for it.
                    presenter.loadServiceConfig(DataCallback<ServiceConfig> { config ->
                        ServiceConfigHolder.saveServiceConfig(config, this@LaunchActivity)
                    })
                    // MainScope runs on the main thread. Only the delay is wrapped in
                    // Dispatchers.IO, so the event, the flag write, startActivity and finish all
                    // run back on the main thread once the wait ends.
                    MainScope().launch {
                        // Short pause before the login page is shown
                        withContext(Dispatchers.IO) {
                            delay(2000L)
                        }
                        MyApplication.eventReporter.onEvent("\u9996\u6b21\u542f\u52a8app\u767b\u5f55\u9875\u9762\u66dd\u5149\u91cf")
                        MmkvStore.mmkv().putBoolean("is_first", false)
                        // LoginActivity receives is_launch_go = true. Finishing here removes the
                        // launch screen from the back stack.
                        startActivity(Intent(this@LaunchActivity, LoginActivity::class.java).putExtra("is_launch_go", true))
                        finish()
                    }
                }

                override fun onUserAgreement() {
                    // Each link handler builds the same URL shape and changes only the s parameter
                    // and the title. The name parameter is the app name, and lang_type comes from
                    // the string resource of the application's locale context.
                    WebActivity.start(this@LaunchActivity, getString(R.string.user_agreement),
                        "http://www.reader-site.example/?s=App.Agreement.Index&company=ExampleCo&name="
                                + AppUtils.getAppName(this@LaunchActivity) + "&lang_type="
                                + MyApplication.instance.localeContext.getString(R.string.lang_type))
                }

                override fun onAccountAgreement() {
                    WebActivity.start(this@LaunchActivity, getString(R.string.set_account_agreement),
                        "http://www.reader-site.example/?s=App.Agreement.Account&company=ExampleCo&name="
                                + AppUtils.getAppName(this@LaunchActivity) + "&lang_type="
                                + MyApplication.instance.localeContext.getString(R.string.lang_type))
                }

                override fun onListCreated(view: RecyclerView?) {
                }

                override fun onInstructionsForUse() {
                    WebActivity.start(this@LaunchActivity, getString(R.string.set_instructions_for_use),
                        "http://www.reader-site.example/?s=App.Guide.Index&company=ExampleCo&name="
                                + AppUtils.getAppName(this@LaunchActivity) + "&lang_type="
                                + MyApplication.instance.localeContext.getString(R.string.lang_type))
                }

                override fun onChildrenAgreement() {
                    WebActivity.start(this@LaunchActivity, getString(R.string.set_novel_reader_children),
                        "http://www.reader-site.example/?s=App.Agreement.Children&company=ExampleCo&name="
                                + AppUtils.getAppName(this@LaunchActivity) + "&lang_type="
                                + MyApplication.instance.localeContext.getString(R.string.lang_type))
                }

                override fun onPrivacyPolicy() {
                    WebActivity.start(this@LaunchActivity, getString(R.string.privacy_policy),
                        "http://www.reader-site.example/?s=App.Privacy.Index&company=ExampleCo&name="
                                + AppUtils.getAppName(this@LaunchActivity) + "&lang_type="
                                + MyApplication.instance.localeContext.getString(R.string.lang_type))
                }

                override fun onActivityRules() {
                    WebActivity.start(this@LaunchActivity, getString(R.string.set_general_rules_for_activities),
                        "http://www.reader-site.example/?s=App.Agreement.Activity&company=ExampleCo&name="
                                + AppUtils.getAppName(this@LaunchActivity) + "&lang_type="
                                + MyApplication.instance.localeContext.getString(R.string.lang_type))
                }

                override fun onUgcTerms() {
                    WebActivity.start(this@LaunchActivity, getString(R.string.set_ugc_terms),
                        "http://www.reader-site.example/?s=App.Agreement.Ugc&company=ExampleCo&name="
                                + AppUtils.getAppName(this@LaunchActivity) + "&lang_type="
                                + MyApplication.instance.localeContext.getString(R.string.lang_type))
                }

                override fun onCancel() {
                    // Only the exit dialog's cancel acts: it sends the whole task to the
                    // background and leaves this activity in place.
                    ExitDialog.show(this@LaunchActivity, object : ConfirmListener {
                        override fun onConfirm() {
                        }

                        override fun onCancel() {
                            moveTaskToBack(true)
                        }
                    })
                }
            })
        } else {
            // Every later launch skips the dialog and the language setup and opens MainActivity
            // directly.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun setListeners() {
    }

    fun isUserLoggedIn(): Boolean {
        return AccountProvider.from(AuthContext).getCurrentUser() != null
    }

    override fun onResume() {
        super.onResume()
        // Hides the navigation bar, lays content out behind it and behind the status bar, and
        // keeps immersive mode sticky so bars swiped into view hide again. It also asks for dark
        // status-bar icons. All of this is applied again on each resume.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // A transparent status bar lets the layout drawn behind it show through.
        window.statusBarColor = resources.getColor(R.color.transparent)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Launched again while the task was brought to front: just close this screen
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
        }
    }
}
