/*
 * Holds typed references to the must-read item layout's list, category label and two spacer views,
 * and builds them through static factories. The inflate overloads funnel into inflateInternal with
 * R.layout.item_video_home_must_read. The bind pair fetches the binding for that resource and
 * casts it. Versions with no component argument use DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;

/**
 * Abstract: the concrete instance comes from the data binding library's mapping for
 * item_video_home_must_read.
 */
public abstract class ItemVideoMustReadBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvVideoMustRead;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final View viewLayoutFirst;

  @NonNull
  public final View viewLayoutSecond;

  public ItemVideoMustReadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvVideoMustRead, TextView tvCategory, View viewLayoutFirst,
      View viewLayoutSecond) {
    // The base class is set up with the local field count before the four view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvVideoMustRead = rvVideoMustRead;
    this.tvCategory = tvCategory;
    this.viewLayoutFirst = viewLayoutFirst;
    this.viewLayoutSecond = viewLayoutSecond;
  }

  @NonNull
  public static ItemVideoMustReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoMustReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoMustReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view tree. With a root and true, the
    // inflated tree is added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_video_home_must_read, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoMustReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_video_home_must_read, null, false, component);
  }

  public static ItemVideoMustReadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoMustReadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to come from item_video_home_must_read.
    return (ItemVideoMustReadBinding)bind(component, view, R.layout.item_video_home_must_read);
  }
}
