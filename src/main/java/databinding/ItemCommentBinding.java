/*
 * Binds one comment row: the constructor looks up the avatar, name, content, action bar, reply and
 * like views, and setVariable fills them from a CommentInfo. The action views are only found here;
 * CommentAdapter sets their visibility and clicks.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;
import com.dorbebex.novel.entity.CommentInfo;

import image.ImageLoader;

public class ItemCommentBinding extends ViewDataBinding {
    public final ImageView ivAvatar;
    public final TextView tvName;
    public final TextView ivMore;
    public final TextView tvContent;
    public final View layoutActions;
    public final TextView tvReply;
    public final TextView tvLike;

    public ItemCommentBinding(View root) {
        super(null, root, 0);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvName = root.findViewById(R.id.tv_name);
        ivMore = root.findViewById(R.id.iv_more);
        tvContent = root.findViewById(R.id.tv_content);
        layoutActions = root.findViewById(R.id.layout_actions);
        tvReply = root.findViewById(R.id.tv_reply);
        tvLike = root.findViewById(R.id.tv_like);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        CommentInfo item = (CommentInfo) value;
        // The avatar goes through ImageLoader.loadAvatar, which crops it to a circle.
        ImageLoader.INSTANCE.loadAvatar(ivAvatar, item.getAvatar());
        tvName.setText(item.getUser_name());
        tvContent.setText(item.getContent());
        // One view carries both the like count as plain digits and, through its selected state,
        // whether this user has liked the comment.
        tvLike.setText(String.valueOf(item.getAgree_num()));
        tvLike.setSelected(item.is_agree());
        return true;
    }
}
