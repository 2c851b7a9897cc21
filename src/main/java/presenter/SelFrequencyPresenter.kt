/*
 * Saves the user's chosen frequency through App.User.Edit and gives the updated user to the view
 * callback while a view is attached.
 */
package presenter

import api.ApiClient
import api.ApiRequest
import callback.ViewCallback
import com.dorbebex.novel.UserInfo

class SelFrequencyPresenter<V> : ActivityPresenter<V>() {

    fun submitFrequency(frequency: String, callback: ViewCallback<V, UserInfo>) {
        val args = ApiRequest.create("App.User.Edit")
        args.add("frequency", frequency)
        request(ApiClient.service.editUser(args.build()), callback)
    }
}
