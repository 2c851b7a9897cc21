package presenter

import api.ApiClient
import api.ApiRequest
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.NovelInfo

class EnterBookPresenter<V> : ActivityPresenter<V>() {

    /** The books a new reader picks a first one from. */
    fun loadBookList(callback: ViewCallback<V, BaseListInfo<NovelInfo>>) {
        request(ApiClient.service.listFirstInMustRead(ApiRequest.create("App.Home.FirstInMustRead").build()), callback)
    }
}
