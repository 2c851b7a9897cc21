/*
 * The setters feed one send through CommentPresenter. isReply and replyName shape the hint only if
 * they are set before onViewCreated, while isReply, bookId and commentId are read again at every
 * tap. The presenter lives from view creation to view destruction, and input is held only while
 * the view lives.
 */
package com.dorbebex.novel.fragment.comment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.dorbebex.novel.R
import mvp.CommentPresenter
import toast.ToastUtils
import util.KeyboardUtils

/**
 * The input that writes a comment on the book set by setBookId, or with setReply a reply to the
 * comment set by setTarget. After sending it closes and runs onSent.
 */
class SendCommentFragment : Fragment(R.layout.fragment_send_comment) {

    private val presenter = CommentPresenter<SendCommentFragment>()
    private var commentId = 0
    private var replyName = ""
    private var isReply = false
    private var bookId = 0
    private var input: EditText? = null
    var onSent: (() -> Unit)? = null

    fun setTarget(commentId: Int, name: String) {
        this.commentId = commentId
        replyName = name
    }

    fun clearInput() {
        input?.setText("")
    }

    fun setReply(reply: Boolean) {
        isReply = reply
    }

    fun setBookId(bookId: Int) {
        this.bookId = bookId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attach(this)
        val editText = view.findViewById<EditText>(R.id.et_content)
        input = editText
        if (isReply) editText.hint = getString(R.string.comment_reply_hint, replyName)
        editText.requestFocus()
        view.findViewById<View>(R.id.tv_send).setOnClickListener {
            val content = editText.text.toString().trim()
            // Blank input sends nothing: "   " trims to empty and the tap is ignored.
            if (content.isEmpty()) return@setOnClickListener
            // The third argument is always 0; a reply passes commentId as the fourth, and a
            // top-level comment passes 0.
            presenter.submitComment(bookId, content, 0, if (isReply) commentId else 0) { _, _ ->
                ToastUtils.show(getString(R.string.comment_send_s))
                KeyboardUtils.hideKeyboard(editText)
                // popBackStack is asynchronous, so onSent runs before the pop has been carried
                // out.
                parentFragmentManager.popBackStack()
                onSent?.invoke()
            }
        }
    }

    override fun onDestroyView() {
        presenter.detach()
        // Once this is null, clearInput does nothing until the next onViewCreated.
        input = null
        super.onDestroyView()
    }
}
