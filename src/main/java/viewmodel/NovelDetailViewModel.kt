package viewmodel

import api.ApiClient
import api.ApiRequest
import callback.ViewCallback
import com.dorbebex.novel.entity.AutoPayLastChapterInfo
import com.dorbebex.novel.ui.detail.NovelDetailActivity
import uw.ReadPresenter

/** The book detail page: the book, its comment preview, the shelf and the chapters left to buy. */
class NovelDetailViewModel : ReadPresenter<NovelDetailActivity>() {

    fun getAutoPayLastChapter(novelId: Int, callback: ViewCallback<NovelDetailActivity, AutoPayLastChapterInfo>) {
        val args = ApiRequest.create("App.Book.BuyLastChapter")
        args.add("book_id", novelId)
        request(ApiClient.service.buyLastChapter(args.build()), callback)
    }
}
