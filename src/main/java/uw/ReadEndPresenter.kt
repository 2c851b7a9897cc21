package uw

import api.ApiClient
import api.ApiRequest
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.CommentInfo
import com.dorbebex.novel.entity.NovelDetailInfo
import com.dorbebex.novel.entity.SimilarInfo
import com.dorbebex.novel.entity.SimpleReturn
import presenter.ActivityPresenter

/** The end page of a book: its state and related books, its comment preview, the shelf. */
class ReadEndPresenter<V> : ActivityPresenter<V>() {

    fun loadSimilar(novelId: Int, callback: ViewCallback<V, SimilarInfo>) {
        val args = ApiRequest.create("App.BookCategory.ChapterOver")
        args.add("book_id", novelId)
        request(ApiClient.service.bookCategoryChapterOver(args.build()), callback)
    }

    fun loadRelated(novelId: Int, callback: ViewCallback<V, BaseListInfo<CommentInfo>>) {
        val args = ApiRequest.create("App.BookComment.CommentList")
        args.add("book_id", novelId)
        args.add("type", 1)
        args.add("page", 1)
        args.add("size", 3)
        request(ApiClient.service.listComments(args.build()), callback)
    }

    fun addToBookshelf(novelId: Int, chapterId: Int, callback: ViewCallback<V, SimpleReturn>) {
        val args = ApiRequest.create("App.Book.AddBookshelf")
        args.add("book_id", novelId)
        args.add("chapter_id", chapterId)
        request(ApiClient.service.addBookshelf(args.build()), callback)
    }

    fun loadDetail(novelId: Int, callback: ViewCallback<V, NovelDetailInfo>) {
        val args = ApiRequest.create("App.Book.Detail")
        args.add("book_id", novelId)
        request(ApiClient.service.getBookDetail(args.build()), callback)
    }
}
