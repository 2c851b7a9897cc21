/*
 * Sends the author page's two requests through ActivityPresenter.request, one for the author's
 * details and one for a page of the author's books. Results come back on the main thread and reach
 * AuthorActivity only while it is attached.
 */
package mvp

import api.ApiClient
import api.ApiRequest
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.AuthorInfo
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.ui.detail.AuthorActivity
import presenter.ActivityPresenter

/** The author page: the author and the author's books by page. */
class AuthorPresenter : ActivityPresenter<AuthorActivity>() {

    fun getAuthorInfo(authorId: String, callback: ViewCallback<AuthorActivity, AuthorInfo>) {
        val args = ApiRequest.create("App.Book.Author")
        args.add("author_id", authorId)
        request(ApiClient.service.getAuthor(args.build()), callback)
    }

    /**
     * Each call fetches a single page; the caller keeps track of which page to ask for next.
     */
    fun getAuthorBooks(authorId: String, page: Int, callback: ViewCallback<AuthorActivity, BaseListInfo<NovelInfo>>) {
        val args = ApiRequest.create("App.Book.AuthorBook")
        args.add("author_id", authorId)
        args.add("page", page)
        request(ApiClient.service.listAuthorBooks(args.build()), callback)
    }
}
