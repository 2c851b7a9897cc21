/*
 * A chapter row: setVariable casts the value to BookChapter and shows its name in the single text
 * view.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;
import com.dorbebex.novel.db.entity.BookChapter;

public class ItemDetailChapterBinding extends ViewDataBinding {
    public final TextView tvName;

    public ItemDetailChapterBinding(View root) {
        super(null, root, 0);
        tvName = root.findViewById(R.id.tv_name);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // variableId is not checked, so a value that is not a BookChapter throws on the cast.
        tvName.setText(((BookChapter) value).getName());
        return true;
    }
}
