/*
 * Holds the main screen's pager, tab layout and video tab, each looked up once by id.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorbebex.novel.R;
import com.google.android.material.tabs.TabLayout;

public class ActivityMainBinding extends ViewDataBinding {
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;
    public final View videoTab;

    public ActivityMainBinding(View root) {
        // Passes no binding component and no observed fields. Any view whose id is missing from
        // the layout is left null.
        super(null, root, 0);
        viewPager = root.findViewById(R.id.view_pager);
        tabLayout = root.findViewById(R.id.tab_layout);
        videoTab = root.findViewById(R.id.video_tab);
    }
}
