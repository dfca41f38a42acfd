/*
 * Binds the view tree of layout_guide_switch_user_welfare_gone and exposes nine of its child views
 * as public final fields. The two inflate overloads create the tree from that layout and hand the
 * root to bind; callers holding an existing root can call bind themselves. bind resolves each id
 * in a fixed order and returns a binding only if every view resolves. When a view is missing, it
 * throws NullPointerException carrying the resource name of the first id that failed.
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

public final class LayoutGuideSwitchUserWelfareGoneBinding implements ViewBinding {
  /**
   * Holds the root that bind was given, cast to ConstraintLayout; this is what getRoot hands back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * None of the public view fields can be null, because the constructor runs only after all nine
   * lookups succeed.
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
   * Only bind calls this, so instances exist solely for fully resolved view sets.
   */
  private LayoutGuideSwitchUserWelfareGoneBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutGuideSwitchUserWelfareGoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideSwitchUserWelfareGoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the root itself; addView does that
    // afterwards. Calling with attachToParent true and a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_guide_switch_user_welfare_gone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideSwitchUserWelfareGoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // home_logo and tv_welfare_tip are resolved through this package's R, and the other seven
    // through the second R class. Order decides the error: with iv_line and welfare_center both
    // missing, the block exits at iv_line and that id is the one reported.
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

      // The cast fails with ClassCastException when the given root is not a ConstraintLayout.
      return new LayoutGuideSwitchUserWelfareGoneBinding((ConstraintLayout) rootView, dataOwner,
          homeLogo, ivLine, layoutActionbar, switchUserData, tvSn, tvWelfareTip, userCenter,
          welfareCenter);
    }
    // Looks up the full resource name for the id left behind by the break, so the exception text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
