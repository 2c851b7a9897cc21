/*
 * Adds the end page's related-books request to the inherited reader requests, and offers two
 * inherited requests under its own names.
 */
package uw

import api.ApiClient
import api.ApiRequest
import callback.ViewCallback
import com.dorbebex.novel.entity.NovelDetailInfo
import com.dorbebex.novel.entity.SimilarInfo
import com.dorbebex.novel.entity.SimpleReturn

/** The end page of a book: its state and related books, its comment preview, the shelf. */
class ReadEndPresenter<V> : ReadPresenter<V>() {

    fun loadSimilar(novelId: Int, callback: ViewCallback<V, SimilarInfo>) {
        // Built inline because ReadPresenter's args helper is private and cannot be called from
        // here.
        val args = ApiRequest.create("App.BookCategory.ChapterOver")
        args.add("book_id", novelId)
        request(ApiClient.service.bookCategoryChapterOver(args.build()), callback)
    }


    /**
     * Sends the same request as addBookshelf; only the name differs.
     */
    fun addToBookshelf(novelId: Int, chapterId: Int, callback: ViewCallback<V, SimpleReturn>) = addBookshelf(novelId, chapterId, callback)

    fun loadDetail(novelId: Int, callback: ViewCallback<V, NovelDetailInfo>) = getNovelDetail(novelId, callback)
}
