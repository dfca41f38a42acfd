/*
 * Binds the sensor scanning screen's layout, a FrameLayout root holding an action bar and a
 * preview view, to typed fields. inflate creates the tree, and bind checks both children by id,
 * returning a binding or throwing for the first absent one.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;

public final class ActivityScanSensorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final View vPreview;

  private ActivityScanSensorBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull View vPreview) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.vPreview = vPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanSensorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = com.lihang.R.id.action_bar;
      // findChildViewById searches below rootView, so an id carried only by rootView itself does
      // not count as found.
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.v_preview;
      View vPreview = ViewBindings.findChildViewById(rootView, id);
      if (vPreview == null) {
        break missingId;
      }

      return new ActivityScanSensorBinding((FrameLayout) rootView, actionBar, vPreview);
    }
    // If action_bar is absent, vPreview is never looked up, and the message names the action_bar
    // id from com.lihang.R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
