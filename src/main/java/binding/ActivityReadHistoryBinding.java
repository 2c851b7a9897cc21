/*
 * Finds the read history screen's ten views by id, once, in the constructor. These are the back
 * and edit controls, a refresh layout with the history list, an empty view, and an edit bar with
 * select-all and delete.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityReadHistoryBinding extends ViewDataBinding {
    public final View ivBack;
    public final TextView tvEdit;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvHistory;
    public final View layoutEmpty;
    public final View layoutEditBar;
    public final View layoutSelectAll;
    /**
     * Select-all is split into layoutSelectAll, ivSelectAll and tvSelectAll, each found separately
     * so each can be changed on its own.
     */
    public final ImageView ivSelectAll;
    public final TextView tvSelectAll;
    public final TextView tvDelete;

    public ActivityReadHistoryBinding(View root) {
        // A null component and zero local fields mean no expressions are bound, so every value
        // comes from callers.
        super(null, root, 0);
        ivBack = root.findViewById(R.id.iv_back);
        tvEdit = root.findViewById(R.id.tv_edit);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        rvHistory = root.findViewById(R.id.rv_history);
        layoutEmpty = root.findViewById(R.id.layout_empty);
        layoutEditBar = root.findViewById(R.id.layout_edit_bar);
        layoutSelectAll = root.findViewById(R.id.layout_select_all);
        ivSelectAll = root.findViewById(R.id.iv_select_all);
        tvSelectAll = root.findViewById(R.id.tv_select_all);
        tvDelete = root.findViewById(R.id.tv_delete);
    }
}
