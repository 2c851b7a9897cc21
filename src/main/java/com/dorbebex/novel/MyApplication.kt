/*
 * The process-wide holder, created before any screen. onCreate sets the static instance, starts
 * MMKV, opens the Room database, starts Google Pay billing and installs a default refresh header
 * and footer. Repositories are built lazily over the database, and the MutableLiveData fields
 * carry app-wide state shared through instance.
 */
package com.dorbebex.novel

import analytics.AnalyticsLogger
import api.NovelApi
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.billing.GooglePayManager
import com.dorbebex.novel.db.AppDatabase
import com.dorbebex.novel.db.AutoPayChapterRepository
import com.dorbebex.novel.db.BookRepository
import com.dorbebex.novel.db.LianLianOrderRepository
import com.dorbebex.novel.db.OrderRepository
import com.dorbebex.novel.db.PaypalOrderRepository
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper
import com.tencent.mmkv.MMKV
import data.DatabaseHolder
import rw.BookshelfManager
import util.LanguageHelper
import widget.LoadMoreFooter

class MyApplication : Application() {
    lateinit var database: AppDatabase
    /**
     * These lazy repositories read database on first use, so touching one before onCreate throws
     * UninitializedPropertyAccessException.
     */
    val orderRepository by lazy { OrderRepository(database.orderDao()) }
    val paypalOrderRepository by lazy { PaypalOrderRepository(database.paypalOrderDao()) }
    val lianLianOrderRepository by lazy { LianLianOrderRepository(database.lianLianOrderDao()) }
    val bookRepository by lazy { BookRepository(database.bookDao()) }
    val autoPayChapterRepository by lazy { AutoPayChapterRepository(database.autoPayChapterDao()) }
    val databaseHolder by lazy { DatabaseHolder(database.searchHistoryDao()) }
    lateinit var payManager: GooglePayManager
    /**
     * novelApi and bookshelfManager are built with the Application object, before onCreate runs.
     */
    val novelApi = NovelApi()
    val bookshelfManager = BookshelfManager()

    /**
     * Each LiveData starts with no value, so its value is null until something sets it.
     */
    val userInfo = MutableLiveData<UserInfo>()
    val showProgressDialog = MutableLiveData<Boolean>()
    val networkError = MutableLiveData<Boolean>()
    val isRefreashBookShelf = MutableLiveData<Boolean>()
    val isBatchPay = MutableLiveData<Boolean>()

    /** This context with the chosen language, for strings that go to the server. */
    val localeContext: Context
        get() = LanguageHelper.attach(this)

    override fun onCreate() {
        super.onCreate()
        // Set first so that later steps, and any code they reach, can use MyApplication.instance.
        instance = this
        // MMKV needs initialize before any instance is opened, so it comes ahead of the steps that
        // follow.
        MMKV.initialize(this)
        database = AppDatabase.create(this)
        payManager = GooglePayManager(this)
        payManager.init()
        // Lists without a header and footer of their own refresh and load more through these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            RefreshHeaderWrapper(TextView(context).apply {
                gravity = Gravity.CENTER
                // setPadding takes pixels, so 36 at the top and bottom is 12dp on a density-3
                // screen.
                setPadding(0, 36, 0, 36)
                setText(R.string.refreshing)
            })
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> LoadMoreFooter(context, null) }
    }

    /** Applies the chosen language to a screen. */
    fun attach(context: Context) {
        LanguageHelper.attach(context)
    }

    companion object {
        lateinit var instance: MyApplication
        val eventReporter = AnalyticsLogger()
    }
}
