/*
 * Wraps the views of the fragment_glucose_share layout under a ConstraintLayout root: a background
 * view, a guideline, an inner panel and five text views for glucose state, value, unit, reading
 * time and remaining sensor time. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing root to bind, and both paths end in bind. bind requires all eight
 * children and builds the object only after every lookup succeeds. A missing child ends binding
 * with a NullPointerException carrying that child's resource name.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class FragmentGlucoseShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View bgPanelShare;

  /**
   * A Guideline is a ConstraintLayout positioning helper, yet it is still a required child that
   * bind must find.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ConstraintLayout panelGlucoseShare;

  @NonNull
  public final TextView tvGlucoseStateShare;

  @NonNull
  public final TextView tvGlucoseValueShare;

  @NonNull
  public final TextView tvSensorRemainTimeShare;

  @NonNull
  public final TextView tvUnitShare;

  @NonNull
  public final TextView tvValueTimeShare;

  private FragmentGlucoseShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgPanelShare, @NonNull Guideline guideLine,
      @NonNull ConstraintLayout panelGlucoseShare, @NonNull TextView tvGlucoseStateShare,
      @NonNull TextView tvGlucoseValueShare, @NonNull TextView tvSensorRemainTimeShare,
      @NonNull TextView tvUnitShare, @NonNull TextView tvValueTimeShare) {
    this.rootView = rootView;
    this.bgPanelShare = bgPanelShare;
    this.guideLine = guideLine;
    this.panelGlucoseShare = panelGlucoseShare;
    this.tvGlucoseStateShare = tvGlucoseStateShare;
    this.tvGlucoseValueShare = tvGlucoseValueShare;
    this.tvSensorRemainTimeShare = tvSensorRemainTimeShare;
    this.tvUnitShare = tvUnitShare;
    this.tvValueTimeShare = tvValueTimeShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlucoseShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlucoseShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from adding the view while parent still provides
    // layout parameters. The explicit addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_glucose_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlucoseShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order, and the first one that returns null breaks out of this
    // block with id left pointing at it, so each call reports at most one missing view.
    missingId: {
      // bg_panel_share and the five tv_*_share ids are read from the R class of
      // com.zenlator.cgms.lumi.mmol, while guide_line and panel_glucose_share come from this
      // package's R.
      id = com.zenlator.cgms.lumi.mmol.R.id.bg_panel_share;
      View bgPanelShare = ViewBindings.findChildViewById(rootView, id);
      if (bgPanelShare == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.panel_glucose_share;
      ConstraintLayout panelGlucoseShare = ViewBindings.findChildViewById(rootView, id);
      if (panelGlucoseShare == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_glucose_state_share;
      TextView tvGlucoseStateShare = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseStateShare == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_glucose_value_share;
      TextView tvGlucoseValueShare = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseValueShare == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_sensor_remain_time_share;
      TextView tvSensorRemainTimeShare = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorRemainTimeShare == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_unit_share;
      TextView tvUnitShare = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitShare == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_value_time_share;
      TextView tvValueTimeShare = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTimeShare == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eight children were found, so a
      // root of another type throws ClassCastException at this step.
      return new FragmentGlucoseShareBinding((ConstraintLayout) rootView, bgPanelShare, guideLine,
          panelGlucoseShare, tvGlucoseStateShare, tvGlucoseValueShare, tvSensorRemainTimeShare,
          tvUnitShare, tvValueTimeShare);
    }
    // Reached only through a break, with id set to the lookup that failed; its package, type and
    // entry name become the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
