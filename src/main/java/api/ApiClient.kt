/*
 * Builds the ApiService on first use and reuses it until baseUrl changes.
 */
package api

import app.billing.AppConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The Retrofit client of ApiService; baseUrl is the server's address setting. */
object ApiClient {
    var baseUrl = AppConfig.siteBaseUrl
        set(value) {
            // Setting the address, even to the same value, drops the cached service, so the next
            // access builds one for the new address.
            field = value
            cached = null
        }
    private var cached: ApiService? = null

    /**
     * The client uses Gson for bodies and RxJava 2 call adapters, so service methods can return
     * RxJava types.
     */
    val service: ApiService
        get() = cached ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
            .also { cached = it }
}
