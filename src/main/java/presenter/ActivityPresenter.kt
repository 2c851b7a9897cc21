package presenter

import android.util.Log
import callback.ViewCallback
import com.dorbebex.novel.MyApplication
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A screen's presenter. Requests run in the background; each answer reaches the view on the main
 * thread while the view is attached. A failed request sets the app's networkError.
 */
open class ActivityPresenter<V> {
    var view: V? = null
        private set
    private val requests = CompositeDisposable()

    fun attach(view: V) {
        this.view = view
    }

    fun detach() {
        view = null
        requests.clear()
    }

    fun <T : Any> request(observable: Observable<T>, callback: ViewCallback<V, T>) {
        requests.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data -> view?.let { callback.onResult(it, data) } }, { error ->
                    Log.e("ActivityPresenter", "request failed", error)
                    MyApplication.instance.networkError.value = true
                })
        )
    }
}
