/*
 * Holds typed references to the views of the fragment_glucose_panel_v2 layout, which has a
 * ConstraintLayout root. These are a color frame, glucose value, unit and time texts, expired and
 * rising labels, and an expiring row. The inflate overloads inflate that layout and hand its root
 * to bind. bind resolves the children by id in declaration order and stops at the first one that
 * is absent, throwing a NullPointerException that names it. The root itself is exposed twice,
 * through getRoot and as panelRoot.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class FragmentGlucosePanelV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flColor;

  @NonNull
  public final TextView glucoseTextView;

  @NonNull
  public final LinearLayout llExpiring;

  @NonNull
  public final ConstraintLayout panelRoot;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView tvExpired;

  @NonNull
  public final TextView tvRising;

  @NonNull
  public final TextView unitTextView;

  private FragmentGlucosePanelV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flColor, @NonNull TextView glucoseTextView,
      @NonNull LinearLayout llExpiring, @NonNull ConstraintLayout panelRoot,
      @NonNull TextView timeTextView, @NonNull TextView tvExpired, @NonNull TextView tvRising,
      @NonNull TextView unitTextView) {
    this.rootView = rootView;
    this.flColor = flColor;
    this.glucoseTextView = glucoseTextView;
    this.llExpiring = llExpiring;
    this.panelRoot = panelRoot;
    this.timeTextView = timeTextView;
    this.tvExpired = tvExpired;
    this.tvRising = tvRising;
    this.unitTextView = unitTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlucosePanelV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlucosePanelV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout parameters; attaching happens explicitly below, so
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_glucose_panel_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlucosePanelV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup searches the descendants of rootView, and the first null result breaks out with
    // id still set to that lookup, so later ids are never searched. For example, if ll_expiring is
    // absent, lookups stop after the third id and the message names ll_expiring even if later
    // views are missing too.
    missingId: {
      id = R.id.fl_color;
      FrameLayout flColor = ViewBindings.findChildViewById(rootView, id);
      if (flColor == null) {
        break missingId;
      }

      id = R.id.glucoseTextView;
      TextView glucoseTextView = ViewBindings.findChildViewById(rootView, id);
      if (glucoseTextView == null) {
        break missingId;
      }

      id = R.id.ll_expiring;
      LinearLayout llExpiring = ViewBindings.findChildViewById(rootView, id);
      if (llExpiring == null) {
        break missingId;
      }

      // panelRoot is the root view itself, cast rather than looked up, so it needs no null check
      // and refers to the same object as the rootView field. A root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      ConstraintLayout panelRoot = (ConstraintLayout) rootView;

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.tv_expired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tv_rising;
      TextView tvRising = ViewBindings.findChildViewById(rootView, id);
      if (tvRising == null) {
        break missingId;
      }

      id = R.id.unitTextView;
      TextView unitTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitTextView == null) {
        break missingId;
      }

      return new FragmentGlucosePanelV2Binding((ConstraintLayout) rootView, flColor, glucoseTextView,
          llExpiring, panelRoot, timeTextView, tvExpired, tvRising, unitTextView);
    }
    // Only reached through a break; id then holds the missing view's id, resolved here to its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
