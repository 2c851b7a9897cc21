/*
 * Fills ActivityGoldOpenRecordBinding from the root view: the title include is bound with
 * IncludeLayoutBinding.bind, and the tab layout and pager are found by id.
 */
package app.binding;

import android.view.View;

import com.dorbebex.novel.R;

public class ActivityGoldOpenRecordBindingImpl extends ActivityGoldOpenRecordBinding {
    public ActivityGoldOpenRecordBindingImpl(View root) {
        super(null, root, 0, IncludeLayoutBinding.bind(root.findViewById(R.id.title)),
                root.findViewById(R.id.tab_layout), root.findViewById(R.id.view_pager));
    }
}
