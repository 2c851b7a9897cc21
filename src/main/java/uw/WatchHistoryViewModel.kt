package uw

import api.ApiClient
import api.ApiRequest
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.SimpleReturn
import com.dorbebex.novel.entity.VideoInfo
import com.dorbebex.novel.ui.bookshelf.WatchHistoryActivity
import presenter.ActivityPresenter

/** The watch history by page, and deleting records from it. */
class WatchHistoryViewModel : ActivityPresenter<WatchHistoryActivity>() {

    fun loadWatchHistory(page: Int, callback: ViewCallback<WatchHistoryActivity, BaseListInfo<VideoInfo>>) {
        val args = ApiRequest.create("App.Video.History")
        args.add("page", page)
        request(ApiClient.service.listVideoHistory(args.build()), callback)
    }

    /** ids: the history record ids; videoIds: their videos; both comma lists. */
    fun deleteHistory(ids: String, videoIds: String, callback: ViewCallback<WatchHistoryActivity, SimpleReturn>) {
        val args = ApiRequest.create("App.Video.DelHistory")
        args.add("ids", ids)
        args.add("video_ids", videoIds)
        request(ApiClient.service.deleteVideoHistory(args.build()), callback)
    }
}
