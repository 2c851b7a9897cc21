package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.entity.NovelInfo;
import com.dorbebex.novel.entity.VideoInfo;

/** A book or video row of the search and rank lists: its name. */
public class ItemPowerfulListBinding extends ViewDataBinding {
    public final TextView tvName;

    public ItemPowerfulListBinding(View root) {
        super(null, root, 0);
        tvName = (TextView) root;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        tvName.setText(value instanceof NovelInfo ? ((NovelInfo) value).getName() : ((VideoInfo) value).getName());
        return true;
    }
}
