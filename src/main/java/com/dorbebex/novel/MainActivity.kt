/*
 * Serves as the app's home screen: five tabs over a ViewPager2, and routing of incoming URIs to
 * book detail, reading or video screens. A URI in the launch intent is handled in onCreate. Later
 * URIs arrive through onNewIntent, go into DeepLink and reach handleUri through the observer.
 * After the tabs are built, a service config request stores the config and then triggers a banner
 * request. Tab selection and pager position drive each other, except that tab 2 opens
 * VideoMainActivity instead of changing the page. The companion keeps the current instance.
 */
package com.dorbebex.novel

import adapter.MainPagerAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.billing.ServiceConfigHolder
import app.billing.UserInfoHolder
import app.binding.ActivityMainBinding
import app.binding.ItemTablayoutBinding
import banner.BannerManager
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.google.android.material.tabs.TabLayout
import com.dorbebex.novel.entity.HomeBannerInfo
import com.dorbebex.novel.entity.ServiceConfig
import com.dorbebex.novel.entity.TabInfo
import com.dorbebex.novel.fragment.home.BookCityFragment
import com.dorbebex.novel.fragment.home.BookShelfFragment
import com.dorbebex.novel.fragment.home.FrequencyDivisionFragment
import com.dorbebex.novel.fragment.home.MineFragment
import com.dorbebex.novel.fragment.home.WelfareFragment
import com.dorbebex.novel.ui.NovelBaseActivity
import com.dorbebex.novel.ui.detail.NovelDetailActivity
import com.dorbebex.novel.ui.read.ReadActivity
import deeplink.DeepLink
import mvp.Presenter
import storage.MmkvStore
import util.BgHelper

class MainActivity : NovelBaseActivity<Presenter<MainActivity>, ActivityMainBinding>(R.layout.activity_main) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action = intent?.action
        val data = intent?.data
        Log.e(TAG, "onCreate: $action  $data", )
        // A URI in the launching intent is routed straight away and does not pass through
        // DeepLink.
        data?.let { handleUri(it) }
        BgHelper.setEnabled(true)
        BgHelper.refresh()
        // The observer below ignores a null value or a link without a URI, so this reset leads to
        // no navigation.
        DeepLink.value = null
        DeepLink.observe(this) { deepLink ->
            deepLink?.uri?.let { handleUri(it) }
        }
        presenter.initData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // URIs that arrive while this activity is alive are posted to DeepLink, and the observer
        // registered in onCreate passes them to handleUri.
        intent.data?.let { DeepLink.value = DeepLink(it) }
    }

    override fun onResume() {
        super.onResume()
        MyApplication.instance.payManager.resendUnfilledOrders()
        // User info is reloaded on every resume, but only when isLogin2 reports a login; the
        // result is saved through onUserInfoUpdated.
        if (UserInfoHolder.isLogin2()) {
            presenter.loadUserInfo { user ->
                onUserInfoUpdated(user)
            }
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // The tabs are built before the config request. The config callback stores the config, may
        // show the update dialog and then requests banners with home_popup_frequency.
        setupTabs(savedInstanceState)

        presenter.fetchServiceConfig { config ->
            handleServiceConfig(config)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The static reference is cleared only while it still points to this activity, so a newer
        // MainActivity that has already set itself is kept.
        if (instance === this) instance = null
    }

    override fun initInjection() {
        // Makes this activity reachable through the companion's instance and getInstanceOrNull
        // until onDestroy.
        instance = this
        MyApplication.instance.attach(this)
    }

    override fun bindPresenter() {
        MyApplication.instance.payManager.attachPresenter(presenter)
    }

    override fun setListeners() {
        binding.videoTab.setOnClickListener { view ->
            openVideoTab(view)
        }
    }


    private fun onUserInfoUpdated(user: UserInfo) {
        Log.d("test1", "更新用户数据")
        UserInfoHolder.saveUserInfo(user)
    }

    private fun handleServiceConfig(config: ServiceConfig) {
        ServiceConfigHolder.saveServiceConfig(config, this)
        config.showUpdateDialog(this)
        requestBanners(config.home_popup_frequency)
    }


    private fun openVideoTab(view: View) {
        startActivity(
            Intent(this, VideoMainActivity::class.java).apply {
                putExtra("fromNovel", true)
            }
        )
    }

    /**
     * The book and video branches are independent, so a URI with both parameters runs both. For
     * example, bookId=12 opens the detail page for 12, and bookId=12&chapterId=3 opens
     * ReadActivity at book 12, chapter 3. bookId=abc throws NumberFormatException, which is caught
     * and only printed.
     */
    fun handleUri(uri: Uri) {
        val bookId: String? = uri.getQueryParameter("bookId")
        val videoId: String? = uri.getQueryParameter("videoId")
        if (bookId != null && !bookId.isEmpty()) {
            try {
                val chapterId: String? = uri.getQueryParameter("chapterId")
                if (chapterId == null || chapterId.isEmpty()) {
                    //跳转到小说详情页
                    NovelDetailActivity.start(this, bookId.toInt())
                } else {
                    //跳转到加载小说章节页
                    ReadActivity.start(
                        this,
                        bookId.toInt(),
                        chapterId.toInt()
                    )
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        // videoId must parse as Int. The video detail is fetched first, and its thumb and name are
        // passed to VideoMainActivity. chapterId is read again inside the callback; a non-numeric
        // value is caught there and nothing is launched.
        if (videoId != null && videoId.toIntOrNull() != null) {
            presenter.fetchVideoDetail(videoId.toInt(),
                ViewCallback { _, info ->
                    try {
                        val chapterId: String? = uri.getQueryParameter("chapterId")
                        if (chapterId == null || chapterId.isEmpty()) {
                            this@MainActivity.startActivity(
                                Intent(
                                    this@MainActivity,
                                    VideoMainActivity::class.java
                                ).apply {
                                    putExtra("videoId", videoId.toInt())
                                    putExtra("thumb", info.thumb)
                                    putExtra("name", info.name)
                                    putExtra("isFromDeepLink", true)
                                }

                            )
                        } else {
                            this@MainActivity.startActivity(
                                Intent(
                                    this@MainActivity,
                                    VideoMainActivity::class.java
                                ).apply {
                                    putExtra("videoId", videoId.toInt())
                                    putExtra("chapterId", chapterId.toInt())
                                    putExtra("thumb", info.thumb)
                                    putExtra("name", info.name)
                                    putExtra("isFromDeepLink", true)
                                }
                            )
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }

                })
        }
    }

    /**
     * index must be in 0..4, or tabInfoList[index] throws. The icon is also set here because
     * selecting an already selected tab reports a reselect, and then onTabSelected does not run.
     */
    fun selectTab(index: Int){
        binding.tabLayout.getTabAt(index)?.select()
        //***********修改选中的tab样式*********************
        val tabView = binding.tabLayout.getTabAt(index)?.customView
        tabView?.findViewById<ImageView>(R.id.imageview)?.setImageResource(tabInfoList[index].selimage_src)

    }

    /**
     * Page positions match tab positions. Selecting tab 2 launches VideoMainActivity instead of
     * moving the pager to the fragment at index 2.
     */
    val fragments: MutableList<Fragment> by lazy {
        mutableListOf(
            BookShelfFragment(),
            BookCityFragment(),
            WelfareFragment(),
            FrequencyDivisionFragment(),
            MineFragment()
        )
    }

    /**
     * Filled in setupTabs and read by tab position, so its order must match the tabs and the
     * fragments.
     */
    val tabInfoList = ArrayList<TabInfo>()

    fun setupTabs(savedInstanceState: Bundle?) {
        val tabTitle: Array<out String> = resources.getStringArray(R.array.main_type)
        //viewPager
        val viewPager = binding.viewPager
        tabInfoList.apply {
            add(TabInfo(getString(R.string.book_shelf), R.mipmap.home_sj_n, R.mipmap.home_sj_p))
            add(TabInfo(getString(R.string.book_city), R.mipmap.home_sc_n, R.mipmap.home_sc_p))
            add(
                TabInfo(
                    getString(R.string.video_city),
                    R.mipmap.video_home_sc_n,
                    R.mipmap.video_home_sc_p
                )
            )
            add(TabInfo(getString(R.string.frequency_division), R.mipmap.home_fl_n, R.mipmap.home_fl_p))
            add(TabInfo(getString(R.string.mine), R.mipmap.home_wd_n, R.mipmap.home_wd_p))
        }
        //**************viewPager适配器*********************
        viewPager.adapter = MainPagerAdapter(this, fragments)
        // Keeps as many pages alive as R.array.main_type has entries, so switching tabs does not
        // recreate fragments.
        viewPager.offscreenPageLimit = tabTitle.size
        //设置监听，控制点击后滑动viewPager
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        //设置不可滑动
        viewPager.isUserInputEnabled = false
        //**************设置tabLayout*********************
        binding.apply {
            //添加tab
            with(tabLayout) {
                // Exactly five tabs, one for each TabInfo added above. The listener is added after
                // the loop, so adding tabs does not fire click events or start the video screen.
                for (i in 0..4) {
                    addTab(newTab())
                    getTabAt(i)?.customView = createTabView(tabInfoList[i])
                }
                addOnTabSelectedListener(tabSelectedListener)
            }
        }
        // The key is the user id plus a fixed suffix. When the flag is set, the shelf opens once
        // and the flag is cleared; otherwise the book city tab, index 1, is selected.
        val openShelf = MmkvStore.mmkv().decodeBool(UserInfoHolder.getUserId() + "isclick_book_shelf_layout")
        if (openShelf){
            selectTab(0)
            MmkvStore.mmkv().encode(UserInfoHolder.getUserId() + "isclick_book_shelf_layout", false)

        }else{
            selectTab(1)
        }
    }

    /**
     * 创建自定义tab
     */
    fun createTabView(tabInfo: TabInfo): View {
        // Inflated without a parent, so the view is attached only when it becomes a tab's
        // customView.
        val inflater = LayoutInflater.from(applicationContext)
        val tabView = inflater.inflate(R.layout.item_tablayout, null)
        val bind = DataBindingUtil.bind<ItemTablayoutBinding>(tabView)
        bind?.tabInfo = tabInfo
        // An empty title hides the icon but keeps its space; otherwise the unselected icon is
        // shown.
        if (tabInfo.title.equals("")) {
            bind?.tabIcon?.visibility = View.INVISIBLE
        } else {
            bind?.tabIcon?.visibility = View.VISIBLE
            bind?.tabIcon?.setImageResource(tabInfo.nolimage_src)
        }
        return tabView
    }

    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Tab 2 starts the video screen and leaves the pager where it was. The icon update and
            // the click event below still run for it.
            if (tab.position == 2) {
                startActivity(
                    Intent(this@MainActivity, VideoMainActivity::class.java)
                        .apply {
                            putExtra("fromNovel", true)
                        }
                )
            } else {
                binding.viewPager.setCurrentItem(tab.position, false)
            }
            //***********修改选中的tab样式*********************
            updateTabIcon(tab, true, tabInfoList[tab.position])
            // Positions outside 0..4 give an empty event name and log no click.
            val clickEvent = when (tab.position) {
                0 -> "书架点击量"
                1 -> "书城点击量"
                2 -> "视频点击量"
                3 -> "分类点击量"
                4 -> "我的点击量"
                else -> ""
            }
            // Only positions 0..4 report a click event.
            if (clickEvent.isNotEmpty()){
                MyApplication.eventReporter.onEvent(clickEvent)
            }
        }

        // Restores the normal icon of the tab that lost selection.
        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTabIcon(tab, false, tabInfoList[tab.position])
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Keeps the tab in step with the pager. When the tab listener moves the pager, this
            // selects an already selected tab, which TabLayout reports as a reselect, so the two
            // callbacks do not loop.
            binding.tabLayout.getTabAt(position)?.select()
        }
    }

    /**
     * Swaps the view with id imageview between selimage_src and nolimage_src; nothing happens when
     * the tab has no custom view or that view is missing.
     */
    fun updateTabIcon(tab: TabLayout.Tab, selected: Boolean, tabInfo: TabInfo) {
        if (selected) {
            tab.customView?.apply {
                findViewById<ImageView>(R.id.imageview)?.setImageResource(tabInfo.selimage_src)
            }

        } else {
            tab.customView?.apply {
                findViewById<ImageView>(R.id.imageview)?.setImageResource(tabInfo.nolimage_src)
            }

        }
    }

    fun showBanners(item: List<HomeBannerInfo>) {
        // An empty list shows nothing.
        if (item.size > 0) {
            BannerManager.show(this, item)
        }
    }

    fun requestBanners(popupFrequency: Int) {
        presenter.fetchBanners { _, info ->
            handleBannerList(popupFrequency, info)
        }
    }

    private fun handleBannerList(popupFrequency: Int, info: BaseListInfo<HomeBannerInfo>) {
        val dataList = info.items
        // A frequency of 0 shows the banners on every call. Any other value, such as 1, shows them
        // only while BannerManager.isEnabled() returns true.
        if (popupFrequency == 0) {
            showBanners(dataList)
        } else {
            if (BannerManager.isEnabled()) {
                showBanners(dataList)
            }
        }
    }


    companion object {
        private const val TAG = "MainActivity"
        /**
         * Set in initInjection and cleared in onDestroy only while it still refers to that same
         * activity.
         */
        var instance: MainActivity? = null

        @JvmStatic
        fun getInstanceOrNull(): MainActivity? = instance
    }
}
