/*
 * Holds the VIP payment screen's views for VIPActivity. The constructor receives thirty views from
 * the layout and keeps eighteen of them in final fields under names of its own. The other twelve,
 * such as bottom, playType, srcollView and the title include, are dropped. Everything is set once
 * in the constructor, so the fields stay fixed for the binding's life.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of activity_vip that VIPActivity uses, under its names: the user header, the VIP and
 * SVIP price lists, the rights, the payment channels, the agreement and the pay bar.
 */
public abstract class BaseVipPayBinding extends ViewDataBinding {
  /**
   * openRecord is the clRecord layout; the record text tvRecord itself is not kept.
   */
  public final ConstraintLayout openRecord;
  /**
   * Each payment channel has both a layout and a separate check image. paypalCheck, googlePayCheck
   * and lianLianCheck pair with paypalLayout, googlePayLayout and lianLianLayout.
   */
  public final ImageView paypalCheck;
  public final ImageView googlePayCheck;
  public final ImageView vipBadge;
  public final ImageView lianLianCheck;
  public final TextView pay;
  public final TextView paymentAmount;
  public final RecyclerView vipGoodsList;
  public final RecyclerView vipRightList;
  public final TextView svipValidity;
  public final RecyclerView svipGoodsList;
  public final ImageView userImage;
  public final TextView userNameText;
  public final TextView agreementText;
  public final LinearLayout googlePayLayout;
  public final LinearLayout lianLianLayout;
  public final LinearLayout paypalLayout;
  public final TextView vipValidity;

  public BaseVipPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, View bottomBack, ConstraintLayout clRecord, ImageView googlePay,
      ImageView imgPaypalSelPay, ImageView imgSelPay, ImageView ivMember, ImageView lianlian,
      ImageView lianlianImgSelPay, TextView pay, TextView paymentAmount, ImageView paypalPay,
      TextView playType, RecyclerView rv, RecyclerView rvVipRight, TextView sVipTime,
      NestedScrollView srcollView, RecyclerView srv, View timeView, IncludeLayoutBinding title,
      TextView tvRecord, ImageView userImage, TextView userName, View view, TextView vipExplain,
      LinearLayout vipGooglePayLayout, LinearLayout vipLianlianPayLayout,
      LinearLayout vipPaypalLayout, TextView vipRight, TextView vipTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openRecord = clRecord;
    this.paypalCheck = imgPaypalSelPay;
    // imgSelPay, the check image with no channel prefix, becomes the Google Pay check.
    this.googlePayCheck = imgSelPay;
    this.vipBadge = ivMember;
    this.lianLianCheck = lianlianImgSelPay;
    this.pay = pay;
    this.paymentAmount = paymentAmount;
    // rv feeds vipGoodsList and srv feeds svipGoodsList; swapping them would put each tier's
    // prices in the other's list.
    this.vipGoodsList = rv;
    this.vipRightList = rvVipRight;
    this.svipValidity = sVipTime;
    this.svipGoodsList = srv;
    this.userImage = userImage;
    this.userNameText = userName;
    this.agreementText = vipExplain;
    this.googlePayLayout = vipGooglePayLayout;
    this.lianLianLayout = vipLianlianPayLayout;
    this.paypalLayout = vipPaypalLayout;
    this.vipValidity = vipTime;
  }
}
