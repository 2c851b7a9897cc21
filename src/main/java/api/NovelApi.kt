/*
 * Sends the add-to-bookshelf request on the io scheduler and hands the result back on the main
 * thread.
 */
package api

import callback.DataCallback
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.entity.StatusInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Book requests that outlive the screen that sends them. */
class NovelApi {

    fun addToBookshelf(bookId: Int, callback: DataCallback<StatusInfo>) {
        val args = ApiRequest.create("App.Book.AddBookshelf")
        args.add("book_id", bookId)
        // On success the callback gets a new StatusInfo, not the server's reply. On error no
        // callback runs, and the application's networkError is set to true.
        ApiClient.service.addBookshelf(args.build()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onResult(StatusInfo()) }, { MyApplication.instance.networkError.value = true })
    }
}
