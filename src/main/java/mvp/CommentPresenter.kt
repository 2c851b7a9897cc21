/*
 * Builds each comment request from an ApiRequest carrying a service name plus parameters, then
 * sends it through ActivityPresenter.request. Results reach the generic view V on the main thread
 * while it is attached. Like, unlike and delete carry only a comment id, so they share one
 * argument builder.
 */
package mvp

import api.ApiClient
import api.ApiRequest
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.CommentInfo
import com.dorbebex.novel.entity.SimpleReturn
import presenter.ActivityPresenter

/** Comments: a book's and the user's own lists, writing, likes, reports and deletion. */
class CommentPresenter<V> : ActivityPresenter<V>() {

    /** The user's own comments; type 1 puts the most liked first, any other the newest. */
    fun getCommentList(type: Int, page: Int, callback: ViewCallback<V, BaseListInfo<CommentInfo>>) {
        val args = ApiRequest.create("App.BookComment.MyCommentList")
        args.add("type", type)
        args.add("page", page)
        // The page size is fixed at 10 here. getBookComments instead lets the caller pick the size
        // and only defaults to 10.
        args.add("size", 10)
        request(ApiClient.service.listMyComments(args.build()), callback)
    }

    /**
     * Parameters are sent unchanged, so the paging rules are the server's. The caller advances
     * page to load more.
     */
    fun getBookComments(bookId: Int, type: Int, page: Int, size: Int = 10, callback: ViewCallback<V, BaseListInfo<CommentInfo>>) {
        val args = ApiRequest.create("App.BookComment.CommentList")
        args.add("book_id", bookId)
        args.add("type", type)
        args.add("page", page)
        args.add("size", size)
        request(ApiClient.service.listComments(args.build()), callback)
    }

    /** commentId is the comment replied to, 0 for none. */
    fun submitComment(bookId: Int, content: String, score: Int, commentId: Int = 0, callback: ViewCallback<V, SimpleReturn>) {
        val args = ApiRequest.create("App.BookComment.AddComment")
        args.add("book_id", bookId)
        args.add("content", content)
        args.add("score", score)
        // comment_id is always sent, so a new top-level comment goes out with comment_id 0.
        args.add("comment_id", commentId)
        request(ApiClient.service.addComment(args.build()), callback)
    }

    fun agree(commentId: Int, callback: ViewCallback<V, SimpleReturn>) {
        request(ApiClient.service.agreeComment(commentArgs("App.BookComment.AgreeComment", commentId)), callback)
    }

    fun cancelAgree(commentId: Int, callback: ViewCallback<V, SimpleReturn>) {
        request(ApiClient.service.unAgreeComment(commentArgs("App.BookComment.UnAgreeComment", commentId)), callback)
    }

    fun deleteComment(commentId: Int, callback: ViewCallback<V, SimpleReturn>) {
        request(ApiClient.service.deleteComment(commentArgs("App.BookComment.DelComment", commentId)), callback)
    }

    /**
     * type and identify_type are passed through as given; their meanings are not set here.
     */
    fun reportComment(content: String, commentId: Int, type: Int, identifyType: Int, callback: ViewCallback<V, SimpleReturn>) {
        val args = ApiRequest.create("App.BookComment.AddCommentWarn")
        args.add("content", content)
        args.add("comment_id", commentId)
        args.add("type", type)
        args.add("identify_type", identifyType)
        request(ApiClient.service.reportComment(args.build()), callback)
    }

    /**
     * Builds the request string for agree, cancelAgree and deleteComment, which differ only in
     * service name and API method.
     */
    private fun commentArgs(service: String, commentId: Int): String {
        val args = ApiRequest.create(service)
        args.add("comment_id", commentId)
        return args.build()
    }
}
