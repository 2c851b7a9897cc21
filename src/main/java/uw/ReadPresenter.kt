/*
 * Turns each reader action into one server call: the method builds a parameter string with args,
 * picks the matching ApiClient.service endpoint and hands that call, with a callback, to the
 * inherited request. Most methods pass the caller's ViewCallback straight through. getBuyNum and
 * setAutoPay wrap a DataCallback so that it gets only the data, and addReadHistory discards the
 * reply. The class keeps no state, so the calls need no order, and it is open so ReadEndPresenter
 * and NovelDetailViewModel inherit every request. setAutoPay sends status 1 only for mode 1; mode
 * 2, or any other value, sends 0.
 */
package uw

import api.ApiClient
import api.ApiRequest
import callback.DataCallback
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.db.entity.BookChapter
import com.dorbebex.novel.entity.BookIsFreeInfo
import com.dorbebex.novel.entity.CommentInfo
import com.dorbebex.novel.entity.NovelDetailInfo
import com.dorbebex.novel.entity.NumInfo
import com.dorbebex.novel.entity.SimpleReturn
import presenter.ActivityPresenter

/**
 * The reader's requests; the page loader, the catalogue, the buy dialogs and the book's detail and
 * end pages use it too.
 */
open class ReadPresenter<V> : ActivityPresenter<V>() {

    /**
     * Adds the pairs in the order given. For example, args("App.Book.Detail", "book_id" to 5)
     * builds that service with one book_id parameter; with no pairs, only the service name goes
     * in.
     */
    private fun args(service: String, vararg values: Pair<String, Any>): String {
        val args = ApiRequest.create(service)
        values.forEach { args.add(it.first, it.second) }
        return args.build()
    }

    fun getNovelDetail(bookId: Int, callback: ViewCallback<V, NovelDetailInfo>) =
        request(ApiClient.service.getBookDetail(args("App.Book.Detail", "book_id" to bookId)), callback)

    /**
     * The lambda ignores its first argument and forwards only the data to the DataCallback.
     */
    fun getBuyNum(bookId: Int, callback: DataCallback<NumInfo>) =
        request(ApiClient.service.checkChapterCanBuy(args("App.BookChapter.CanBuy", "book_id" to bookId))) { _, data -> callback.onResult(data) }

    fun getBookIsFree(bookId: Int, callback: ViewCallback<V, BookIsFreeInfo>) =
        request(ApiClient.service.checkBookFree(args("App.Book.IsFree", "book_id" to bookId)), callback)

    /** The book's three most liked comments. */
    fun getCommentList(bookId: Int, callback: ViewCallback<V, BaseListInfo<CommentInfo>>) =
        request(ApiClient.service.listComments(args("App.BookComment.CommentList", "book_id" to bookId, "type" to 1, "page" to 1, "size" to 3)), callback)

    fun addBookshelf(bookId: Int, chapterId: Int, callback: ViewCallback<V, SimpleReturn>) =
        request(ApiClient.service.addBookshelf(args("App.Book.AddBookshelf", "book_id" to bookId, "chapter_id" to chapterId)), callback)

    fun deleteBookshelf(bookId: Int, callback: ViewCallback<V, SimpleReturn>) =
        request(ApiClient.service.deleteBookshelf(args("App.Book.DelBookshelf", "book_id" to bookId)), callback)

    /**
     * Nothing reaches the caller: the empty lambda drops the reply.
     */
    fun addReadHistory(chapterId: Int) =
        request(ApiClient.service.logBookChapterRead(args("App.BookChapter.ReadLog", "chapter_id" to chapterId))) { _, _ -> }

    fun getChapterList(bookId: Int, callback: ViewCallback<V, BaseListInfo<BookChapter>>) =
        request(ApiClient.service.listBookChapters(args("App.Book.Chapter", "book_id" to bookId)), callback)

    fun getChapter(chapterId: Int, callback: ViewCallback<V, BookChapter>) =
        request(ApiClient.service.getBookChapterDetail(args("App.BookChapter.Detail", "chapter_id" to chapterId)), callback)

    fun buyChapter(chapterId: Int, callback: ViewCallback<V, SimpleReturn>) =
        request(ApiClient.service.buyChapter(args("App.BookChapter.SingleBuy", "chapter_id" to chapterId)), callback)

    /** num 0 buys every locked chapter from chapterId on. */
    fun batchBuy(bookId: Int, chapterId: Int, num: Int, callback: ViewCallback<V, SimpleReturn>) =
        request(ApiClient.service.batchBuyChapters(args("App.BookChapter.BatchBuy", "book_id" to bookId, "chapter_id" to chapterId, "num" to num)), callback)

    /** mode 1 turns the book's auto-pay on, 2 off. */
    fun setAutoPay(bookId: Int, mode: Int, callback: DataCallback<SimpleReturn>) =
        request(ApiClient.service.autoBuy(args("App.User.AutoBuy", "book_id" to bookId, "status" to if (mode == 1) 1 else 0))) { _, data ->
            callback.onResult(data)
        }

    /**
     * position and content are sent unchanged, whatever text the caller passes.
     */
    fun addBookmark(chapterId: Int, position: Int, content: String, callback: ViewCallback<V, SimpleReturn>) =
        request(ApiClient.service.addBookmark(args("App.BookChapter.AddBookmark", "chapter_id" to chapterId, "position" to position, "content" to content)), callback)

    /**
     * duration, start and end are sent as given; nothing checks that duration equals end minus
     * start.
     */
    fun reportReadTime(chapterId: Int, bookId: Int, duration: Long, start: Long, end: Long, callback: ViewCallback<V, SimpleReturn>) =
        request(
            ApiClient.service.reportBookChapterReadTime(
                args("App.BookChapter.ReadTime", "chapter_id" to chapterId, "book_id" to bookId, "duration" to duration, "start_time" to start, "end_time" to end)
            ), callback
        )
}
