/*
 * Binds the reading-preference selection layout. mapBindings collects eleven tagged children into
 * a twelve-slot array, and the second constructor hands ten of them to the base class as a button,
 * three check boxes, a constraint group, three images and two relative layouts. The eleventh, slot
 * 1, is an included header that is wrapped in its own IncludeLayoutBinding. Slot 0 is kept as the
 * root. A dirty-flag long tracks whether a rebind is pending, and executeBindings clears it
 * without writing any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;

public class ReadLikeSelectBinding extends BaseReadLikeBinding{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Replaced by 1 in the constructor, and set to 0 once executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    static {
        // Ids map to slots 1 through 11. mapBindings is called with 12 so that index 11 fits.
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.checkbox2, 2);
        sViewsWithIds.put(R.id.cl_np, 3);
        sViewsWithIds.put(R.id.img_mal_nor, 4);
        sViewsWithIds.put(R.id.checkBox, 5);
        sViewsWithIds.put(R.id.rl_nvp, 6);
        sViewsWithIds.put(R.id.img_femal_nor, 7);
        sViewsWithIds.put(R.id.rl_ts, 8);
        sViewsWithIds.put(R.id.img_ts_nor, 9);
        sViewsWithIds.put(R.id.checkbox3, 10);
        sViewsWithIds.put(R.id.btn_sel_read_like, 11);
    }

    public ReadLikeSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 sizes the array that mapBindings returns, with slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes
                , sViewsWithIds));
    }

    public ReadLikeSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the slot numbers. Slot 1 is bound as an
        // included layout only when mapBindings found it, and otherwise null is passed.
        super(bindingComponent, root, 0
                , (TextView) bindings[11]
                , (CheckBox) bindings[5]
                , (CheckBox) bindings[2]
                , (CheckBox) bindings[10]
                , (ConstraintLayout) bindings[3]
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
                , (ImageView) bindings[9]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[8]
                , bindings[1] != null ? IncludeLayoutBinding.bind((View) bindings[1]) : null
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's lookup tag, then setRootTag records this binding on the root.
        this.rootLayout.setTag(null);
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
        // Takes no variable and always reports success.
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Marks the binding as up to date. No view is changed here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
