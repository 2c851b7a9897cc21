/*
 * Shows a paged list of comments built with CommentAdapter(isMine = true), which can be sorted two
 * ways and acted on one by one. Tab clicks, pull-to-refresh and load-more each set sortType and
 * page and then call loadComments, whose result goes through onCommentsLoaded into the adapter.
 * The adapter's listener sends likes to the presenter, replies to the send fragment, item taps to
 * CommentItemActivity and the more button to a menu dialog. The comment field links the more
 * button to the menu handlers, so it must be set before any menu action runs.
 */
package com.dorbebex.novel.ui.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.billing.UserInfoHolder
import databinding.ActivityMyCommentBinding
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.CommentInfo
import com.dorbebex.novel.entity.SimpleReturn
import com.dorbebex.novel.fragment.comment.SendCommentFragment
import com.dorbebex.novel.ui.LoginActivity
import com.dorbebex.novel.ui.NovelBaseActivity
import hv.CommentAdapter
import toast.ToastUtils
import extensions.setSafeClickListener
import dialogs.CommentMenuHelper
import dialogs.MenuDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import mvp.CommentPresenter
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MyCommentActivity :
    NovelBaseActivity<CommentPresenter<MyCommentActivity>, ActivityMyCommentBinding>(
        R.layout.activity_my_comment
    ) {

    /**
     * The comment whose more button was tapped last; onMenuItemClick and onDeleteResult both act
     * on it, and it stays null until the first tap.
     */
    var comment: CommentInfo? = null
    /**
     * Sort order passed to getCommentList: 1 means the hot tab, and any other value (the time tab
     * sets 0) means the time tab.
     */
    var sortType = 1
    /**
     * Next page to request; it is reset to 1 on a tab change or refresh, and set to the returned
     * page plus one after each load.
     */
    var page = 1

    val adapter = CommentAdapter(isMine = true)
    /**
     * Created on the first reply and reused for every later one, so openSendComment resets its
     * target, input and flags each time.
     */
    val sendFragment: SendCommentFragment by lazy { SendCommentFragment() }

    var menuDialog: MenuDialog? = null

    val isHot: Boolean get() = sortType == 1

    override fun initViews() {
        setTitle(getString(R.string.my_comment))
        menuDialog = MenuDialog(this) { type -> onMenuItemClick(type) }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
        binding.recyclerView.adapter = adapter
    }

    override fun setupClickListeners() {
        binding.tvHot.setSafeClickListener {
            // Tapping the tab that is already selected does nothing, so the list is not reloaded
            // for no change.
            if (isHot) return@setSafeClickListener
            sortType = 1
            page = 1
            updateTabSelection()
            loadComments()
        }
        binding.tvTime.setSafeClickListener {
            if (!isHot) return@setSafeClickListener
            sortType = 0
            page = 1
            updateTabSelection()
            loadComments()
        }
        adapter.setListener(object : CommentAdapter.OnCommentActionListener {
            override fun onLike(item: CommentInfo) {
                // Chooses the call from the item's current agree state; both callbacks ignore the
                // result.
                if (item.is_agree()) {
                    presenter.cancelAgree(item.id) { _, _ -> }
                } else {
                    presenter.agree(item.id) { _, _ -> }
                }
            }

            override fun onMore(item: CommentInfo) {
                // Remembered so the menu handlers know which comment to act on.
                comment = item
                menuDialog?.bind(item)
            }

            override fun onReply(item: CommentInfo) {
                openSendComment(item.user_name, item.book_id, item.id)
            }

            override fun onItemClick(item: CommentInfo) {
                CommentItemActivity.start(this@MyCommentActivity, item, "")
            }

        })
    }

    override fun initData() {
        updateTabSelection()
        loadComments()
        // Refresh restarts at page 1, while load-more reuses the page already advanced by the
        // previous load.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadComments()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadComments()
            }
        })
    }

    override fun bindAdapters(bundle: Bundle?) {}

    /**
     * commentId defaults to 0 when the reply has no target comment.
     */
    private fun openSendComment(replyName: String, bookId: Int, commentId: Int = 0) {
        sendFragment.setTarget(commentId, replyName)
        sendFragment.clearInput()
        sendFragment.setReply(true)
        sendFragment.setBookId(bookId)
        showFragment(sendFragment)
    }

    fun updateTabSelection() {
        binding.tvHot.isSelected = isHot
        binding.tvTime.isSelected = !isHot
    }

    fun loadComments() {
        presenter.getCommentList(sortType, page) { _, info ->
            onCommentsLoaded(info)
        }
    }

    private fun onCommentsLoaded(info: BaseListInfo<CommentInfo>) {
        // Only the first page replaces the list and lets load-more run again. An empty first page
        // also shows the empty layout, and any other first page hides it.
        if (page == 1) {
            if (info.items.size == 0) {
                binding.layoutEmpty.visibility = View.VISIBLE
            } else {
                binding.layoutEmpty.visibility = View.GONE
            }
            binding.refreshLayout.setNoMoreData(false)
            adapter.clear()
        }
        // An empty page, first or later, marks the end, so load-more stays stopped until a first
        // page resets it.
        if (info.items.size <= 0) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        // Advances from the server's page, not the local counter: a reply with page 1 sets page to
        // 2 for the next load-more.
        page = info.page + 1
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()
        adapter.addAll(info.items)
    }

    fun showFragment(fragment: Fragment) {
        // The container is shown first; the fragment then replaces R.id.fragment under its class
        // name and goes onto the back stack, so Back pops it.
        binding.fragmentContainer.visibility = View.VISIBLE
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            val tag = fragment::class.java.simpleName
            fragmentManager.beginTransaction()
                .replace(R.id.fragment, fragment, tag)
                .addToBackStack(tag)
                .commit()
        }
    }

    private fun onMenuItemClick(type: Int) {
        // Without a comment chosen through onMore nothing happens, and the dialog is not
        // dismissed.
        val c = comment ?: return
        when (type) {
            // Type 0 opens ReportActivity, type 1 asks CommentMenuHelper and deletes on its
            // callback, and any other type calls reportComment directly with an empty reason and
            // the fixed codes 2 and 1, or opens login when not logged in.
            0 -> ReportActivity.start(this, c.id, identifyType = 1)
            1 -> CommentMenuHelper.show(this) { onDeleteClicked(c, it) }
            else -> {
                if (UserInfoHolder.isLogin2()) {
                    presenter.reportComment("", c.id, 2, 1) { _, sr -> onSendDone(sr) }
                } else startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        menuDialog?.dismiss()
    }

    private fun onSendDone(sr: SimpleReturn) {
        // Reloads the list from page 1 through the refresh listener once the report call returns.
        binding.refreshLayout.autoRefresh()
    }

    private fun onDeleteClicked(comment: CommentInfo, button: View) {
        presenter.deleteComment(comment.id) { _, sr -> onDeleteResult(sr) }
    }

    private fun onDeleteResult(sr: SimpleReturn) {
        ToastUtils.show(getString(R.string.comment_del_s))
        // Looks up the remembered comment by equality; if it is no longer in the list nothing is
        // removed, and removing the last row shows the empty layout.
        val index = adapter.items.indexOf(comment)
        if (index != -1) {
            adapter.items.removeAt(index)
            adapter.notifyItemRemoved(index)
            if (adapter.items.isEmpty()) {
                binding.layoutEmpty.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MyCommentActivity::class.java))
        }
    }
}
