/*
 * Binds the QR-code scanning screen's layout to typed view fields. inflate builds the view tree
 * from R.layout.activity_scan_qr_code and hands the root to bind. bind looks up eight children by
 * id in a fixed order and either returns a binding holding all of them or throws, naming the first
 * id it could not find. Every field is final and set once in the private constructor, so an
 * instance always holds non-null views from a single inflated tree.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;

public final class ActivityScanQrCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout only after every child lookup
   * succeeds, so a root of another type fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final ImageView animationLine;

  @NonNull
  public final ImageView ivScanGuide;

  @NonNull
  public final ImageView ivWatch;

  @NonNull
  public final FrameLayout layoutScan;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final View viStatusBarHolder;

  private ActivityScanQrCodeBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull ImageView animationLine,
      @NonNull ImageView ivScanGuide, @NonNull ImageView ivWatch, @NonNull FrameLayout layoutScan,
      @NonNull LinearLayout llPreview, @NonNull TextView tvInfo, @NonNull View viStatusBarHolder) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.animationLine = animationLine;
    this.ivScanGuide = ivScanGuide;
    this.ivWatch = ivWatch;
    this.layoutScan = layoutScan;
    this.llPreview = llPreview;
    this.tvInfo = tvInfo;
    this.viStatusBarHolder = viStatusBarHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. A non-null parent still supplies
    // layout params, and attachment happens explicitly below.
    View root = inflater.inflate(R.layout.activity_scan_qr_code, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.animation_line;
      ImageView animationLine = ViewBindings.findChildViewById(rootView, id);
      if (animationLine == null) {
        break missingId;
      }

      id = R.id.iv_scan_guide;
      ImageView ivScanGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivScanGuide == null) {
        break missingId;
      }

      id = R.id.iv_watch;
      ImageView ivWatch = ViewBindings.findChildViewById(rootView, id);
      if (ivWatch == null) {
        break missingId;
      }

      id = R.id.layout_scan;
      FrameLayout layoutScan = ViewBindings.findChildViewById(rootView, id);
      if (layoutScan == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.viStatusBarHolder;
      View viStatusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (viStatusBarHolder == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ActivityScanQrCodeBinding((FrameLayout) rootView, actionBar, animationLine,
          ivScanGuide, ivWatch, layoutScan, llPreview, tvInfo, viStatusBarHolder);
    }
    // id still holds the value set just before the failed lookup. For example, if animation_line
    // is absent, the message names that id in the form package:id/animation_line, and the lookups
    // after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
