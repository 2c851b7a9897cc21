/*
 * Binds the auto-pay layout. A static id table tells mapBindings which array slot each child view
 * fills. The second constructor passes slots 1 to 3 to the base class and keeps slot 0 as the root
 * layout. One long of dirty flags records whether a rebind is pending: invalidateAll sets it and
 * requests a rebind, and executeBindings only clears it without writing anything to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AutoPayBinding extends BaseAutoPayBinding{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts at -1, with every bit set, but the constructor's invalidateAll replaces it with 1.
     * Zero means no rebind is pending.
     */
    public long mDirtyFlags = -1L;

    static {
        // The largest slot here is 3, so mapBindings is called with a count of 4. Adding a view
        // means raising that count past the new slot.
        sViewsWithIds.put(R.id.s_refreshLayout, 1);
        sViewsWithIds.put(R.id.rvAutoPay, 2);
        sViewsWithIds.put(R.id.llNoContent, 3);
    }

    public AutoPayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes
                , sViewsWithIds));
    }

    public AutoPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot numbers: slot 3
        // goes first and slot 1 last.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (RecyclerView) bindings[2]
                , (SmartRefreshLayout) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, then setRootTag records this
        // binding on the root view.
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
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
