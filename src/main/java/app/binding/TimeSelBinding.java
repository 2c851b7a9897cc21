/*
 * Binds the time-selection layout. A static table assigns six child ids to slots 1 to 6 of the
 * array that mapBindings fills. The second constructor passes those slots to the base class as a
 * header group, an empty-state layout, a list, a refresh layout and two labels, and keeps slot 0
 * as the root. The dirty flags say whether a rebind is pending: invalidateAll sets them and
 * schedules a rebind, and executeBindings clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TimeSelBinding extends BaseTimeSelBinding{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Overwritten with 1 by the constructor's invalidateAll. hasPendingBindings reports true until
     * executeBindings sets it to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        // The highest slot is 6, so the array count given to mapBindings is 7.
        sViewsWithIds.put(R.id.cl_time_sel, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.textView3, 3);
        sViewsWithIds.put(R.id.empty_layout, 4);
        sViewsWithIds.put(R.id.s_refreshLayout, 5);
        sViewsWithIds.put(R.id.rv, 6);
    }

    public TimeSelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 sizes the returned array, with index 0 for the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes
                , sViewsWithIds));
    }

    public TimeSelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are ordered for the base constructor. For example, slot 5, the refresh layout,
        // comes fourth, and slot 2, the time label, comes last.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (RecyclerView) bindings[6]
                , (SmartRefreshLayout) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // setTag(null) removes the tag that mapBindings used to locate the root. setRootTag then
        // attaches this binding to root.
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
        // The flag is changed under the lock, but requestRebind is called outside it.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the pending flag. No bound value exists to push to the views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
