/*
 * Binds a tab item by looking up its icon and title once in the constructor. setTabInfo keeps the
 * tab and writes its title.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;
import com.dorbebex.novel.entity.TabInfo;

public class ItemTablayoutBinding extends ViewDataBinding {
    public final ImageView tabIcon;
    public final TextView tabTitle;
    private TabInfo tabInfo;

    public ItemTablayoutBinding(View root) {
        super(null, root, 0);
        tabIcon = root.findViewById(R.id.imageview);
        tabTitle = root.findViewById(R.id.tv_tab_title);
    }

    public TabInfo getTabInfo() {
        return tabInfo;
    }

    /**
     * Only the title is shown, and tabIcon is left as inflated. A null tabInfo throws on getTitle.
     */
    public void setTabInfo(TabInfo tabInfo) {
        this.tabInfo = tabInfo;
        tabTitle.setText(tabInfo.getTitle());
    }
}
