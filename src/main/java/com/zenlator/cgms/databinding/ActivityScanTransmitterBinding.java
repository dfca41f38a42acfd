/*
 * Binds the transmitter scanning screen's layout to typed fields for its action bar, scan frame,
 * line image, guide image, preview container and top view. inflate builds the tree from
 * R.layout.activity_scan_transmitter, and bind resolves each child by id in declaration order. A
 * binding therefore exists only when all six children are present.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;

public final class ActivityScanTransmitterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final FrameLayout fraScan;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivScanGuide;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final View viewTop;

  /**
   * Private, so bind is the only path to an instance, and every field it receives has already
   * passed its null check.
   */
  private ActivityScanTransmitterBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull FrameLayout fraScan, @NonNull ImageView ivLine,
      @NonNull ImageView ivScanGuide, @NonNull LinearLayout llPreview, @NonNull View viewTop) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.fraScan = fraScan;
    this.ivLine = ivLine;
    this.ivScanGuide = ivScanGuide;
    this.llPreview = llPreview;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanTransmitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanTransmitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_transmitter, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityScanTransmitterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // fraScan and ivLine take their ids from com.zenlator.cgms.lumi.mmol.R, while the rest
      // use this module's R or com.lihang.R. A lookup matches only if the inflated view carries
      // exactly that id value.
      id = com.zenlator.cgms.lumi.mmol.R.id.fra_scan;
      FrameLayout fraScan = ViewBindings.findChildViewById(rootView, id);
      if (fraScan == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_scan_guide;
      ImageView ivScanGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivScanGuide == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after all six lookups succeed, so a root of another type
      // throws ClassCastException instead.
      return new ActivityScanTransmitterBinding((FrameLayout) rootView, actionBar, fraScan, ivLine,
          ivScanGuide, llPreview, viewTop);
    }
    // For example, if fra_scan is missing, id holds com.zenlator.cgms.lumi.mmol.R.id.fra_scan, and
    // getResourceName resolves it through the root's Resources to build the message. iv_line and
    // the later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
