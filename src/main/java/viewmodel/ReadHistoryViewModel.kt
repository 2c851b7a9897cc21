package viewmodel

import api.ApiClient
import api.ApiRequest
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.entity.SimpleReturn
import com.dorbebex.novel.ui.bookshelf.ReadHistoryActivity
import presenter.ActivityPresenter

/** The reading history by page, and deleting records from it. */
class ReadHistoryViewModel : ActivityPresenter<ReadHistoryActivity>() {

    fun loadReadHistory(page: Int, callback: ViewCallback<ReadHistoryActivity, BaseListInfo<NovelInfo>>) {
        val args = ApiRequest.create("App.Book.History")
        args.add("page", page)
        request(ApiClient.service.listBookHistory(args.build()), callback)
    }

    /** bookIds: the books; ids: their history record ids; both comma lists. */
    fun deleteReadHistory(bookIds: String, ids: String, callback: ViewCallback<ReadHistoryActivity, SimpleReturn>) {
        val args = ApiRequest.create("App.Book.DelHistory")
        args.add("ids", ids)
        args.add("book_ids", bookIds)
        request(ApiClient.service.deleteBookHistory(args.build()), callback)
    }
}
