/*
 * Binds the VIP payment screen. mapBindings collects thirty tagged children into a thirty-one-slot
 * array, guided by the static id table. The second constructor casts each slot to its view type
 * and passes it to the base class. Slot 1, the title, is wrapped in its own IncludeLayoutBinding
 * when present, and slot 0 is kept as the root layout. One dirty-flag long records whether a
 * rebind is pending. invalidateAll sets it and requests a rebind, executeBindings clears it
 * without writing any view, and setVariable and onFieldChange hold no state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;

public class VipPayBinding extends BaseVipPayBinding{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Begins at -1. The constructor's invalidateAll makes it 1, and executeBindings returns it to
     * 0, the only value that hasPendingBindings treats as settled.
     */
    public long mDirtyFlags = -1L;

    static {
        // Thirty ids take slots 1 through 30. Any new entry needs a free slot and a larger count
        // in the constructor.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.userImage, 3);
        sViewsWithIds.put(R.id.userName, 4);
        sViewsWithIds.put(R.id.iv_member, 5);
        sViewsWithIds.put(R.id.vipTime, 6);
        sViewsWithIds.put(R.id.sVipTime, 7);
        sViewsWithIds.put(R.id.time_view, 8);
        sViewsWithIds.put(R.id.cl_record, 9);
        sViewsWithIds.put(R.id.tv_record, 10);
        sViewsWithIds.put(R.id.bottomBack, 11);
        sViewsWithIds.put(R.id.srcollView, 12);
        sViewsWithIds.put(R.id.rv, 13);
        sViewsWithIds.put(R.id.srv, 14);
        sViewsWithIds.put(R.id.playType, 15);
        sViewsWithIds.put(R.id.vipGooglePayLayout, 16);
        sViewsWithIds.put(R.id.googlePay, 17);
        sViewsWithIds.put(R.id.imgSelPay, 18);
        sViewsWithIds.put(R.id.vipPaypalLayout, 19);
        sViewsWithIds.put(R.id.paypalPay, 20);
        sViewsWithIds.put(R.id.imgPaypalSelPay, 21);
        sViewsWithIds.put(R.id.vip_lianlian_pay_layout, 22);
        sViewsWithIds.put(R.id.lianlian, 23);
        sViewsWithIds.put(R.id.lianlian_img_sel_pay, 24);
        sViewsWithIds.put(R.id.vipRight, 25);
        sViewsWithIds.put(R.id.rv_vip_right, 26);
        sViewsWithIds.put(R.id.vipExplain, 27);
        sViewsWithIds.put(R.id.bottom, 28);
        sViewsWithIds.put(R.id.paymentAmount, 29);
        sViewsWithIds.put(R.id.pay, 30);
    }

    public VipPayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is one more than the highest slot, 30, and leaves index 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes
                , sViewsWithIds));
    }

    public VipPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the base constructor's parameters, not the slot numbers. For
        // example, slot 28, the bottom bar, comes first, and slot 6, the VIP time label, comes
        // last. A misplaced slot would throw a ClassCastException or give a field the wrong view.
        // The included title at slot 1 becomes null when mapBindings did not find it.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[28]
                , (View) bindings[11]
                , (ConstraintLayout) bindings[9]
                , (ImageView) bindings[17]
                , (ImageView) bindings[21]
                , (ImageView) bindings[18]
                , (ImageView) bindings[5]
                , (ImageView) bindings[23]
                , (ImageView) bindings[24]
                , (TextView) bindings[30]
                , (TextView) bindings[29]
                , (ImageView) bindings[20]
                , (TextView) bindings[15]
                , (RecyclerView) bindings[13]
                , (RecyclerView) bindings[26]
                , (TextView) bindings[7]
                , (NestedScrollView) bindings[12]
                , (RecyclerView) bindings[14]
                , (View) bindings[8]
                , bindings[1] != null ? IncludeLayoutBinding.bind((View) bindings[1]) : null
                , (TextView) bindings[10]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (View) bindings[2]
                , (TextView) bindings[27]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[19]
                , (TextView) bindings[25]
                , (TextView) bindings[6]
        );
        // Slot 0 holds the root ConstraintLayout that mapBindings located.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the root's lookup tag. setRootTag then makes this binding reachable from the
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the lock that invalidateAll and executeBindings also take.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Sets the flag before requestRebind, so a rebind that runs right away sees pending work.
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
        // Returns false, which reports the change as not handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
