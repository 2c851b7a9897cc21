/*
 * Sends the account-cancel call with no parameters beyond the service name and passes the reply to
 * a UserInfo callback.
 */
package uw

import api.ApiClient
import api.ApiRequest
import callback.ViewCallback
import com.dorbebex.novel.UserInfo
import presenter.ActivityPresenter

/** The settings screen's account request: closing the account. */
class SettingPresenter<V> : ActivityPresenter<V>() {

    fun cancelAccount(callback: ViewCallback<V, UserInfo>) {
        request(ApiClient.service.cancelUser(ApiRequest.create("App.User.Cancel").build()), callback)
    }
}
