/*
 * Looks up the auto-pay screen's single SwitchCompat by id, once. Nothing is tracked by data
 * binding, so callers read and set its state directly.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;

public class ActivityAutoPayManagerBinding extends ViewDataBinding {
    public final SwitchCompat switchAutoPay;

    public ActivityAutoPayManagerBinding(View root) {
        super(null, root, 0);
        switchAutoPay = root.findViewById(R.id.switch_auto_pay);
    }
}
