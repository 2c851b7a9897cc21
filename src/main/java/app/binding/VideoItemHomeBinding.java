/*
 * Holds the home-list video item's cover image and background layout, plus a bindable VideoInfo.
 * The static factories inflate or bind R.layout.video_item_home_for_your_list through
 * ViewDataBinding and cast the result. The getter reads the stored field, and writing it goes
 * through the abstract setter, which a subclass implements.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;
import com.dorbebex.novel.entity.VideoInfo;

public abstract class VideoItemHomeBinding extends ViewDataBinding {
  @Bindable
  public VideoInfo videoInfo;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final RelativeLayout rlBackground;

  public VideoItemHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageCover, RelativeLayout rlBackground) {
    // Builds the base class with the local field count, then stores the two views.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCover = imageCover;
    this.rlBackground = rlBackground;
  }

  @NonNull
  public static VideoItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Used by the overloads without a component, which pass DataBindingUtil's default component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.video_item_home_for_your_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VideoItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.video_item_home_for_your_list, null, false, component);
  }

  public static VideoItemHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoItemHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoItemHomeBinding)bind(component, view, R.layout.video_item_home_for_your_list);
  }

  @Nullable
  public VideoInfo getVideoInfo() {
    return videoInfo;
  }

  /**
   * Abstract: storing the value and refreshing the views is left to the subclass.
   */
  public abstract void setVideoInfo(@Nullable VideoInfo videoInfo);
}
