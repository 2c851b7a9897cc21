/*
 * Search screen requests, each built from an ApiRequest service name and sent through
 * ActivityPresenter.request. Four return book lists to SearchActivity callbacks; the search takes
 * a keyword and a page. recordHotSearch wraps a plain DataCallback that ignores the view. Even
 * that callback fires only while SearchActivity is attached.
 */
package presentation

import api.ApiClient
import api.ApiRequest
import callback.DataCallback
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.entity.StatusInfo
import com.dorbebex.novel.ui.search.SearchActivity
import presenter.ActivityPresenter

/** Book search: results by page, the hot list, the hot words and the suggestions shown when nothing matches. */
class SearchPresenter : ActivityPresenter<SearchActivity>() {

    /**
     * The keyword is sent as given, with no trimming or empty check, so a blank keyword still
     * makes a request.
     */
    fun search(keyword: String, page: Int, callback: ViewCallback<SearchActivity, BaseListInfo<NovelInfo>>) {
        val args = ApiRequest.create("App.Book.Search")
        args.add("keyword", keyword)
        args.add("page", page)
        request(ApiClient.service.searchBooks(args.build()), callback)
    }

    fun loadHotSearchList(callback: ViewCallback<SearchActivity, BaseListInfo<NovelInfo>>) {
        request(ApiClient.service.listBookHotSearch(ApiRequest.create("App.Book.HotSearch").build()), callback)
    }

    fun loadHotWords(callback: ViewCallback<SearchActivity, BaseListInfo<NovelInfo>>) {
        // Returns NovelInfo items even though it loads hot words.
        request(ApiClient.service.listHotSearchBookNames(ApiRequest.create("App.Book.HotSearchBookName").build()), callback)
    }

    fun loadSuggestions(callback: ViewCallback<SearchActivity, BaseListInfo<NovelInfo>>) {
        request(ApiClient.service.listForYourChoice(ApiRequest.create("App.Home.ForYourChoice").build()), callback)
    }

    /**
     * Reports a click on a hot-search entry by its position id through App.Home.Click; the status
     * goes to the callback.
     */
    fun recordHotSearch(positionId: Int, callback: DataCallback<StatusInfo>) {
        val args = ApiRequest.create("App.Home.Click")
        args.add("position_id", positionId)
        request(ApiClient.service.clickHome(args.build())) { _, data -> callback.onResult(data) }
    }
}
