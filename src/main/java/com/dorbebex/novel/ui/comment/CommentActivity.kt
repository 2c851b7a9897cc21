/*
 * Lists a book's comments page by page through CommentPresenter, for the NovelDetailInfo passed as
 * JSON in the start intent. Pull-to-refresh goes back to page 1, load-more asks for the next page,
 * and each reply fills the list and moves the page counter. Writing and replying share one
 * SendCommentFragment shown over the list, and a sent comment reloads from page 1. While it is
 * open, the screen can be reached through the companion's activity field.
 */
package com.dorbebex.novel.ui.comment

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.UserInfoHolder
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.CommentInfo
import com.dorbebex.novel.entity.NovelDetailInfo
import com.dorbebex.novel.fragment.comment.SendCommentFragment
import com.dorbebex.novel.ui.LoginActivity
import com.dorbebex.novel.ui.NovelBaseActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import databinding.ActivityCommentBinding
import hv.CommentAdapter
import mvp.CommentPresenter
import util.JsonUtils

/**
 * A book's comments, newest first and paged, with likes, replies, writing one (opened at once
 * when started with focus) and the way to rate the book.
 */
class CommentActivity :
    NovelBaseActivity<CommentPresenter<CommentActivity>, ActivityCommentBinding>(R.layout.activity_comment) {

    /**
     * Set in initViews from the "info" extra, so reading it before then throws.
     */
    lateinit var info: NovelDetailInfo
    /**
     * The next page to request: refresh sets it to 1, and each reply sets it to one past the page
     * that reply carried.
     */
    var page = 1
    val adapter = CommentAdapter()
    /**
     * The same instance is used for every new comment and reply, and openSend retargets it each
     * time.
     */
    val sendFragment = SendCommentFragment()

    override fun initViews() {
        activity = this
        // The extra must be present, because a missing one throws on the !!.
        info = JsonUtils.fromJson(intent.getStringExtra("info")!!, NovelDetailInfo::class.java)
        binding.tvTitle.text = info.name
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        sendFragment.onSent = { refresh() }
    }

    override fun setupClickListeners() {
        binding.removeOption.setOnClickListener { ScoreActivity.start(this, info.id, info.name, info.thumb) }
        binding.tvWrite.setOnClickListener { openSend(0, "") }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) = refresh()

            override fun onLoadMore(refreshLayout: RefreshLayout) = loadComments()
        })
        adapter.setListener(object : CommentAdapter.OnCommentActionListener {
            override fun onLike(item: CommentInfo) {
                // Chooses between cancel and add from the comment's current like state.
                if (item.is_agree()) presenter.cancelAgree(item.id) { _, _ -> } else presenter.agree(item.id) { _, _ -> }
            }

            override fun onMore(item: CommentInfo) {}

            // A reply targets the comment's id, which makes openSend switch to reply mode.
            override fun onReply(item: CommentInfo) = openSend(item.id, item.user_name)

            override fun onItemClick(item: CommentInfo) = CommentItemActivity.start(this@CommentActivity, item, "")
        })
    }

    override fun initData() {
        loadComments()
        // When started with focus, the writer opens at once, or the login screen opens if no one
        // is logged in.
        if (intent.getBooleanExtra("focus", false)) openSend(0, "")
    }

    fun refresh() {
        page = 1
        loadComments()
    }

    fun loadComments() {
        // The page number comes from the reply, not from the request. Page 1 clears the list
        // before its items are added, and after page 2 the next request is page 3. An empty page
        // ends load-more.
        presenter.getBookComments(info.id, 0, page) { _, list ->
            if (list.page == 1) adapter.clear()
            adapter.addAll(list.items)
            page = list.page + 1
            binding.refreshLayout.finishRefresh()
            if (list.items.isEmpty()) binding.refreshLayout.finishLoadMoreWithNoMoreData() else binding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * A logged-out user goes to login instead. Id 0 means a new comment on the book, and any other
     * id means a reply to that comment. The input is cleared, and the fragment goes on the back
     * stack so that Back removes it.
     */
    private fun openSend(commentId: Int, name: String) {
        if (!UserInfoHolder.isLogin2()) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        sendFragment.setTarget(commentId, name)
        sendFragment.setReply(commentId != 0)
        sendFragment.setBookId(info.id)
        sendFragment.clearInput()
        binding.fragmentContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().replace(R.id.fragment, sendFragment).addToBackStack(null).commit()
    }

    /**
     * Clears the shared reference only if it still points here, so a newer comment page keeps its
     * own.
     */
    override fun onReleaseResources() {
        if (activity == this) activity = null
    }

    companion object {
        /** The open comment page; ScoreActivity hides its rating entry once the book is rated. */
        var activity: CommentActivity? = null

        /**
         * The book is passed as JSON under "info", and focus set to true opens the writer straight
         * away.
         */
        fun start(context: Context, info: NovelDetailInfo, focus: Boolean = false) {
            val intent = Intent(context, CommentActivity::class.java)
            intent.putExtra("info", JsonUtils.toJson(info))
            intent.putExtra("focus", focus)
            context.startActivity(intent)
        }
    }
}
