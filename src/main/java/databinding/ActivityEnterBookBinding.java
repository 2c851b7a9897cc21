/*
 * Finds leftList, rightList and the skip button by id in the given root, once, in the constructor.
 * An id missing from the layout leaves its field null.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;

public class ActivityEnterBookBinding extends ViewDataBinding {
    public final RecyclerView leftList;
    public final RecyclerView rightList;
    public final View skipButton;

    public ActivityEnterBookBinding(View root) {
        super(null, root, 0);
        leftList = root.findViewById(R.id.leftList);
        rightList = root.findViewById(R.id.rightList);
        skipButton = root.findViewById(R.id.skipButton);
    }
}
