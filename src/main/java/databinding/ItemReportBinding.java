/*
 * A report reason row: a selection icon and the reason text, with setVariable taking the text
 * itself.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;

public class ItemReportBinding extends ViewDataBinding {
    public final ImageView selectIcon;
    public final TextView tvReason;

    public ItemReportBinding(View root) {
        super(null, root, 0);
        selectIcon = root.findViewById(R.id.select_icon);
        tvReason = root.findViewById(R.id.tv_reason);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only the text is set here; selectIcon is left as it is, so its checked look is up to the
        // caller.
        tvReason.setText((String) value);
        return true;
    }
}
