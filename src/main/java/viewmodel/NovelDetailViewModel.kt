package viewmodel

import api.ApiClient
import api.ApiRequest
import callback.DataCallback
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.AutoPayLastChapterInfo
import com.dorbebex.novel.entity.CommentInfo
import com.dorbebex.novel.entity.NovelDetailInfo
import com.dorbebex.novel.entity.NumInfo
import com.dorbebex.novel.entity.SimpleReturn
import com.dorbebex.novel.ui.detail.NovelDetailActivity
import presenter.ActivityPresenter

/** The book detail page: the book, its comment preview, the shelf and the chapters left to buy. */
class NovelDetailViewModel : ActivityPresenter<NovelDetailActivity>() {

    fun getNovelDetail(novelId: Int, callback: ViewCallback<NovelDetailActivity, NovelDetailInfo>) {
        val args = ApiRequest.create("App.Book.Detail")
        args.add("book_id", novelId)
        request(ApiClient.service.getBookDetail(args.build()), callback)
    }

    fun getCommentList(novelId: Int, callback: ViewCallback<NovelDetailActivity, BaseListInfo<CommentInfo>>) {
        val args = ApiRequest.create("App.BookComment.CommentList")
        args.add("book_id", novelId)
        args.add("type", 1)
        args.add("page", 1)
        args.add("size", 3)
        request(ApiClient.service.listComments(args.build()), callback)
    }

    fun getBuyNum(novelId: Int, callback: DataCallback<NumInfo>) {
        val args = ApiRequest.create("App.BookChapter.CanBuy")
        args.add("book_id", novelId)
        request(ApiClient.service.checkChapterCanBuy(args.build())) { _, data -> callback.onResult(data) }
    }

    fun getAutoPayLastChapter(novelId: Int, callback: ViewCallback<NovelDetailActivity, AutoPayLastChapterInfo>) {
        val args = ApiRequest.create("App.Book.BuyLastChapter")
        args.add("book_id", novelId)
        request(ApiClient.service.buyLastChapter(args.build()), callback)
    }

    fun addBookshelf(novelId: Int, chapterId: Int, callback: ViewCallback<NovelDetailActivity, SimpleReturn>) {
        val args = ApiRequest.create("App.Book.AddBookshelf")
        args.add("book_id", novelId)
        args.add("chapter_id", chapterId)
        request(ApiClient.service.addBookshelf(args.build()), callback)
    }
}
