/*
 * Issues the video search screen's server calls: each method builds an ApiRequest for one service
 * name, adds any parameters and hands the matching ApiClient.service call to the inherited
 * request. The four list calls pass a ViewCallback typed to VideoSearchActivity straight through.
 * postHotSearchClick adapts a DataCallback so that it receives only the data. No state is kept, so
 * the calls may run in any order.
 */
package viewmodel

import api.ApiClient
import api.ApiRequest
import callback.DataCallback
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.StatusInfo
import com.dorbebex.novel.entity.VideoInfo
import com.dorbebex.novel.ui.search.VideoSearchActivity
import presenter.ActivityPresenter

/** Video search: results by page, the hot list, the hot names and the videos recommended when nothing matches. */
class VideoSearchViewModel : ActivityPresenter<VideoSearchActivity>() {

    fun searchVideos(keyword: String, page: Int, callback: ViewCallback<VideoSearchActivity, BaseListInfo<VideoInfo>>) {
        val args = ApiRequest.create("App.Video.Search")
        args.add("keyword", keyword)
        // keyword and page go out unchanged, with no trimming or range check.
        args.add("page", page)
        request(ApiClient.service.searchVideos(args.build()), callback)
    }

    fun fetchHotSearchList(callback: ViewCallback<VideoSearchActivity, BaseListInfo<VideoInfo>>) {
        request(ApiClient.service.listVideoHotSearch(ApiRequest.create("App.Video.HotSearch").build()), callback)
    }

    /**
     * Same result type as fetchHotSearchList, but a different service.
     */
    fun fetchHotSearch(callback: ViewCallback<VideoSearchActivity, BaseListInfo<VideoInfo>>) {
        request(ApiClient.service.listVideoHotSearchNames(ApiRequest.create("App.Video.HotSearchVideoName").build()), callback)
    }

    fun fetchRecommend(callback: ViewCallback<VideoSearchActivity, BaseListInfo<VideoInfo>>) {
        request(ApiClient.service.listVideoForYourChoice(ApiRequest.create("App.VideoHome.ForYourChoice").build()), callback)
    }

    fun postHotSearchClick(positionId: Int, callback: DataCallback<StatusInfo>) {
        val args = ApiRequest.create("App.VideoHome.Click")
        args.add("position_id", positionId)
        request(ApiClient.service.clickVideoHome(args.build())) { _, data -> callback.onResult(data) }
    }
}
