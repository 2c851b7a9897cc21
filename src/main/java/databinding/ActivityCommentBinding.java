/*
 * Holds the comment list screen's views, found once by id in the given root: the title, the rating
 * entry, the refreshable list, the write button and the container the writer opens in.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityCommentBinding extends ViewDataBinding {
    public final TextView tvTitle;
    /**
     * In CommentActivity a tap on this opens the book's rating screen.
     */
    public final View removeOption;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tvWrite;
    /**
     * CommentActivity makes this visible when it shows the writer.
     */
    public final View fragmentContainer;

    public ActivityCommentBinding(View root) {
        super(null, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        removeOption = root.findViewById(R.id.remove_option);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        tvWrite = root.findViewById(R.id.tv_write);
        fragmentContainer = root.findViewById(R.id.fragment_container);
    }
}
