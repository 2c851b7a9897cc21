/*
 * A data-binding base for the type item that hands only the root and the binding bookkeeping to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The type item's views; no screen reads them. */
public abstract class BaseItemTypeBinding extends ViewDataBinding {
  /**
   * imgType, llBg and tvType are taken but never stored.
   */
  public BaseItemTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgType, LinearLayout llBg, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
