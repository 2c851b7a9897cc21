/*
 * Finds the male, female and unknown buttons and the guide layout by id in the given root, once,
 * in the constructor. A field whose id is missing stays null.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;

public class ActivitySelGenderBinding extends ViewDataBinding {
    public final View maleButton;
    public final View femaleButton;
    public final View unknownButton;
    public final View guideLayout;

    public ActivitySelGenderBinding(View root) {
        super(null, root, 0);
        maleButton = root.findViewById(R.id.maleButton);
        femaleButton = root.findViewById(R.id.femaleButton);
        unknownButton = root.findViewById(R.id.unknownButton);
        guideLayout = root.findViewById(R.id.guideLayout);
    }
}
