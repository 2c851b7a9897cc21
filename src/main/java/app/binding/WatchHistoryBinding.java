/*
 * Finds the same ten ids as ActivityReadHistoryBinding, once, in its constructor, under the names
 * WatchHistoryActivity uses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** WatchHistoryActivity's screen: the reading history layout under the watch screen's names. */
public class WatchHistoryBinding extends ViewDataBinding {
    public final View backLayout;
    public final TextView editTxt;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rv;
    public final View noHistory;
    public final View editLayout;
    public final View allSelect;
    public final ImageView selectImg;
    public final TextView selectTxt;
    public final View deleteLayout;

    public WatchHistoryBinding(View root) {
        super(null, root, 0);
        // backLayout is iv_back, the same view the read history binding calls ivBack.
        backLayout = root.findViewById(R.id.iv_back);
        editTxt = root.findViewById(R.id.tv_edit);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        // rv is rv_history, the history list.
        rv = root.findViewById(R.id.rv_history);
        // noHistory is layout_empty, and editLayout is layout_edit_bar.
        noHistory = root.findViewById(R.id.layout_empty);
        editLayout = root.findViewById(R.id.layout_edit_bar);
        allSelect = root.findViewById(R.id.layout_select_all);
        selectImg = root.findViewById(R.id.iv_select_all);
        selectTxt = root.findViewById(R.id.tv_select_all);
        // deleteLayout is tv_delete typed as View, so reading or setting its text needs a cast to
        // TextView.
        deleteLayout = root.findViewById(R.id.tv_delete);
    }
}
