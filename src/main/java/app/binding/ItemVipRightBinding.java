/*
 * Fills a VIP right row. The constructor finds its icon, title and content views, and setVariable
 * copies a VipRightInfo into them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;
import com.dorbebex.novel.entity.VipRightInfo;

public class ItemVipRightBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView content;

    public ItemVipRightBinding(View root) {
        super(null, root, 0);
        icon = root.findViewById(R.id.iv_right_icon);
        title = root.findViewById(R.id.tv_right_title);
        content = root.findViewById(R.id.tv_right_content);
    }

    /**
     * variableId is ignored and any value is cast to VipRightInfo, so another type throws
     * ClassCastException. Returning true reports every variable as handled.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        VipRightInfo right = (VipRightInfo) value;
        icon.setImageResource(right.getIcon());
        title.setText(right.getTitle());
        content.setText(right.getContent());
        return true;
    }
}
