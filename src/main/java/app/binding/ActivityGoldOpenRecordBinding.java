/*
 * Holds typed references to the gold-open-record activity layout's included header, tab strip and
 * pager, and offers static factories that build it. The inflate overloads narrow into the
 * four-argument form or the component form, and both pass R.layout.activity_gold_open_record to
 * ViewDataBinding.inflateInternal. The bind pair fetches the binding by that same resource and
 * casts it. Overloads that take no component fill in DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dorbebex.novel.R;

/**
 * Abstract, so the instance the factories return is a subclass the data binding library pairs with
 * this layout resource.
 */
public abstract class ActivityGoldOpenRecordBinding extends ViewDataBinding {
  @NonNull
  public final IncludeLayoutBinding includeBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityGoldOpenRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeLayoutBinding includeBinding, TabLayout tabLayout, ViewPager2 viewPager) {
    // The base class is built first with the local field count, and only then are the three view
    // references stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.includeBinding = includeBinding;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityGoldOpenRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGoldOpenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGoldOpenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_gold_open_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGoldOpenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_gold_open_record, null, false, component);
  }

  public static ActivityGoldOpenRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoldOpenRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches the binding by this class's layout resource. The cast expects view to come from
    // activity_gold_open_record.
    return (ActivityGoldOpenRecordBinding)bind(component, view, R.layout.activity_gold_open_record);
  }
}
