/*
 * Holds the report screen's views, found once by id in the given root: a back label, three lists
 * of reasons and the submit button.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;

public class ActivityReportBinding extends ViewDataBinding {
    public final TextView ivBack;
    /**
     * These are three separate lists, rv_reason1 to rv_reason3, and this class does not link their
     * choices.
     */
    public final RecyclerView rvReason1;
    public final RecyclerView rvReason2;
    public final RecyclerView rvReason3;
    public final TextView btnSubmit;

    public ActivityReportBinding(View root) {
        super(null, root, 0);
        ivBack = root.findViewById(R.id.iv_back);
        rvReason1 = root.findViewById(R.id.rv_reason1);
        rvReason2 = root.findViewById(R.id.rv_reason2);
        rvReason3 = root.findViewById(R.id.rv_reason3);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
