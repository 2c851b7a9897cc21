package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * The views of activity_read_like that ReadLikeActivity uses, under its names: a check box and a
 * picture for each of male, female and book, and the confirm button.
 */
public abstract class BaseReadLikeBinding extends ViewDataBinding {
  public final TextView btnConfirm;
  public final CheckBox cbMale;
  public final CheckBox cbFemale;
  public final CheckBox cbBook;
  public final ImageView tvFemale;
  public final ImageView tvMale;
  public final ImageView tvBook;

  public BaseReadLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSelReadLike, CheckBox checkBox, CheckBox checkbox2, CheckBox checkbox3,
      ConstraintLayout clNp, ImageView imgFemalNor, ImageView imgMalNor, ImageView imgTsNor,
      RelativeLayout rlNvp, RelativeLayout rlTs, IncludeLayoutBinding top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnSelReadLike;
    this.cbMale = checkBox;
    this.cbFemale = checkbox2;
    this.cbBook = checkbox3;
    this.tvFemale = imgFemalNor;
    this.tvMale = imgMalNor;
    this.tvBook = imgTsNor;
  }
}
