/*
 * The sign-in button starts the AuthUI flow, and its result comes back through onActivityResult.
 * That method sends the current user's uid, name, photo and email to App.Login.Oauth. On success
 * it saves the returned user, publishes it to MyApplication and flags the shelf for reload, then
 * moves on. Skip moves on without any login.
 */
package com.dorbebex.novel.ui

import account.AccountProvider
import android.content.Intent
import api.ApiClient
import api.ApiRequest
import app.billing.UserInfoHolder
import auth.AuthContext
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.ui.launch.SelGenderActivity
import com.firebase.ui.auth.AuthUI
import databinding.ActivityLoginBinding
import presenter.ActivityPresenter

/**
 * Signs in through the sign-in service, then logs in to the server with that account. Opened
 * from the first launch (is_launch_go), it goes on to the onboarding screens.
 */
class LoginActivity : NovelBaseActivity<ActivityPresenter<LoginActivity>, ActivityLoginBinding>(R.layout.activity_login) {

    override fun setListeners() {
        binding.signInButton.setOnClickListener {
            startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().build(), SIGN_IN)
        }
        binding.skipButton.setOnClickListener { next() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val user = AccountProvider.from(AuthContext).getCurrentUser()
        // Any other request code, a cancelled flow or no current user ends here, and the server is
        // never called.
        if (requestCode != SIGN_IN || resultCode != RESULT_OK || user == null) return
        val args = ApiRequest.create("App.Login.Oauth")
        args.add("openid", user.uid)
        // Missing profile fields are sent as empty strings instead of being left out.
        args.add("user_name", user.displayName ?: "")
        args.add("avatar", user.photoUrl ?: "")
        args.add("email", user.email ?: "")
        presenter.request(ApiClient.service.oauthLogin(args.build())) { _, info ->
            UserInfoHolder.saveUserInfo(info)
            MyApplication.instance.userInfo.value = info
            // Posting true makes the BookShelfFragment observer reload the shelf for the new
            // account.
            MyApplication.instance.isRefreashBookShelf.value = true
            next()
        }
    }

    private fun next() {
        if (intent.getBooleanExtra("is_launch_go", false)) {
            startActivity(Intent(this, SelGenderActivity::class.java))
        }
        finish()
    }

    companion object {
        private const val SIGN_IN = 1
    }
}
