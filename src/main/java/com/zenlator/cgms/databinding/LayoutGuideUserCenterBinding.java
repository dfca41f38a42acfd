/*
 * Binds the inflated layout_guide_user_center tree and exposes nine child views through final
 * fields. Both inflate overloads inflate that layout and pass the result to bind, which is also
 * usable on its own with an existing root. bind searches for each required child by id in a set
 * order and creates the binding only when none is missing. Otherwise it throws
 * NullPointerException that names the first missing id.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class LayoutGuideUserCenterBinding implements ViewBinding {
  /**
   * The root that bind received, cast to ConstraintLayout; getRoot returns this reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other eight view fields, this is never null, since bind constructs the object only
   * after every lookup has succeeded.
   */
  @NonNull
  public final TextView dataOwner;

  @NonNull
  public final ImageView homeLogo;

  @NonNull
  public final View ivLine;

  @NonNull
  public final ConstraintLayout layoutActionbar;

  @NonNull
  public final ImageView switchUserData;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvWelfareTip;

  @NonNull
  public final ImageView userCenter;

  @NonNull
  public final ImageView welfareCenter;

  /**
   * Private, leaving bind as the only creator, so no binding has missing views.
   */
  private LayoutGuideUserCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dataOwner, @NonNull ImageView homeLogo, @NonNull View ivLine,
      @NonNull ConstraintLayout layoutActionbar, @NonNull ImageView switchUserData,
      @NonNull TextView tvSn, @NonNull TextView tvWelfareTip, @NonNull ImageView userCenter,
      @NonNull ImageView welfareCenter) {
    this.rootView = rootView;
    this.dataOwner = dataOwner;
    this.homeLogo = homeLogo;
    this.ivLine = ivLine;
    this.layoutActionbar = layoutActionbar;
    this.switchUserData = switchUserData;
    this.tvSn = tvSn;
    this.tvWelfareTip = tvWelfareTip;
    this.userCenter = userCenter;
    this.welfareCenter = welfareCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater produces no layout params for the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from the parent without being
    // attached; addView then attaches it on request. A null parent with attachToParent true makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_guide_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideUserCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are drawn from two R classes. If both layout_actionbar and data_owner are missing,
    // data_owner is checked first, so it is the one left in id and reported.
    missingId: {
      id = com.zenlator.cgms.lumi.mmol.R.id.data_owner;
      TextView dataOwner = ViewBindings.findChildViewById(rootView, id);
      if (dataOwner == null) {
        break missingId;
      }

      id = R.id.home_logo;
      ImageView homeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeLogo == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.iv_line;
      View ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.layout_actionbar;
      ConstraintLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.switch_user_data;
      ImageView switchUserData = ViewBindings.findChildViewById(rootView, id);
      if (switchUserData == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_welfare_tip;
      TextView tvWelfareTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareTip == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.user_center;
      ImageView userCenter = ViewBindings.findChildViewById(rootView, id);
      if (userCenter == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.welfare_center;
      ImageView welfareCenter = ViewBindings.findChildViewById(rootView, id);
      if (welfareCenter == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is some other view
      // type.
      return new LayoutGuideUserCenterBinding((ConstraintLayout) rootView, dataOwner, homeLogo,
          ivLine, layoutActionbar, switchUserData, tvSn, tvWelfareTip, userCenter, welfareCenter);
    }
    // Converts the id that failed into its resource name, so the exception points to the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
