/*
 * Finds the female, male and random buttons by id in the given root, once, in the constructor. It
 * holds no state of its own.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;

public class ActivitySelFrequencyBinding extends ViewDataBinding {
    public final View femaleButton;
    public final View maleButton;
    public final View randomButton;

    public ActivitySelFrequencyBinding(View root) {
        super(null, root, 0);
        femaleButton = root.findViewById(R.id.femaleButton);
        maleButton = root.findViewById(R.id.maleButton);
        randomButton = root.findViewById(R.id.randomButton);
    }
}
