/*
 * A row of liked books: setVariable casts the value to NovelInfo and shows its name in the single
 * text view.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;
import com.dorbebex.novel.entity.NovelInfo;

public class ItemDetailLikeBinding extends ViewDataBinding {
    public final TextView tvName;

    public ItemDetailLikeBinding(View root) {
        super(null, root, 0);
        tvName = root.findViewById(R.id.tv_name);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // variableId is not checked, so a value that is not a NovelInfo throws on the cast.
        tvName.setText(((NovelInfo) value).getName());
        return true;
    }
}
