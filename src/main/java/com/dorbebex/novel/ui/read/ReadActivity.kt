/*
 * Runs the novel reading screen around one page loader that the page view creates in
 * readIntentData. bindListeners registers on that loader through a null-safe call, so it needs the
 * loader to exist already. The loader reports page, chapter and theme changes back through a
 * listener. Each page or chapter change saves the chapter id and a percent progress in mmkv under
 * keys built from the user id and book id, and loadData reads those keys to resume. On each
 * chapter change, checkChapterPay picks one of three outcomes for a locked chapter: show the pay
 * layout, show the recharge dialog, or buy it automatically. payPending is set before the user
 * leaves for recharge or VIP, and the user-info observer acts on that flag when new user data
 * arrives.
 */
package com.dorbebex.novel.ui.read

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ListPopupWindow
import android.widget.SeekBar
import android.widget.TextView
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.db.entity.BookChapter
import com.dorbebex.novel.entity.AutoPayChapter
import com.dorbebex.novel.entity.BuyPercent
import com.dorbebex.novel.fragment.rank.ReadChapterFragment
import com.dorbebex.novel.ui.NovelBaseActivity
import com.dorbebex.novel.ui.ReadEndActivity
import com.dorbebex.novel.ui.RechargeActivity
import com.dorbebex.novel.ui.VIPActivity
import com.dorbebex.novel.ui.comment.CommentActivity
import com.dorbebex.novel.ui.comment.ReportActivity
import com.dorbebex.novel.ui.detail.NovelDetailActivity
import com.dorbebex.novel.ui.view.read.PageView
import app.billing.ServiceConfigHolder
import app.billing.UserInfoHolder
import hv.ReadMenuAdapter
import adapter.ItemAdapter
import iw.BrightnessUtils
import app.binding.ReadBinding
import jw.LocalPageLoader
import jw.PageLoader
import jw.ReadConfig
import jw.ReadInsetUtil
import jw.SettingsDialog
import storage.MmkvStore
import toast.ToastUtils
import ow.ImmersiveUtil
import ow.ReadMargins
import ow.ReadThemeUtil
import rw.BatchBuyDialogs
import rw.ChargeDialogListener
import rw.ExitDialogs
import rw.RechargeDialogs
import uw.ReadPresenter
import util.ViewUtils

/**
 * Reader activity whose presenter handles the network work: buying, bookmarks, bookshelf, history
 * and read time. Every presenter result comes back through a callback that updates the fields
 * below.
 */
class ReadActivity : NovelBaseActivity<ReadPresenter<ReadActivity>, ReadBinding>(R.layout.activity_read) {

    /**
     * Built once by initPopupMenu and anchored to moreAnchor. Which action a row runs depends on
     * the order of menuItems, and that order changes when downloads are disabled.
     */
    var moreMenu: ListPopupWindow? = null
    /**
     * Receives bookmark and night-mode state so the menu rows can match the reader.
     */
    var menuAdapter: ReadMenuAdapter? = null

    /**
     * Loaded lazily by loadAnimations. A null slideTopIn means none of the four animations are
     * loaded yet.
     */
    private var slideTopIn: Animation? = null
    private var slideTopOut: Animation? = null
    private var slideBottomIn: Animation? = null
    private var slideBottomOut: Animation? = null

    /**
     * Chooses which bottom panel toggleMenu slides in or out: autoPagerMenu when true,
     * readLlBottomMenu when false.
     */
    var autoPagerMode = false
    /**
     * These defaults hold only until readIntentData overwrites them from the launch extras.
     */
    var bookId: Int = 1
    var vipType = 1
    var inBookshelf = true
    var fromBookshelf = false
    /**
     * Set from the launch extra, then replaced on every chapter change. Purchases, reports,
     * bookmarks, saved progress and read-time reports all use this value, so they follow the
     * chapter on screen. A value of 0 makes loadData close the screen.
     */
    var chapterId: Int = 0

    var currentChapter: BookChapter? = null
    var autoPageSpeed = 20
    /**
     * Wall-clock milliseconds. startTime is taken in readIntentData and endTime in reportReadTime.
     */
    var startTime = 0L
    var endTime = 0L
    /**
     * Stops openReadEnd from launching the end screen twice. onResume resets it, so the end screen
     * can open again after the user comes back.
     */
    var readEndShown = false
    /**
     * Mirrors the bookmark state of the current chapter. While it is true, addBookmark does
     * nothing.
     */
    var bookmarked = false
    var timestamp = 0L
    var pageLoader: PageLoader? = null
    var wakeLock: PowerManager.WakeLock? = null
    var settingsDialog: SettingsDialog? = null

    /**
     * Filled by getBuyNum. When both canBuyNum and unitPrice are still 0, the user-info observer
     * fetches them again.
     */
    var canBuyNum = 0
    var unitPrice = 0
    /**
     * Price of the current locked chapter, set in checkChapterPay. The tvPay click compares it
     * with the coin balance.
     */
    var coins = 0
    /**
     * A value of 1 means the whole book is free. onChapterChange copies it onto each chapter, and
     * isBookFree returns it to the loader.
     */
    var freeFlag = 0
    /**
     * Set just before opening recharge or VIP. The user-info observer handles it once and then
     * clears it.
     */
    var payPending = false
    /**
     * 1 means auto-pay is on and 2 means off. initData loads it from mmkv, and refreshAfterPay
     * sends it again when it is 1.
     */
    var autoPayMode = 2
    /**
     * Filled only by initPopupMenu. The click handler there maps a row position to an action, so
     * the order of these labels is what decides each row's action.
     */
    var menuItems = ArrayList<String>()

    /**
     * Created on first use with the chapterId of that moment. showFragment sets the book and
     * chapter again before every display, so a stale id at creation does no harm.
     */
    val chapterFragment by lazy {
        ReadChapterFragment.newInstance(chapterId, chapterClickListener)
    }

    /**
     * Ids added by initMenuIds must be in this list before collectTextViews walks the layout. Any
     * matching view is skipped, and for a ViewGroup its whole subtree is skipped too.
     */
    var excludedViewIds: MutableList<Int> = ArrayList()
    /**
     * The text views that applyReadTheme recolors together on each theme change.
     */
    val textViews: MutableList<TextView> = ArrayList()

    /**
     * Handles catalogue clicks, which fall into two cases: a bookmark toggle (position -1) or a
     * chapter pick.
     */
    val chapterClickListener = object : ItemAdapter.OnItemClickListener<BookChapter> {
        override fun onItemClick(view: View, data: BookChapter, position: Int) {
            // position -1 means the bookmark state of a chapter changed in the catalogue
            if (position == -1) {
                val loader = pageLoader
                if (loader is LocalPageLoader) {
                    val chapter = loader.getChapter(data.id)
                    // The bookmark icon changes only when the chapter whose bookmark changed is
                    // the one on screen. Toggles on other chapters are ignored here.
                    if (chapter != null && currentChapter == chapter) {
                        updateBookmarkIcon(chapter)
                    }
                }
                return
            }
            // Jumps to the picked chapter at its saved progress. It then pops the catalogue
            // fragment that showFragment pushed onto the back stack.
            setChapterIdAndProgress(data.id, data.progress)
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Passed to every SettingsDialog. autoPagerMode is set before auto paging starts so that
     * toggleMenu shows the auto-pager panel rather than the normal bottom menu.
     */
    val autoPageClickListener = View.OnClickListener {
        autoPagerMode = true
        settingsDialog?.dismiss()
        pageLoader?.startAutoPage(autoPageSpeed)
    }

    /**
     * Registered in readIntentData and unregistered in onDestroy. It forwards the battery level (0
     * when the extra is missing) and minute ticks so the loader can update its battery and time
     * display.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                val level = intent.getIntExtra("level", 0)
                pageLoader?.updateBattery(level)
            } else if (intent.action == Intent.ACTION_TIME_TICK) {
                pageLoader?.updateTime()
            }
        }
    }

    companion object {

        /**
         * The extra keys written here must match the keys readIntentData reads. Callers that pass
         * nothing get bookshelf false, VIP type 1 and an empty name.
         */
        fun start(
            context: Context,
            bookId: Int,
            chapterId: Int,
            bookName: String = "",
            isBookshelf: Boolean = false,
            vipType: Int = 1,
            fromBookshelf: Boolean = false
        ) {
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra("chapter_id", chapterId)
            intent.putExtra("BOOK_NAME", bookName)
            intent.putExtra("novel_id", bookId)
            intent.putExtra("is_bookshelf", isBookshelf)
            intent.putExtra("vip_type", vipType)
            intent.putExtra("is_go_from_bookshelf", fromBookshelf)
            context.startActivity(intent)
        }
    }

    /**
     * Reads the launch extras and builds the loader, dialog, receiver, brightness, wake lock,
     * menus and cutout handling. Later steps depend on these being set up first.
     */
    override fun readIntentData() {
        startTime = System.currentTimeMillis()
        inBookshelf = intent.getBooleanExtra("is_bookshelf", false)
        fromBookshelf = intent.getBooleanExtra("is_go_from_bookshelf", false)
        bookId = intent.getIntExtra("novel_id", 1)
        vipType = intent.getIntExtra("vip_type", 1)
        val bookName = intent.getStringExtra("BOOK_NAME")
        chapterId = intent.getIntExtra("chapter_id", 0)

        // Must run before any theme is applied, because it fills textViews, the list
        // applyReadTheme recolors.
        initMenuIds()

        val store = mmkv
        if (store != null) {
            // The guide shows once per user. The flag defaults to true and is written false right
            // after it is read, so the next launch under the same user id skips the guide.
            if (store.getBoolean(UserInfoHolder.getUserId() + "is_first_read", true)) {
                binding.readGuide.visibility = View.VISIBLE
            }
            store.putBoolean(UserInfoHolder.getUserId() + "is_first_read", false)
        }

        if (bookName != null) {
            binding.tvBookName.text = bookName
        }
        // Only types 1 and 2 change the button label. Any other value keeps the text from the
        // layout.
        if (vipType == 1) {
            binding.tvOpenVip.text = getString(R.string.open_vip_btn)
        } else if (vipType == 2) {
            binding.tvOpenVip.text = getString(R.string.open_svip_btn)
        }

        // The one loader for the whole screen. The settings dialog below, the listeners in
        // bindListeners and the receiver all work through this same instance.
        pageLoader = binding.pageView.getPageLoader(isLangTypeTwo())
        settingsDialog = SettingsDialog(this, pageLoader, autoPageClickListener)

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_TIME_TICK)
        }
        // ACTION_TIME_TICK is delivered once a minute while the receiver is registered. It keeps
        // the page clock current.
        registerReceiver(batteryReceiver, filter)

        if (ReadConfig.getInstance().isBrightnessAuto()) {
            BrightnessUtils.setDefaultBrightness(this)
        } else {
            // Manual brightness is used only when the saved reader config turns automatic
            // brightness off.
            BrightnessUtils.setBrightness(this, ReadConfig.getInstance().getBrightness())
        }

        // Only created here. onResume acquires the lock and onPause releases it, so the screen
        // stays on only while the reader is in front.
        wakeLock = (getSystemService(POWER_SERVICE) as PowerManager).run {
            newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ireader:keep bright")
        }
        applyBottomMargins()
        initPopupMenu()
        // Posted to the page view's queue so it runs after the view is attached, leaving the
        // reader in full screen with no menu open.
        binding.pageView.post { hideMenuIfShowing() }

        // Android P and later let the content draw under a display cutout. The safe top inset is
        // then given to the loader and the page is redrawn. The bottom inset moves the two bottom
        // panels up, and the insets are consumed afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = window.attributes
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
            binding.pageView.setOnApplyWindowInsetsListener { _, insets ->
                val cutout = insets.displayCutout
                if (cutout != null) {
                    pageLoader?.topInset = cutout.safeInsetTop
                    binding.pageView.invalidate()
                }
                applyBottomInset(insets.systemWindowInsetBottom)
                insets.consumeSystemWindowInsets()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Reads the global auto-pay switch stored under the user id plus "open_all_auto_pay". true
        // maps to 1 and false to 2.
        autoPayMode = if (MmkvStore.mmkv().decodeBool(UserInfoHolder.getUserId() + "open_all_auto_pay")) {
            1
        } else {
            2
        }
    }

    override fun bindListeners() {
        initAutoPagerListeners()
        binding.tvComment.setOnClickListener {
            presenter.getNovelDetail(bookId) { _, info ->
                CommentActivity.start(this, info)
            }
        }
        // Runs whenever the shared user info changes while this activity is active. That includes
        // the change after coming back from recharge or VIP purchase.
        MyApplication.instance.userInfo.observe(this) { _ ->
            if (canBuyNum == 0 && unitPrice == 0) {
                presenter.getBuyNum(bookId) { info ->
                    canBuyNum = info.can_buy_num
                    unitPrice = info.unit_price
                }
            }

            // Refresh the pay state after returning from recharge or VIP purchase
            if (payPending) {
                RechargeDialogs.dismiss()
                val userInfo = UserInfoHolder.getUserInfo()
                binding.tvBalance.text = getString(R.string.pay_balance) + userInfo.coins + getString(R.string.read_pay_content_three)

                // Three cases: a VIP user gets the chapter reloaded; a book with auto-pay recorded
                // gets the chapter bought; anyone else sees the pay layout again with the new
                // balance.
                if (userInfo.isVip) {
                    binding.payLayout.visibility = View.GONE
                    pageLoader?.refreshChapter()
                    setChapterIdAndProgress(chapterId)
                } else if (MyApplication.instance.autoPayChapterRepository.findId(bookId).isAuto() == 1) {
                    binding.payLayout.visibility = View.GONE
                    autoBuyChapter()
                } else {
                    binding.payLayout.visibility = View.VISIBLE
                }
                payPending = false
            }
        }
        binding.readGuide.setOnClickListener { v ->
            v.visibility = View.GONE
        }
        binding.ivDetail.setOnClickListener {
            // The details screen opens only when the reader was entered from the bookshelf. The
            // reader closes either way.
            if (fromBookshelf) {
                NovelDetailActivity.start(this, bookId)
            }
            finish()
        }
        binding.moreLayout.setOnClickListener {
            moreMenu?.show()
        }
        binding.tvBookshelf.setOnClickListener {
            MyApplication.eventReporter.onEvent("小说阅读页加入书架点击量")
            // Removal goes through a confirmation dialog, while adding is a direct presenter call.
            // Both then signal a bookshelf refresh and redraw the button.
            if (inBookshelf) {
                MyApplication.instance.bookshelfManager.showRemoveDialog(this, bookId.toString()) {
                    inBookshelf = false
                    MyApplication.instance.isRefreashBookShelf.setValue(true)
                    refreshBookshelfIcon()
                }
            } else {
                presenter.addBookshelf(bookId, chapterId) { _, _ ->
                    inBookshelf = true
                    MyApplication.instance.isRefreashBookShelf.setValue(true)
                    refreshBookshelfIcon()
                    ToastUtils.show(getString(R.string.add_bookshelf_s))
                }
            }
        }

        pageLoader?.setOnPageChangeListener(object : PageLoader.OnPageChangeListener {
            override fun onPageCountChange(pageCount: Int) {
                // The seek bar indexes pages from 0. Ten pages give a max of 9. A count of 0 or 1
                // gives a max of 0.
                binding.sbChapter.max = Math.max(0, pageCount - 1)
                binding.sbChapter.progress = 0

                val loader = pageLoader
                // Dragging is blocked while the loader reports STATUS_LOADING or status 3.
                if (loader?.getPageStatus() == PageLoader.STATUS_LOADING ||
                    loader?.getPageStatus() == 3
                ) {
                    binding.sbChapter.isEnabled = false
                } else {
                    binding.sbChapter.isEnabled = true
                }

                // A new page count means a new chapter was laid out, so the saved progress for
                // this book restarts at 0 under the current chapter id.
                val store = mmkv
                store?.putInt(UserInfoHolder.getUserId() + bookId + " chapterId", chapterId)
                store?.putInt(UserInfoHolder.getUserId() + bookId + " chapterReadProgress", 0)
            }

            override fun onPageChange(pagePos: Int) {
                val store = mmkv
                store?.putInt(UserInfoHolder.getUserId() + bookId + " chapterId", chapterId)

                // Saved progress is a percent of the seek bar max. With max 9 and page 4, the
                // value is 4*100/9 = 44 after integer division. loadData later passes that percent
                // back to skipToChapter.
                val percent = if (binding.sbChapter.max > 0) {
                    pagePos * 100 / binding.sbChapter.max
                } else {
                    0
                }
                store?.putInt(UserInfoHolder.getUserId() + bookId + " chapterReadProgress", percent)

                // Posted so the progress is set after any max change made in the same pass.
                binding.sbChapter.post { binding.sbChapter.progress = pagePos }
            }

            override fun onReadEnd() {
                // Triggers the stop button's handler, which stops auto paging and clears
                // autoPagerMode, before the end screen opens once.
                binding.tvStopAutoPager.performClick()
                openReadEnd()
            }

            override fun onChapterChange(chapter: BookChapter) {
                // Stamps the book-wide free flag onto each chapter as it arrives. freeFlag stays 0
                // until getBookIsFree replies.
                chapter.isFree = freeFlag == 1
                // Reading history is recorded only for chapters the user can read.
                if (chapter.isCanRead) {
                    presenter.addReadHistory(chapter.id)
                }
                currentChapter = chapter
                // Everything keyed by chapterId moves to this chapter from here on, before the
                // bookmark and pay checks in onChapterChanged.
                chapterId = chapter.id
                Log.e(logTag, "onChapterChange: $chapterId ${chapter.isCanRead}")
                onChapterChanged(chapter)
            }

            override fun isBookFree(): Boolean {
                return freeFlag == 1
            }

            override fun onThemeChange() {
                applyReadTheme()
            }
        })

        binding.sbChapter.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Does nothing when the menu is hidden or visible. Pages move only when the drag
                // ends.
                if (binding.readLlBottomMenu.visibility != View.VISIBLE) return
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Jumps only when the drag is released, and only if the selected page differs from the
            // loader's current page.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val target = binding.sbChapter.progress
                if (pageLoader?.getPagePos() == target) return
                pageLoader?.skipToPage(target)
            }
        })

        binding.pageView.setTouchListener(object : PageView.TouchListener {
            override fun prePage() {}
            // Returns false when hideMenuIfShowing closed the top menu or the settings dialog, and
            // true when nothing was open.
            override fun onTouch(): Boolean {
                return !hideMenuIfShowing()
            }
            override fun center() {
                toggleMenu(true)
            }
            override fun nextPage() {}
            override fun cancel() {}
        })

        // Hides the menus, then pushes the catalogue fragment.
        binding.tvCatalogue.setOnClickListener {
            toggleMenu(true)
            showFragment()
        }
        binding.tvPreChapter.setOnClickListener {
            pageLoader?.skipPreChapter()
        }
        binding.tvNextChapter.setOnClickListener {
            pageLoader?.skipNextChapter()
        }
        binding.tvNightMode.setOnClickListener {
            // Flips the loader's night flag first, so that applyReadTheme reads the new value.
            pageLoader?.let { loader ->
                loader.setNightMode(!loader.isNightMode)
            }
            applyReadTheme()
        }
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.tvSetting.setOnClickListener {
            // A fresh dialog replaces the one from readIntentData each time. Its dismiss listener
            // has to be attached again so full screen returns when it closes.
            toggleMenu(false)
            settingsDialog = SettingsDialog(this, pageLoader, autoPageClickListener)
            settingsDialog?.setOnDismissListener { enterFullScreen() }
            enterFullScreen()
            settingsDialog?.show()
        }
        // Attaches the same full-screen-on-dismiss behaviour to the dialog created in
        // readIntentData.
        settingsDialog?.setOnDismissListener { enterFullScreen() }
        binding.tvPay.setOnClickListener {
            val balance = UserInfoHolder.getUserInfo()
            // Compares the locked chapter's price with the coin balance. A price of 30 with a
            // balance of 20 opens recharge and marks the payment pending. A balance of 50 buys the
            // chapter directly.
            if (coins > balance.coins.toInt()) {
                payPending = true
                RechargeActivity.start(this, bookId, chapterId)
                MyApplication.eventReporter.onEvent("充值弹窗充值按钮点击量")
            } else {
                autoBuyChapter()
                MyApplication.eventReporter.onEvent("确认订阅点击量")
            }
        }
        binding.tvOpenVip.setOnClickListener {
            MyApplication.eventReporter.onEvent("vip弹窗-开通vip点击量")
            VIPActivity.start(this, bookId, chapterId, vip_type = vipType)
            // Set after the VIP screen starts, so the user-info observer rechecks access when the
            // user returns.
            payPending = true
        }
        binding.tvBatchBuy.setOnClickListener {
            // Batch buying needs a login. Each server entry becomes a BuyPercent that also carries
            // the unit price and the number of chapters that can be bought. A count of 0 shows a
            // toast instead of the dialog.
            if (UserInfoHolder.isLogin2()) {
                presenter.getBuyNum(bookId) { info ->
                    if (info.can_buy_num == 0) {
                        ToastUtils.show(getString(R.string.no_can_buy_num))
                    } else {
                        val percentList = ArrayList<BuyPercent>()
                        for (item in info.buy_percent) {
                            percentList.add(BuyPercent(item.chapter_num, item.percent, info.unit_price, info.can_buy_num))
                        }
                        BatchBuyDialogs.show(this@ReadActivity, percentList, bookId, chapterId)
                    }
                }
            } else {
                toLogin()
            }
        }
        // Turns auto-pay on. The local repository records 1 only after the presenter call
        // completes, but the icons switch at once without waiting.
        binding.ivAutoPayOff.setOnClickListener {
            MyApplication.eventReporter.onEvent("自动购买勾选量")
            autoPayMode = 1
            presenter.setAutoPay(bookId, autoPayMode) {
                MyApplication.instance.autoPayChapterRepository.insert(AutoPayChapter(bookId, 1))
            }
            binding.ivAutoPayOn.visibility = View.VISIBLE
            binding.ivAutoPayOff.visibility = View.GONE
        }
        binding.ivAutoPayOn.setOnClickListener {
            // Turns auto-pay off, recording 0 locally once the server call completes. The icons
            // switch immediately.
            autoPayMode = 2
            presenter.setAutoPay(bookId, autoPayMode) {
                MyApplication.instance.autoPayChapterRepository.insert(AutoPayChapter(bookId, 0))
            }
            binding.ivAutoPayOn.visibility = View.GONE
            binding.ivAutoPayOff.visibility = View.VISIBLE
        }
    }

    override fun loadData() {
        // A chapter id of 0 means the extra was missing, so the screen closes with an error toast.
        if (chapterId == 0) {
            finish()
            ToastUtils.show(" error  bookId $bookId chapterId $chapterId")
            return
        }

        // Resume from the saved progress only when reopening the last read chapter
        var progress = 0
        // The saved percent is used only when the saved chapter matches. With chapter 12 saved at
        // 44, reopening chapter 12 starts at 44, while opening chapter 13 starts at 0.
        mmkv?.let { store ->
            val id = store.getInt(UserInfoHolder.getUserId() + bookId + " chapterId", 0)
            if (chapterId == id) {
                progress = store.getInt(UserInfoHolder.getUserId() + bookId + " chapterReadProgress", 0)
            }
        }
        setChapterIdAndProgress(chapterId, progress)

        // Both requests run after the first chapter jump has been issued. A chapter that arrives
        // before the free flag comes back is stamped as not free.
        presenter.getBuyNum(bookId) { info ->
            canBuyNum = info.can_buy_num
            unitPrice = info.unit_price
        }
        presenter.getBookIsFree(bookId) { _, info ->
            freeFlag = info.is_free()
        }

        // Any true value refreshes the reader after a batch purchase. The value is then set back
        // to false so the same purchase is handled only once.
        MyApplication.instance.isBatchPay.observe(this) { changed ->
            if (changed == true) {
                Log.e("xxxx", "pay batch")
                refreshAfterPay()
                MyApplication.instance.isBatchPay.setValue(false)
            }
        }
    }

    /**
     * Always returns to full screen first. It closes the top menu if it is visible, otherwise an
     * open settings dialog, and returns true only when it closed something.
     */
    fun hideMenuIfShowing(): Boolean {
        enterFullScreen()
        if (binding.topMenu.visibility == View.VISIBLE) {
            toggleMenu(true)
            return true
        }
        val dialog = settingsDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            return true
        }
        return false
    }

    fun showSystemUi() {
        ImmersiveUtil.showStatusBar(this)
        ImmersiveUtil.showNavigationBar(this)
    }

    /**
     * Loads the four animations on the first call only, and shortens both slide-out animations to
     * 200 ms.
     */
    fun loadAnimations() {
        if (slideTopIn != null) return

        slideTopIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_in)
        slideTopOut = AnimationUtils.loadAnimation(this, R.anim.slide_top_out)
        slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in)
        slideBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out)

        slideTopOut?.duration = 200
        slideBottomOut?.duration = 200
    }

    fun initPopupMenu() {
        // true when the download entry is left out of the menu
        var noDownload: Boolean

        // Row positions depend on this choice. With downloads disabled the rows are 0 bookmark and
        // 1 report. Otherwise they are 0 download, 1 bookmark and 2 report. The click handler
        // below follows the same order.
        if (ServiceConfigHolder.isDownloadDisabled()) {
            menuItems.add(resources.getString(R.string.add_bookmark))
            menuItems.add(resources.getString(R.string.report))
            noDownload = true
        } else {
            menuItems.add(resources.getString(R.string.download_novel))
            menuItems.add(resources.getString(R.string.add_bookmark))
            menuItems.add(resources.getString(R.string.report))
            noDownload = false
        }

        moreMenu = ListPopupWindow(this)
        moreMenu?.setBackgroundDrawable(null)
        moreMenu?.width = ViewUtils.dp2px(this, 154f)
        moreMenu?.horizontalOffset = ViewUtils.dp2px(this, -95f)
        val adapter = ReadMenuAdapter(this, menuItems, noDownload)
        menuAdapter = adapter
        moreMenu?.setAdapter(adapter)
        moreMenu?.setAnchorView(binding.moreAnchor)
        moreMenu?.isModal = true

        // Picks the action table using the noDownload value captured when the menu was built.
        moreMenu?.setOnItemClickListener { _, _, position, _ ->
            if (noDownload) {
                when (position) {
                    0 -> addBookmark()
                    1 -> ReportActivity.start(this, chapterId, objectType = 3, identifyType = 1)
                }
            } else {
                when (position) {
                    0 -> {
                        MyApplication.eventReporter.onEvent("下载点击量")
                        // Downloading goes through the batch-buy dialog, so it needs a login and
                        // at least one chapter that can be bought.
                        if (UserInfoHolder.isLogin2()) {
                            presenter.getBuyNum(bookId) { info ->
                                if (info.can_buy_num == 0) {
                                    ToastUtils.show(getString(R.string.no_can_buy_num))
                                } else {
                                    val percentList = ArrayList<BuyPercent>()
                                    for (item in info.buy_percent) {
                                        percentList.add(BuyPercent(item.chapter_num, item.percent, info.unit_price, info.can_buy_num))
                                    }
                                    // The download list gets one extra default BuyPercent() after
                                    // the server entries. The tvBatchBuy list does not.
                                    percentList.add(BuyPercent())
                                    BatchBuyDialogs.show(this, percentList, bookId, chapterId)
                                }
                            }
                        } else {
                            toLogin()
                        }
                    }
                    1 -> addBookmark()
                    2 -> ReportActivity.start(this, chapterId, objectType = 3, identifyType = 1)
                }
            }
            // Closes the popup after any row is clicked.
            moreMenu?.dismiss()
        }
    }

    // Auto page turning: stop, faster, slower and reset to the default speed
    fun initAutoPagerListeners() {
        // Closes any open menu, clears autoPagerMode and stops the loader's auto paging.
        binding.tvStopAutoPager.setOnClickListener {
            hideMenuIfShowing()
            autoPagerMode = false
            pageLoader?.stopAutoPage()
        }
        // The auto-page speed stays within 15..30, and "default" resets it to 20.
        binding.tvPlus.setOnClickListener {
            if (autoPageSpeed < 30) {
                // Increments before displaying, so the label shows the new speed. From 29 one tap
                // reaches 30, and further taps do nothing.
                binding.tvValue.text = (++autoPageSpeed).toString()
                pageLoader?.setAutoPageSpeed(autoPageSpeed)
            }
        }
        binding.tvMinus.setOnClickListener {
            if (autoPageSpeed > 15) {
                binding.tvValue.text = (--autoPageSpeed).toString()
                pageLoader?.setAutoPageSpeed(autoPageSpeed)
            }
        }
        binding.tvDefault.setOnClickListener {
            autoPageSpeed = 20
            binding.tvValue.text = autoPageSpeed.toString()
            pageLoader?.setAutoPageSpeed(autoPageSpeed)
        }
    }

    /**
     * Does nothing when the chapter is already bookmarked. The click event is reported before the
     * null-chapter check, so a click is counted even when no chapter is loaded.
     */
    fun addBookmark() {
        if (bookmarked) return

        MyApplication.eventReporter.onEvent("添加书签点击量")
        if (currentChapter == null) return

        pageLoader?.let { loader ->
            val chapterId = loader.getCurChapterId()
            presenter.addBookmark(chapterId, loader.getReadPos(), loader.topText) { _, result ->
                Log.e(logTag, "setListener: $result")
                ToastUtils.show(getString(R.string.bookmark_done))
                val chapter = currentChapter
                if (chapter != null && chapterId == chapter.id) {
                    chapter.set_is_bookmark(1)
                    updateBookmarkIcon(chapter)
                }
            }
        }
    }

    /**
     * Syncs user info, reloads the chapter and jumps back to its start. It then sends the auto-pay
     * setting again when it is on, recording 1 locally after the call completes.
     */
    fun refreshAfterPay() {
        MyApplication.instance.payManager.syncUserInfo()
        pageLoader?.refreshChapter()
        setChapterIdAndProgress(chapterId)
        if (autoPayMode == 1) {
            presenter.setAutoPay(bookId, autoPayMode) {
                MyApplication.instance.autoPayChapterRepository.insert(AutoPayChapter(bookId, 1))
            }
        }
    }

    /**
     * Picks the label from inBookshelf. The icon has four variants, one for each combination of
     * bookshelf state and night mode.
     */
    fun refreshBookshelfIcon() {
        var text = getString(R.string.add_to_bookshelf)
        var drawable = resources.getDrawable(R.mipmap.icon_bookshelf_b)

        if (inBookshelf) {
            text = getString(R.string.already_bookshelf)
            drawable = resources.getDrawable(R.mipmap.icon_yzsj)
        }

        if (pageLoader?.isNightMode == true) {
            drawable = if (inBookshelf) {
                resources.getDrawable(R.mipmap.icon_yzsj_w)
            } else {
                resources.getDrawable(R.mipmap.icon_bookshelf_w)
            }
        }

        binding.tvBookshelf.text = text
        binding.tvBookshelf.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    /**
     * Recolors the reader chrome for the loader's current night flag. It does nothing if there is
     * no loader, apart from the bookshelf refresh at the end.
     */
    fun applyReadTheme() {
        pageLoader?.let { loader ->
            chapterFragment.setNightMode(loader.isNightMode)
            val color = if (loader.isNightMode) {
                resources.getColor(R.color.black_353535)
            } else {
                resources.getColor(R.color.c_5a5a5a)
            }
            // Recolors every collected text view. Views listed in excludedViewIds are not in this
            // list, so they keep the colors set below.
            textViews.forEach { it.setTextColor(color) }
            menuAdapter?.setNightMode(loader.isNightMode)

            if (loader.isNightMode) {
                binding.sbChapter.progressDrawable = resources.getDrawable(R.drawable.seekbar_bg_dark)
                binding.sbChapter.thumb = resources.getDrawable(R.drawable.shape_oval_656565)
                ReadThemeUtil.setTheme(1)
                binding.ivDetail.setImageResource(R.mipmap.popup_xq_yj)
                binding.ivMore.setImageResource(R.mipmap.popup_gd_yj)
                binding.tvPayTitle.setTextColor(resources.getColor(R.color.c_5a5a5a))
                binding.tvBalance.setTextColor(resources.getColor(R.color.c_5a5a5a))
                binding.tvPayTip.setTextColor(resources.getColor(R.color.c_5a5a5a))
                binding.tvPay.setTextColor(resources.getColor(R.color.C_771D25))
                binding.tvOpenVip.setTextColor(resources.getColor(R.color.C_510B0B))
                binding.tvBatchBuy.setTextColor(resources.getColor(R.color.C_510B0B))
                binding.tvPay.setBackgroundResource(R.drawable.shape_rect_stroke_771d25_22)
                binding.tvOpenVip.setBackgroundResource(R.drawable.shape_rect_771d25_22)
                binding.tvBatchBuy.setBackgroundResource(R.drawable.shape_rect_771d25_22)
                binding.ivAutoPayOff.setImageResource(R.mipmap.novel_gb)
                binding.ivAutoPayOn.setImageResource(R.mipmap.novel_dk_h)
                binding.tvValue.setTextColor(resources.getColor(R.color.C_ababab))
                binding.tvMinus.setTextColor(resources.getColor(R.color.C_ababab))
                binding.tvPlus.setTextColor(resources.getColor(R.color.C_ababab))
                binding.tvMinus.setBackgroundResource(R.drawable.shape_rect_424242_left_12)
                binding.tvPlus.setBackgroundResource(R.drawable.shape_rect_424242_right_12)
                binding.tvValue.setBackgroundResource(R.color.C_252525)
                binding.ivBack.setImageResource(R.mipmap.popup_fh)
                binding.autoPagerMenu.setBackgroundColor(resources.getColor(R.color.black))
                binding.topMenu.setBackgroundColor(resources.getColor(R.color.black))
                binding.readLlBottomMenu.setBackgroundColor(resources.getColor(R.color.black))
                binding.tvNightMode.text = getString(R.string.bright)
                binding.tvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.icon_daytime_w), null, null)
                binding.tvCatalogue.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.icon_catalogue_w), null, null)
                binding.tvSetting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.icon_set_w), null, null)
            } else {
                binding.sbChapter.progressDrawable = resources.getDrawable(R.drawable.seekbar_bg_bright)
                binding.sbChapter.thumb = resources.getDrawable(R.drawable.shape_oval_f7413c)
                ReadThemeUtil.setTheme(0)
                binding.ivDetail.setImageResource(R.mipmap.popup_xq)
                binding.ivMore.setImageResource(R.mipmap.popup_gd)
                binding.tvPayTitle.setTextColor(resources.getColor(R.color.C_1A1A1A))
                binding.tvBalance.setTextColor(resources.getColor(R.color.C_1A1A1A))
                binding.tvPayTip.setTextColor(resources.getColor(R.color.C_B3B3B3))
                binding.tvPay.setTextColor(resources.getColor(R.color.C_F52B3B))
                binding.tvOpenVip.setTextColor(resources.getColor(R.color.white))
                binding.tvBatchBuy.setTextColor(resources.getColor(R.color.white))
                binding.tvPay.setBackgroundResource(R.drawable.shape_rect_stroke_f52b3b_22)
                binding.tvOpenVip.setBackgroundResource(R.drawable.shape_rect_f52b3b_22)
                binding.tvBatchBuy.setBackgroundResource(R.drawable.shape_rect_f52b3b_22)
                binding.ivAutoPayOff.setImageResource(R.mipmap.novel_g)
                binding.ivAutoPayOn.setImageResource(R.mipmap.novel_dk_l)
                binding.tvValue.setTextColor(resources.getColor(R.color.gray_9f9f9f))
                binding.tvMinus.setTextColor(resources.getColor(R.color.gray_9f9f9f))
                binding.tvPlus.setTextColor(resources.getColor(R.color.gray_9f9f9f))
                binding.tvMinus.setBackgroundResource(R.drawable.shape_rect_ebebeb_left_12)
                binding.tvPlus.setBackgroundResource(R.drawable.shape_rect_ebebeb_right_12)
                binding.tvValue.setBackgroundResource(R.color.gray_f7f7f7)
                binding.ivBack.setImageResource(R.mipmap.icon_back)
                binding.autoPagerMenu.setBackgroundColor(resources.getColor(R.color.white))
                binding.topMenu.setBackgroundColor(resources.getColor(R.color.white))
                binding.readLlBottomMenu.setBackgroundColor(resources.getColor(R.color.white))
                binding.tvNightMode.text = getString(R.string.dark)
                binding.tvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.icon_night_b), null, null)
                binding.tvCatalogue.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.icon_catalogue_b), null, null)
                binding.tvSetting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.icon_set_b), null, null)
            }
        }
        // Runs last, and even without a loader, because the bookshelf icon also depends on night
        // mode.
        refreshBookshelfIcon()
    }

    /**
     * Walks the tree depth-first. A TextView, including subclasses such as buttons, is collected.
     * Other ViewGroups are searched in turn.
     */
    fun collectTextViews(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (excludedViewIds.contains(child.id)) continue

            if (child is TextView) {
                textViews.add(child)
            } else if (child is ViewGroup) {
                collectTextViews(child)
            }
        }
    }

    /**
     * Keeps the menu row and the bookmarked flag in step with the chapter's bookmark state.
     */
    fun updateBookmarkIcon(chapter: BookChapter) {
        if (chapter.isAddBookmark) {
            menuAdapter?.setBookmarked(true)
            bookmarked = true
        } else {
            menuAdapter?.setBookmarked(false)
            bookmarked = false
        }
    }

    /**
     * A readable chapter only hides the pay layout. A locked chapter stops auto paging and shows
     * the price and balance. If the price is above the balance, the recharge dialog opens when
     * auto-pay is on and the pay layout shows otherwise. If the price is within the balance,
     * auto-pay buys the chapter and otherwise the pay layout shows. For example, a price of 30
     * with a balance of 50 and auto-pay on buys the chapter straight away.
     */
    fun checkChapterPay(chapter: BookChapter) {
        if (!chapter.isCanRead) {
            pageLoader?.stopAutoPage()
            val balance = UserInfoHolder.getUserInfo().coins.toInt()
            val autoPay = MyApplication.instance.autoPayChapterRepository.findId(bookId).isAuto()
            coins = chapter.coins

            binding.tvBalance.text = getString(R.string.pay_balance) + balance + getString(R.string.read_pay_content_three)
            binding.tvPay.text = getString(R.string.pay_chapter) + coins + " " + getString(R.string.read_pay_content_three)

            if (coins > balance) {
                if (autoPay == 1) {
                    showInsufficientCoinsDialog()
                } else {
                    MyApplication.eventReporter.onEvent("充值弹窗曝光")
                    binding.payLayout.visibility = View.VISIBLE
                }
            } else {
                if (autoPay == 1) {
                    if (coins > balance) {
                        showInsufficientCoinsDialog()
                    } else {
                        autoBuyChapter()
                    }
                } else {
                    binding.payLayout.visibility = View.VISIBLE
                }
            }
        } else {
            binding.payLayout.visibility = View.GONE
        }
    }

    /**
     * Runs after onChapterChange has updated currentChapter and chapterId, so both checks see the
     * new chapter.
     */
    fun onChapterChanged(chapter: BookChapter) {
        updateBookmarkIcon(chapter)
        checkChapterPay(chapter)
    }

    /**
     * Releasing the wake lock here pairs with acquiring it in onResume. The loader also saves its
     * reading record whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        wakeLock?.release()
        pageLoader?.saveRecord()
    }

    /**
     * Reapplies the theme in case it changed elsewhere, and allows the end screen to open again.
     */
    override fun onResume() {
        super.onResume()
        wakeLock?.acquire()
        refreshTheme()
        readEndShown = false
    }

    /**
     * With the top menu open: if back-exit is disabled, only the menu closes; if the book is not
     * on the shelf, the exit dialog shows. Otherwise an open settings dialog is dismissed, and a
     * book not on the shelf triggers the exit dialog. In every other case the activity closes.
     */
    override fun onBackPressed() {
        if (binding.topMenu.visibility == View.VISIBLE) {
            if (!ReadConfig.getInstance().isBackExitEnabled()) {
                toggleMenu(true)
                return
            }
            if (!inBookshelf) {
                showExitDialog()
                return
            }
        } else if (settingsDialog!!.isShowing) {
            settingsDialog!!.dismiss()
            return
        } else if (!inBookshelf) {
            showExitDialog()
            return
        }
        super.onBackPressed()
    }

    /**
     * Undoes the receiver registration and closes the book. It then clears the loader and reports
     * the time spent reading.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
        pageLoader?.closeBook()
        pageLoader = null
        reportReadTime()
    }

    fun enterFullScreen() {
        ImmersiveUtil.enterFullScreen(this)
    }

    /**
     * Shows the menus when the top menu is hidden, and hides them when it is visible. The hide
     * argument only matters when hiding, where true also returns to full screen. Showing brings
     * back the status and navigation bars.
     */
    fun toggleMenu(hide: Boolean) {
        loadAnimations()
        if (binding.topMenu.visibility == View.VISIBLE) {
            binding.topMenu.startAnimation(slideTopOut)
            binding.topMenu.visibility = View.GONE
            if (autoPagerMode) {
                binding.autoPagerMenu.visibility = View.GONE
                binding.autoPagerMenu.startAnimation(slideBottomOut)
            } else {
                binding.readLlBottomMenu.visibility = View.GONE
                binding.readLlBottomMenu.startAnimation(slideBottomOut)
            }
            if (hide) enterFullScreen()
        } else {
            if (autoPagerMode) {
                binding.autoPagerMenu.visibility = View.VISIBLE
                binding.autoPagerMenu.startAnimation(slideBottomIn)
            } else {
                binding.readLlBottomMenu.visibility = View.VISIBLE
                binding.readLlBottomMenu.startAnimation(slideBottomIn)
            }
            binding.topMenu.visibility = View.VISIBLE
            binding.topMenu.startAnimation(slideTopIn)
            showSystemUi()
        }
    }

    /**
     * Pads the top menu by the status bar height. It converts the navigation bar height from
     * pixels to dp and back to pixels through ReadMargins, then uses the result as the bottom
     * margin of both bottom panels.
     */
    fun applyBottomMargins() {
        binding.topMenu.setPadding(0, ReadInsetUtil.getStatusBarHeight(), 0, 0)
        val systemInset = ReadInsetUtil.getNavigationBarHeight()
        val appliedInset = ReadInsetUtil.px2dp(systemInset)
        (binding.autoPagerMenu.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            ReadMargins.dp2px(appliedInset)
        (binding.readLlBottomMenu.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            ReadMargins.dp2px(appliedInset)
    }

    /**
     * Applies the same conversion to the bottom inset delivered to the page view's inset listener
     * on Android P and later.
     */
    fun applyBottomInset(insetBottom: Int) {
        val appliedInset = ReadInsetUtil.px2dp(insetBottom)
        (binding.autoPagerMenu.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            ReadMargins.dp2px(appliedInset)
        (binding.readLlBottomMenu.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            ReadMargins.dp2px(appliedInset)
    }

    /**
     * A missing book or a lang_type of 0 falls back to the app's lang_type string resource and
     * compares it with "2". Otherwise the book's own lang_type decides.
     */
    fun isLangTypeTwo(): Boolean {
        val book = MyApplication.instance.bookRepository.getBook(bookId)
        return if (book == null || book.lang_type == 0) {
            getString(R.string.lang_type) == "2"
        } else {
            book.lang_type == 2
        }
    }

    // Views listed here keep their own colors when the theme changes
    fun initMenuIds() {
        excludedViewIds.add(binding.readGuide.id)
        excludedViewIds.add(binding.tvPay.id)
        excludedViewIds.add(binding.tvOpenVip.id)
        excludedViewIds.add(binding.tvBatchBuy.id)
        excludedViewIds.add(binding.tvBalance.id)
        excludedViewIds.add(binding.tvPayTip.id)
        excludedViewIds.add(binding.tvPayTitle.id)
        // Runs after every excluded id has been added, so the walk skips the pay and guide views.
        collectTextViews(binding.layout)
    }

    /**
     * progress is the saved percent. The default of 0 opens the chapter at its start.
     */
    fun setChapterIdAndProgress(chapterId: Int, progress: Int = 0) {
        pageLoader?.skipToChapter(chapterId, progress)
    }

    /**
     * Buys the current chapter. Only a "success" status triggers refreshAfterPay, but the server's
     * message is shown as a toast either way.
     */
    fun autoBuyChapter() {
        presenter.buyChapter(chapterId) { _, result ->
            if (result.status == "success") {
                refreshAfterPay()
            }
            ToastUtils.show(result.desc)
        }
    }

    fun refreshTheme() {
        applyReadTheme()
    }

    /**
     * Only logged-in users report time, counted in whole minutes. A 150-second visit gives 150000
     * / 1000 / 60 = 2 minutes, while anything under 60 seconds gives 0 and is not sent. Start and
     * end are sent in seconds.
     */
    fun reportReadTime() {
        if (UserInfoHolder.isLogin2()) {
            endTime = System.currentTimeMillis()
            val duration = (endTime - startTime) / 1000 / 60
            if (duration >= 1) {
                presenter.reportReadTime(
                    chapterId,
                    bookId,
                    duration,
                    startTime / 1000,
                    endTime / 1000
                ) { _, _ -> }
            }
        }
    }

    /**
     * Option "0" closes the reader. Option "1" adds the book to the shelf and closes the reader
     * only once that succeeds.
     */
    fun showExitDialog() {
        ExitDialogs.show(this) { option ->
            when (option) {
                "0" -> finish()
                "1" -> presenter.addBookshelf(bookId, chapterId) { _, _ ->
                    inBookshelf = true
                    MyApplication.instance.isRefreashBookShelf.setValue(true)
                    refreshBookshelfIcon()
                    ToastUtils.show(getString(R.string.add_bookshelf_s))
                    finish()
                }
            }
        }
    }

    /**
     * The guard stops the end screen from opening more than once until onResume clears it.
     */
    fun openReadEnd() {
        if (readEndShown) return
        readEndShown = true
        val intent = Intent(this, ReadEndActivity::class.java)
        intent.putExtra("novel_id", bookId)
        intent.putExtra("chapter_id", chapterId)
        startActivity(intent)
    }

    /**
     * Updates the fragment's book and chapter before each display. It uses the class name as both
     * the tag and the back-stack entry, and chapterClickListener later pops that entry.
     */
    fun showFragment() {
        val tag = chapterFragment.javaClass.simpleName
        chapterFragment.setBookId(bookId)
        chapterFragment.setChapterId(chapterId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmeLayout, chapterFragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Cancelling closes the whole reader. Confirming marks the payment pending and opens recharge
     * for the current chapter.
     */
    fun showInsufficientCoinsDialog() {
        RechargeDialogs.show(this, object : ChargeDialogListener {
            override fun onCancel() {
                finish()
            }

            override fun onConfirm() {
                payPending = true
                MyApplication.eventReporter.onEvent("书币不足弹窗-去充值点击量")
                RechargeActivity.start(this@ReadActivity, bookId, chapterId)
            }
        })
    }
}
