/*
 * Binds the type-item layout. mapBindings fills a four-slot array using the static id table. The
 * second constructor hands the image, background and text slots to the base class and keeps slot 0
 * as the root. A dirty-flag long tracks pending rebinds: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;

public class ItemTypeBinding extends BaseItemTypeBinding{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    @NonNull
    public final LinearLayout rootView;

    /**
     * -1 is only the starting value. The constructor's invalidateAll sets it to 1, and
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        // Slots run from 1 to 3, which is why mapBindings gets a count of 4.
        sViewsWithIds.put(R.id.ll_bg, 1);
        sViewsWithIds.put(R.id.img_type, 2);
        sViewsWithIds.put(R.id.tv_type, 3);
    }

    public ItemTypeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }
    public ItemTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootView = (LinearLayout) bindings[0];
        // Drops the lookup tag from the root and stores this binding on the view through
        // setRootTag.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps no variable and answers true whatever id is passed.
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the pending state under the same lock that hasPendingBindings and invalidateAll
        // use.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
