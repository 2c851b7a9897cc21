/*
 * Holds the views of the user's own comments screen, found once by id in the given root: the
 * tv_hot and tv_time labels, an empty-state view, a refreshable list, and the container a writer
 * is shown in.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityMyCommentBinding extends ViewDataBinding {
    public final TextView tvHot;
    public final TextView tvTime;
    public final View layoutEmpty;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    /**
     * This uses the same fragment_container id as the comment list screen's writer container.
     */
    public final View fragmentContainer;

    public ActivityMyCommentBinding(View root) {
        super(null, root, 0);
        tvHot = root.findViewById(R.id.tv_hot);
        tvTime = root.findViewById(R.id.tv_time);
        layoutEmpty = root.findViewById(R.id.layout_empty);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        fragmentContainer = root.findViewById(R.id.fragment_container);
    }
}
