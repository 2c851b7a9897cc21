/*
 * A data-binding base for the auto-pay list. Subclasses pass the root and the binding bookkeeping
 * up to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The auto-pay list's views; no screen reads them. */
public abstract class BaseAutoPayBinding extends ViewDataBinding {
  /**
   * llNoContent, rvAutoPay and sRefreshLayout are accepted and then dropped; no field keeps them.
   */
  public BaseAutoPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNoContent, RecyclerView rvAutoPay, SmartRefreshLayout sRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
