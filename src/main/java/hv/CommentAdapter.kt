package hv

import android.view.View
import androidx.databinding.ViewDataBinding
import adapter.ItemAdapter
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.CommentInfo
import databinding.ItemCommentBinding

/**
 * Comments with their like, reply and (for the user's own, isMine) menu actions. The detail and
 * preview modes show them without actions; a tap then goes to the item click listener.
 */
class CommentAdapter(val isMine: Boolean = false) : ItemAdapter<CommentInfo>(0, R.layout.item_comment, ArrayList()) {

    private var listener: OnCommentActionListener? = null
    private var showActions = true

    interface OnCommentActionListener {
        fun onLike(item: CommentInfo)
        fun onMore(item: CommentInfo)
        fun onReply(item: CommentInfo)
        fun onItemClick(item: CommentInfo)
    }

    fun setListener(listener: OnCommentActionListener) {
        this.listener = listener
    }

    fun setDetailMode(detail: Boolean) {
        showActions = !detail
    }

    fun setPreviewMode(preview: Boolean) {
        showActions = !preview
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: List<CommentInfo>) = addItems(list, list.size)

    override fun convert(binding: ViewDataBinding, item: CommentInfo, position: Int) {
        super.convert(binding, item, position)
        val itemBinding = binding as ItemCommentBinding
        itemBinding.layoutActions.visibility = if (showActions) View.VISIBLE else View.GONE
        itemBinding.ivMore.visibility = if (showActions && isMine) View.VISIBLE else View.GONE
        val l = listener ?: return
        itemBinding.root.setOnClickListener { l.onItemClick(item) }
        itemBinding.tvReply.setOnClickListener { l.onReply(item) }
        itemBinding.ivMore.setOnClickListener { l.onMore(item) }
        itemBinding.tvLike.setOnClickListener {
            // The listener reads the state before the tap; the item then shows the new one.
            l.onLike(item)
            item.is_agree = 1 - item.is_agree
            item.agree_num += if (item.is_agree()) 1 else -1
            notifyItemChanged(items.indexOf(item))
        }
    }
}
