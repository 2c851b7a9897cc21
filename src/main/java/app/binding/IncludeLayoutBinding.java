package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** Binds include_layout, the screens' title bar, which the screens reach by its views' ids. */
public class IncludeLayoutBinding implements ViewBinding {
  private final View root;

  private IncludeLayoutBinding(View root) {
    this.root = root;
  }

  public static IncludeLayoutBinding bind(View view) {
    return new IncludeLayoutBinding(view);
  }

  @Override
  public View getRoot() {
    return root;
  }
}
