/*
 * Holds a comment thread screen's views, found once by id in the given root: the comment's author
 * name and text, and the list of its replies.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;

public class ActivityCommentItemBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvContent;
    public final RecyclerView recyclerView;

    public ActivityCommentItemBinding(View root) {
        super(null, root, 0);
        tvName = root.findViewById(R.id.tv_name);
        tvContent = root.findViewById(R.id.tv_content);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
