/*
 * Loads the start-up service config and hands it to a plain callback. The view argument is
 * dropped, but delivery still needs an attached view.
 */
package presenter

import api.ApiClient
import api.ApiRequest
import callback.DataCallback
import com.dorbebex.novel.entity.ServiceConfig

class LaunchPresenter<V> : ActivityPresenter<V>() {

    fun loadServiceConfig(callback: DataCallback<ServiceConfig>) {
        request(ApiClient.service.getStartConfig(ApiRequest.create("App.Start.Config").build())) { _, data -> callback.onResult(data) }
    }
}
