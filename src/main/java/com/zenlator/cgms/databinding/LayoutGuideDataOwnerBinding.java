/*
 * Binds the guide data-owner header layout. inflate creates the tree, and bind fetches nine
 * required children by id, throwing on the first missing one, then wraps them together with the
 * root. The ids come from two R classes, so this class works only when both resolve to the ids the
 * layout carries. The resulting object holds final references and no other state.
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

public final class LayoutGuideDataOwnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dataOwner;

  @NonNull
  public final ImageView homeLogo;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View ivLine;

  /**
   * A ConstraintLayout found below the root, separate from rootView, which is what getRoot
   * returns.
   */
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
   * Private; bind calls it only after all nine lookups have returned non-null views.
   */
  private LayoutGuideDataOwnerBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * With no parent, the root's layout_* attributes are not turned into LayoutParams until a caller
   * adds the view to a ViewGroup.
   */
  @NonNull
  public static LayoutGuideDataOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideDataOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. Attachment is handled below, so bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.layout_guide_data_owner, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideDataOwnerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Seven of the nine ids come from com.zenlator.cgms.lumi.mmol.R; only home_logo and
      // tv_welfare_tip use the imported R. Matching is by int value, so both classes must give the
      // ids the inflated layout actually holds.
      id = com.zenlator.cgms.lumi.mmol.R.id.data_owner;
      // The found view is cast to TextView at this assignment. A different view class under
      // data_owner throws ClassCastException instead of taking the missing-view path.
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

      // The root cast throws ClassCastException unless the layout's top view is a
      // ConstraintLayout.
      return new LayoutGuideDataOwnerBinding((ConstraintLayout) rootView, dataOwner, homeLogo,
          ivLine, layoutActionbar, switchUserData, tvSn, tvWelfareTip, userCenter, welfareCenter);
    }
    // The name is resolved through rootView's resources. If they cannot resolve the id,
    // getResourceName throws Resources.NotFoundException and the message below is never built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
