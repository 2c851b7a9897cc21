/*
 * A data-binding base for the time-selection list whose constructor forwards only the component,
 * root and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The time-selection list's views; no screen reads them. */
public abstract class BaseTimeSelBinding extends ViewDataBinding {
  /**
   * The six view arguments are discarded, so this class exposes no view beyond the root that
   * ViewDataBinding holds.
   */
  public BaseTimeSelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTimeSel, LinearLayout emptyLayout, RecyclerView rv,
      SmartRefreshLayout sRefreshLayout, TextView textView3, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
