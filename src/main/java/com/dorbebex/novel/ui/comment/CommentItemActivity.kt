/*
 * Shows one comment passed as JSON under "comment", with the comments that reply to it listed
 * below in preview mode. The list comes from CommentPresenter's comments for that comment's book,
 * filtered on reply_id.
 */
package com.dorbebex.novel.ui.comment

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.CommentInfo
import com.dorbebex.novel.ui.NovelBaseActivity
import databinding.ActivityCommentItemBinding
import hv.CommentAdapter
import mvp.CommentPresenter
import util.JsonUtils

/** A comment's thread: the comment and the replies to it among its book's comments. */
class CommentItemActivity :
    NovelBaseActivity<CommentPresenter<CommentItemActivity>, ActivityCommentItemBinding>(R.layout.activity_comment_item) {

    val adapter = CommentAdapter()

    override fun initViews() {
        val item = JsonUtils.fromJson(intent.getStringExtra("comment")!!, CommentInfo::class.java)
        binding.tvName.text = item.user_name
        binding.tvContent.text = item.content
        adapter.setPreviewMode(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Asks for page 1 of the book's comments and keeps those whose reply_id equals this
        // comment's id. A comment with no such replies shows an empty list.
        presenter.getBookComments(item.book_id, 0, 1, 100) { _, list ->
            adapter.setData(list.items.filter { it.reply_id == item.id })
        }
    }

    companion object {
        fun start(context: Context, item: CommentInfo, from: String) {
            context.startActivity(Intent(context, CommentItemActivity::class.java).putExtra("comment", JsonUtils.toJson(item)))
        }
    }
}
