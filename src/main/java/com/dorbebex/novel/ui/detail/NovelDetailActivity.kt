/*
 * Shows one novel's detail screen and routes the user from it to reading, commenting, reporting,
 * buying chapters and bookshelf changes. Each onResume calls loadNovelData, which asks the
 * presenter for the detail and the comment list and hands the results to bindNovelDetail and
 * updateCommentSection. bindNovelDetail stores the result in novelDetailInfo, and most click
 * handlers do nothing until it is set. The chapter list opens as a back-stacked fragment in
 * fragmeLayout, and picking a chapter pops it before launching ReadActivity. Bookshelf state lives
 * in addedToBookshelf, and updateBookshelfButton redraws the button from it.
 */
package com.dorbebex.novel.ui.detail

import adapter.ItemAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.android.baselib.network.protocol.BaseListInfo
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.db.entity.BookChapter
import com.dorbebex.novel.entity.AutoPayLastChapterInfo
import com.dorbebex.novel.entity.BuyPercent
import com.dorbebex.novel.entity.CommentInfo
import com.dorbebex.novel.entity.NovelDetailInfo
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.entity.NumInfo
import com.dorbebex.novel.fragment.rank.DetailChapterFragment
import com.dorbebex.novel.ui.NovelBaseActivity
import com.dorbebex.novel.ui.comment.CommentActivity
import com.dorbebex.novel.ui.comment.ReportActivity
import com.dorbebex.novel.ui.read.ReadActivity
import com.dorbebex.novel.util.view.flowlayout.TagAdapter
import hv.CommentAdapter
import app.billing.ServiceConfigHolder
import app.billing.UserInfoHolder
import databinding.ActivityNovelDetailBinding
import rw.BatchBuyDialogs as BuyChapterDialog
import com.bumptech.glide.request.RequestOptions as ImageOptions
import storage.MmkvStore
import tagflow.FlowLayout
import toast.ToastUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundCornerTransform
import utils.NumberFormatUtil
import extensions.setSafeClickListener
import viewmodel.NovelDetailViewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * 小说详情页Activity
 * 展示小说的基本信息、简介、章节列表、推荐列表、评论列表等
 */
class NovelDetailActivity : NovelBaseActivity<NovelDetailViewModel, ActivityNovelDetailBinding>(R.layout.activity_novel_detail) {
    
    // ========== 页面参数和基础数据 ==========
    var novelId = 0                              // 小说ID
    /**
     * Null until the first getNovelDetail result reaches bindNovelDetail, and replaced again on
     * every onResume reload.
     */
    var novelDetailInfo: NovelDetailInfo? = null // 小说详情信息实体
    /**
     * Set from the server's isAddBookshelf on each bind, then flipped locally by the add and
     * remove callbacks; also passed to ReadActivity.
     */
    var addedToBookshelf = false                 // 是否已加入书架
    /**
     * Copied from the detail on bind and passed to ReadActivity, so it stays empty until the first
     * detail arrives.
     */
    var novelName = ""                           // 小说名称
    
    // ========== 列表相关 ==========
    var recommendList: List<NovelInfo> = ArrayList()        // 推荐列表数据
    /**
     * Built over an empty list; bindNovelDetail later replaces its data with guess_like.
     */
    var recommendAdapter: ItemAdapter<NovelInfo> =
        ItemAdapter(6, R.layout.item_detail_like, recommendList) // 推荐列表适配器
    val commentAdapter = CommentAdapter()            // 评论列表适配器

    /**
     * 章节点击监听器
     * 点击章节后跳转到阅读页面
     */
    val chapterClickListener: ItemAdapter.OnItemClickListener<BookChapter> =
        object : ItemAdapter.OnItemClickListener<BookChapter> {
            // Shared by the catalog and auto-pay chapter fragments; it does nothing if the detail
            // has not loaded yet.
            override fun onItemClick(itemView: View, data: BookChapter, position: Int) {
                // Pops the chapter fragment off the back stack first, so pressing back in the
                // reader returns to the detail page rather than the list.
                supportFragmentManager.popBackStack()
                novelDetailInfo?.let {
                    ReadActivity.start(this@NovelDetailActivity, it.id, data.id, novelName, addedToBookshelf, it.is_vip)
                }
            }
        }

    /**
     * 初始化参数
     */
    override fun initArguments() {
        // Falls back to 1 when the extra is missing; start() never sends 0, because it returns
        // early for that ID.
        novelId = intent.getIntExtra("novel_id", 1)
        val autopay = intent.getBooleanExtra("autopay_manager", false)
        if (autopay) {
            // When opened with autopay_manager set, the chapter list is shown right away, starting
            // from the last auto-bought chapter the presenter returns.
            presenter.getAutoPayLastChapter(novelId) { activity, it ->
                showAutoPayChapters(activity, it)
            }
        }
        // The download entry, and with it the discount label, is hidden when downloads are
        // disabled; otherwise the discount is fetched only for logged-in users.
        if (ServiceConfigHolder.isDownloadDisabled()) {
            binding.download.visibility = View.GONE
        } else {
            binding.download.visibility = View.VISIBLE
            // 获取剩余可购买数
            if (UserInfoHolder.isLogin2()) {
                // The same getBuyNum call is made again on each download click, to fill the buy
                // dialog.
                presenter.getBuyNum(novelId) {
                    showBuyDiscount(this, it)
                }
            }
        }
    }

    /**
     * 展示自动购买章节
     */
    private fun showAutoPayChapters(
        activity: NovelDetailActivity,
        autoPayLastChapterInfo: AutoPayLastChapterInfo
    ) {
        // Same fragment setup as openChapterList, but it starts at last_buy_chapter_id instead of
        // the novel's current chapter_id.
        val chapterFragment =
            DetailChapterFragment.newInstance(novelId, autoPayLastChapterInfo.last_buy_chapter_id, chapterClickListener)
        val tag = chapterFragment.javaClass.simpleName
        supportFragmentManager.beginTransaction().add(R.id.fragmeLayout, chapterFragment, tag).addToBackStack(tag).commit()
    }

    /**
     * 展示购买折扣
     */
    private fun showBuyDiscount(activity: NovelDetailActivity, numInfo: NumInfo) {
        // Uses the last buy_percent tier, so the list must be non-empty. For example, a last
        // percent of 85 gives "-15%".
        binding.tvDiscount.text = "-" + (100 - numInfo.buy_percent[numInfo.buy_percent.size - 1].percent) + "%"
    }

    /**
     * 初始化视图
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Fades the toolbar from transparent to white as the app bar collapses, and switches the
        // back icon and title once it is fully collapsed.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            binding.toolbar.setBackgroundColor(
                calcAlphaColor(
                    resources.getColor(R.color.white),
                    Math.abs(verticalOffset * 1f) / layout.totalScrollRange
                )
            )
            // Fully collapsed means the absolute offset has reached totalScrollRange; before that,
            // the white back icon is shown and the title stays hidden.
            if (Math.abs(verticalOffset * 1f) >= layout.totalScrollRange) {
                binding.ivBack.setImageResource(R.mipmap.icon_back)
                binding.tvTitle.visibility = View.VISIBLE
            } else {
                binding.ivBack.setImageResource(R.mipmap.icon_back_white)
                binding.tvTitle.visibility = View.GONE
            }
        })
    }

    /**
     * 初始化RecyclerView
     */
    override fun initRecyclerViews() {
        // Recommendations are laid out three per row; comments use a one-column grid, which acts
        // as a plain list.
        binding.rvLike.layoutManager = GridLayoutManager(this, 3)
        binding.rvLike.adapter = recommendAdapter
        binding.rvComment.layoutManager = GridLayoutManager(this, 1)
        binding.rvComment.adapter = commentAdapter
        // Any tap on a comment opens the full comment screen, whatever the position.
        commentAdapter.setDetailMode(true)
        commentAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener<CommentInfo> {
            override fun onItemClick(itemView: View, data: CommentInfo, position: Int) {
                openCommentActivity()
            }
        })
    }

    /**
     * 绑定事件监听器
     */
    override fun bindListeners() {
        // The rating bar, like readComment, opens CommentActivity with isComment false;
        // sendComment uses the default true.
        binding.rbRatingBar.setSafeClickListener {
            // 点击评分条去评分
            if (novelDetailInfo != null) {
                openCommentActivity(false)
            }
        }

        binding.download.setOnClickListener {    // 点击购买页面
            onDownloadClick(this,it)
        }

        binding.back.setOnClickListener {
            finish()
        }

        binding.intro.setOnClickListener {   //点击展开收起小说简介
            toggleIntro(it)
        }

        binding.ivExpand.setOnClickListener {   //点击展开收起小说简介
            toggleIntroExpand(it)
        }

        binding.author.setOnClickListener {   //点击作者名称
            openAuthorPage(it)
        }

        binding.tvStartRead.setOnClickListener {   //点击开始阅读/继续阅读
            startReading(it)
        }

        binding.catalogLayout.setOnClickListener {   //点击目录，打开章节列表
            openChapterList(it)
        }

        binding.addBookshelfLayout.setOnClickListener {    // 添加书架
            onAddBookshelfClick(this,it)
        }

        binding.sendComment.setSafeClickListener {   //点击参与评论
            openCommentActivity()
        }

        binding.readComment.setSafeClickListener {   //点击去评分
            openCommentActivity(false)
        }

        binding.report.setOnClickListener {   //点击举报页面
            openReport(this,it)
        }
    }

    /**
     * 切换简介展开/收起状态
     */
    fun toggleIntro(view: View) {
        // The collapsed state lives in maxLines itself: 3 means collapsed, and anything else is
        // treated as expanded. The expand arrow is only visible while collapsed.
        if (binding.tvIntro.maxLines == 3) {
            binding.tvIntro.maxLines = Int.MAX_VALUE
            binding.ivExpand.visibility = View.GONE
        } else {
            binding.tvIntro.maxLines = 3
            binding.ivExpand.visibility = View.VISIBLE
        }
    }

    /**
     * 切换简介展开/收起状态
     */
    fun toggleIntroExpand(view: View) {
        // Same logic as toggleIntro, wired to the arrow, so tapping either view gives the same
        // result.
        if (binding.tvIntro.maxLines == 3) {
            binding.tvIntro.maxLines = Int.MAX_VALUE
            binding.ivExpand.visibility = View.GONE
        } else {
            binding.tvIntro.maxLines = 3
            binding.ivExpand.visibility = View.VISIBLE
        }
    }

    /**
     * 打开作者页面
     */
    fun openAuthorPage(view: View) {
        // If the detail has not loaded, a null author_id is put into the extra.
        startActivity(Intent(this, AuthorActivity::class.java).putExtra("author_id", novelDetailInfo?.author_id))
    }

    /**
     * 开始阅读/继续阅读
     */
    fun startReading(view: View) {
        MyApplication.eventReporter.onEvent("开始阅读/继续阅读点击量")
        val info = novelDetailInfo ?: return
        // The saved position is keyed by user ID, novel ID and " chapterId" joined without
        // separators. For example, user 12 and novel 345 read key "12345 chapterId".
        val chapterId = mmkv?.getInt(UserInfoHolder.getUserId().toString() + novelId + " chapterId", 0)
        // A stored 0 or a missing mmkv means no saved position, so reading starts at the detail's
        // chapter_id.
        val readChapterId = if (chapterId == 0 || chapterId == null) info.chapter_id else chapterId
        ReadActivity.start(this, novelId, readChapterId, novelName, addedToBookshelf, info.is_vip)
    }

    /**
     * 打开章节列表
     */
    fun openChapterList(view: View) {
        novelDetailInfo?.let {
            // Opens the list positioned at the detail's chapter_id; it needs the detail, so taps
            // before loading are ignored.
            val chapterFragment = DetailChapterFragment.newInstance(novelId, it.chapter_id, chapterClickListener)
            val tag = chapterFragment.javaClass.simpleName
            supportFragmentManager.beginTransaction().add(R.id.fragmeLayout, chapterFragment, tag).addToBackStack(tag).commit()
            MyApplication.eventReporter.onEvent("目录点击量")
        }
    }

    /**
     * 点击添加书架
     */
    fun onAddBookshelfClick(activity: NovelDetailActivity, view: View) {
        MyApplication.eventReporter.onEvent("小说详情页-加入书架点击量")
        // When already on the shelf, removal goes through the bookshelf manager's dialog, and the
        // state is reset only in its callback, after the user confirms.
        if (addedToBookshelf) {
            MyApplication.instance.bookshelfManager.showRemoveDialog(
                this, novelDetailInfo!!.id.toString()
            ) {
                addedToBookshelf = false
                MyApplication.instance.isRefreashBookShelf.setValue(true)
                updateBookshelfButton()
            }
            return
        }
        // Adding is also confirmed by callback: the flag, the shelf-refresh signal and the button
        // change only after the presenter reports success.
        if (novelDetailInfo != null) {
            presenter.addBookshelf(novelDetailInfo!!.id, novelDetailInfo!!.chapter_id) { activity, simpleReturn ->
                addedToBookshelf = true
                MyApplication.instance.isRefreashBookShelf.setValue(true)
                updateBookshelfButton()
                ToastUtils.show(getString(R.string.add_bookshelf_s))
            }
        }
    }
    
    /**
     * 点击下载
     */
    fun onDownloadClick(activity: NovelDetailActivity, view: View) {
        MyApplication.eventReporter.onEvent("小说阅读页-下载书籍点击量")
        // Logged-out users are sent to login; otherwise the current buy numbers are fetched before
        // the dialog is built.
        if (UserInfoHolder.isLogin2()) presenter.getBuyNum(novelId) {
            showBuyDialog(it)
        } else {
            toLogin()
        }
    }

    /**
     * 展示下载弹窗
     */
    private fun showBuyDialog(it: NumInfo?) {
        if (it == null) return
        // No dialog is opened when can_buy_num is 0; a toast is shown instead.
        if (it.can_buy_num == 0) {
            ToastUtils.show(getString(R.string.no_can_buy_num))
            return
        }
        // Each tier is copied with the response's unit_price and can_buy_num, so every dialog
        // entry carries the shared pricing.
        val weekFreeList = arrayListOf<BuyPercent>()
        for (chapter in it.buy_percent) {
            weekFreeList.add(
                BuyPercent(
                    chapter.chapter_num,
                    chapter.percent,
                    it.unit_price,
                    it.can_buy_num
                )
            )
        }
        // A default-constructed BuyPercent is appended after all the tiers.
        weekFreeList.add(BuyPercent())
        BuyChapterDialog.show(this, weekFreeList, novelId, 0)
    }

    /**
     * 打开举报页面
     */
    fun openReport(activity: NovelDetailActivity, view: View) {
        ReportActivity.start(this, novelId, objectType = 2, identifyType = 2)
    }

    /**
     * 设置小说详情信息
     */
    fun bindNovelDetail(novelDetailInfo: NovelDetailInfo) {
        // Stores the detail before the rest of the binding, so click handlers see it as soon as
        // any of it is visible.
        binding.setInfo(novelDetailInfo)
        this.novelDetailInfo = novelDetailInfo
        binding.tvInfo.text =
            novelDetailInfo.finish_txt + " | " + getString(R.string.yue) + " " + novelDetailInfo.word_txt
        binding.rbRatingBar.setNum(novelDetailInfo.intScore)
        novelName = novelDetailInfo.name
        // Counts over 1000 go through NumberFormatUtil with a " k" suffix; exactly 1000 or less is
        // shown raw, so 1000 prints as "1000".
        if (novelDetailInfo.total_favors > 1000) {
            binding.tvFavors.text = NumberFormatUtil.format(novelDetailInfo.total_favors) + " k"
        } else {
            binding.tvFavors.text = novelDetailInfo.total_favors.toString()
        }
        if (novelDetailInfo.total_views > 1000) {
            binding.tvViews.text = NumberFormatUtil.format(novelDetailInfo.total_views) + " k"
        } else {
            binding.tvViews.text = novelDetailInfo.total_views.toString()
        }
        val tags = novelDetailInfo.tag
        if (novelDetailInfo.isVip) binding.ivVip.setImageResource(R.mipmap.ic_freevip)
        if (novelDetailInfo.isSVip) binding.ivVip.setImageResource(R.mipmap.ic_freesvip)
        val tagNames = mutableListOf<String>()
        tagNames.add(novelDetailInfo.category_name)
        // Tag names start with category_name, then add each non-empty item from the comma-split
        // tag string, so "a,,b" adds "a" and "b".
        if (!tags.isNullOrEmpty()) {
            tags.split(",").forEach {
                if (it.isNotEmpty())
                    tagNames.add(it)
            }
        }
        val inflater = LayoutInflater.from(this)
        // The flow layout gets an adapter only when tag is non-empty, so the category name alone
        // is never shown as a tag.
        if (!tags.isNullOrEmpty()) {
            binding.tagFlowLayout.setAdapter(object : TagAdapter<String>(tagNames) {
                override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                    val view: View = inflater.inflate(R.layout.item_tag, parent, false)
                    val tagView = view.findViewById<TextView>(R.id.tag)
                    tagView.text = t
                    return view
                }
            })
        }
        // updated is multiplied by 1000 to turn seconds into the milliseconds Date expects;
        // newest_chapter must be present.
        binding.tvUpdate.text =
            getString(R.string.detail_update) + " " + formatUpdateDate(novelDetailInfo.newest_chapter!!.updated * 1000)
        // Recommendations are refreshed on every bind, so each onResume reload replaces them.
        recommendAdapter.setData(novelDetailInfo.guess_like)
        Glide.with(this).load(novelDetailInfo.thumb).apply(ImageOptions.bitmapTransform(RoundCornerTransform(60)))
            .into(binding.ivCover)

        // Syncs addedToBookshelf with the server flag, overriding any local change made since the
        // last load.
        updateBookshelfFlag()
        // Saves the detail's book entry to the local book repository on every bind.
        MyApplication.instance.bookRepository.insert(novelDetailInfo.book)
    }

    /**
     * 格式化更新日期
     */
    fun formatUpdateDate(timestamp: Long): String {
        // Formats in the device's default time zone and shows only month and day, e.g. "03-07".
        return SimpleDateFormat("MM-dd").format(Date(timestamp))
    }

    /**
     * 打开评论页面
     */
    fun openCommentActivity(isComment: Boolean = true) {
        // isComment is passed through to CommentActivity; the default true is used by sendComment
        // and comment taps, and false by the rating entries.
        novelDetailInfo?.let {
            CommentActivity.start(this, it, isComment)
        }
    }

    /**
     * 更新书架状态标志
     */
    fun updateBookshelfFlag() {
        // Does nothing before the detail has loaded.
        novelDetailInfo?.let {
            addedToBookshelf = it.isAddBookshelf
            updateBookshelfButton()
        }
    }

    /**
     * 页面恢复时刷新数据
     */
    override fun onResume() {
        super.onResume()

        // Reloads the detail and comments on every resume, including the first, which is how the
        // page gets its initial data.
        loadNovelData()

        mmkv?.let {
            // Uses the same key as startReading, so a saved chapter switches the button to
            // continue-reading text.
            if (it.getInt(UserInfoHolder.getUserId().toString() + novelId + " chapterId", 0) != 0) {
                binding.tvStartRead.text = getString(R.string.book_continue)
            } else {
                binding.tvStartRead.text = getString(R.string.start_read)
            }
        }
    }

    /**
     * 更新添加书架按钮状态
     */
    fun updateBookshelfButton() {
        // Starts from the not-added look and overrides text, color and icon only when
        // addedToBookshelf is true.
        var bookshelfText = getString(R.string.add_to_bookshelf)
        binding.ivBookshelf.setImageResource(R.mipmap.icon_jrsj)
        binding.tvBookshelf.setTextColor(resources.getColor(R.color.C_1A1A1A))
        if (addedToBookshelf) {
            bookshelfText = getString(R.string.already_bookshelf)
            binding.tvBookshelf.setTextColor(resources.getColor(R.color.C_C3C3C3))
            binding.ivBookshelf.setImageResource(R.mipmap.icon_yzsj)
        }
        binding.tvBookshelf.text = bookshelfText
    }

    /**
     * 更新评论区域
     */
    private fun updateCommentSection(activity: NovelDetailActivity, comments: BaseListInfo<CommentInfo>) {
        // A null or empty items list shows the empty placeholder and hides the list, the read link
        // and the count.
        if (comments.items.isNullOrEmpty()) {
            binding.noComment.visibility = View.VISIBLE
            binding.commentLayout.visibility = View.GONE
            binding.readComment.visibility = View.GONE
            binding.tvCommentCount.visibility = View.GONE
        } else {
            binding.commentLayout.visibility = View.VISIBLE
            binding.readComment.visibility = View.VISIBLE
            binding.tvCommentCount.visibility = View.VISIBLE
            binding.noComment.visibility = View.GONE
            // When lang_type is "2" the count has no unit suffix, e.g. "(12)"; otherwise the
            // suffix is added, e.g. "(12條)".
            if (getString(R.string.lang_type) == "2")
                binding.tvCommentCount.text = "(" + comments.count + ")"
            else
                binding.tvCommentCount.text = "(" + comments.count + "條)"
            commentAdapter.setData(comments.items)
        }

    }

    /**
     * 加载小说数据
     */
    fun loadNovelData() {
        // The two requests are made separately and their callbacks run independently of each
        // other.
        presenter.getNovelDetail(novelId) { activity, it ->
            bindNovelDetail(it)
        }
        presenter.getCommentList(novelId) { activity, it ->
            updateCommentSection(activity, it)
        }
    }

    /**
     * AppBar滚动时计算背景透明度
     *
     * @param color            原始颜色
     * @param fraction         透明度百分比
     * @return 计算后的颜色
     */
    fun calcAlphaColor(color: Int, fraction: Float): Int {
        // Only the alpha of the input color is used, and RGB is always white. For example, alpha
        // 255 at fraction 0.5 gives alpha 127.
        return Color.argb((Color.alpha(color) * fraction).toInt(), 255, 255, 255)
    }

    companion object {
        /**
         * 打开小说详情页，小说ID为0时不跳转
         */
        fun start(context: Context?, novelId: Int = 0) {
            if (context != null) {
                // A null context or a novelId of 0, the default, means no screen is opened.
                if (novelId == 0) {
                    return
                }
                val intent = Intent(context, NovelDetailActivity::class.java)
                intent.putExtra("novel_id", novelId)
                context.startActivity(intent)
            }
        }
    }
}
