/*
 * Gives typed access to the 24 child views of the fragment_history layout, whose root is a
 * scrolling container. The two inflate overloads inflate that layout and pass the root to bind.
 * bind fetches each child by id in a fixed order and stops at the first one not found. With all
 * views found, it passes them to the private constructor, which stores them in public final
 * fields. The binding keeps no other state; getRoot returns the scroll view, which is the view to
 * hand to the fragment.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;
import com.zenlator.cgms.chart.SingleDayGlucoseChart;
import com.zenlator.cgms.widget.HollowPieChartView;

/**
 * Holds typed references to the views of fragment_history, whose root is a NestedScrollView.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * The root type is NestedScrollView rather than a plain layout, so getRoot returns the scrolling
   * container itself, and bind casts the root to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * SingleDayGlucoseChart is an app view class, so the layout must declare that exact class or a
   * subclass for this field to be filled.
   */
  @NonNull
  public final SingleDayGlucoseChart chart;

  @NonNull
  public final FrameLayout flCollapse;

  @NonNull
  public final ImageView ivCollapse;

  @NonNull
  public final LinearLayout llPercentDetail;

  /**
   * pvHigh, pvLow and pvNormal share one type, so the compiler cannot catch a mix-up between them;
   * only the id used for each in bind decides which view goes into which field.
   */
  @NonNull
  public final HollowPieChartView pvHigh;

  @NonNull
  public final HollowPieChartView pvLow;

  @NonNull
  public final HollowPieChartView pvNormal;

  @NonNull
  public final RecyclerView rvHistoryDetail;

  @NonNull
  public final TextView tvCarbohydrateWeight;

  @NonNull
  public final TextView tvExerciseTime;

  @NonNull
  public final TextView tvFatWeight;

  @NonNull
  public final TextView tvGlucoseUnit;

  @NonNull
  public final TextView tvHighGlucoseTime;

  @NonNull
  public final TextView tvHighPercent;

  @NonNull
  public final TextView tvHighRange;

  @NonNull
  public final TextView tvInsulinDose;

  @NonNull
  public final TextView tvLowGlucoseTime;

  @NonNull
  public final TextView tvLowPercent;

  @NonNull
  public final TextView tvLowRange;

  @NonNull
  public final TextView tvMedicationTimes;

  @NonNull
  public final TextView tvNormalGlucoseTime;

  @NonNull
  public final TextView tvNormalPercent;

  @NonNull
  public final TextView tvNormalRange;

  @NonNull
  public final TextView tvProteinWeight;

  /**
   * Takes the root and then 24 children in field order. Sixteen parameters are TextView, so a
   * swapped argument would still compile; the argument order in bind's final call must match this
   * list.
   */
  private FragmentHistoryBinding(@NonNull NestedScrollView rootView, @NonNull SingleDayGlucoseChart chart, @NonNull FrameLayout flCollapse, @NonNull ImageView ivCollapse, @NonNull LinearLayout llPercentDetail, @NonNull HollowPieChartView pvHigh, @NonNull HollowPieChartView pvLow, @NonNull HollowPieChartView pvNormal, @NonNull RecyclerView rvHistoryDetail, @NonNull TextView tvCarbohydrateWeight, @NonNull TextView tvExerciseTime, @NonNull TextView tvFatWeight, @NonNull TextView tvGlucoseUnit, @NonNull TextView tvHighGlucoseTime, @NonNull TextView tvHighPercent, @NonNull TextView tvHighRange, @NonNull TextView tvInsulinDose, @NonNull TextView tvLowGlucoseTime, @NonNull TextView tvLowPercent, @NonNull TextView tvLowRange, @NonNull TextView tvMedicationTimes, @NonNull TextView tvNormalGlucoseTime, @NonNull TextView tvNormalPercent, @NonNull TextView tvNormalRange, @NonNull TextView tvProteinWeight) {
    this.rootView = rootView;
    this.chart = chart;
    this.flCollapse = flCollapse;
    this.ivCollapse = ivCollapse;
    this.llPercentDetail = llPercentDetail;
    this.pvHigh = pvHigh;
    this.pvLow = pvLow;
    this.pvNormal = pvNormal;
    this.rvHistoryDetail = rvHistoryDetail;
    this.tvCarbohydrateWeight = tvCarbohydrateWeight;
    this.tvExerciseTime = tvExerciseTime;
    this.tvFatWeight = tvFatWeight;
    this.tvGlucoseUnit = tvGlucoseUnit;
    this.tvHighGlucoseTime = tvHighGlucoseTime;
    this.tvHighPercent = tvHighPercent;
    this.tvHighRange = tvHighRange;
    this.tvInsulinDose = tvInsulinDose;
    this.tvLowGlucoseTime = tvLowGlucoseTime;
    this.tvLowPercent = tvLowPercent;
    this.tvLowRange = tvLowRange;
    this.tvMedicationTimes = tvMedicationTimes;
    this.tvNormalGlucoseTime = tvNormalGlucoseTime;
    this.tvNormalPercent = tvNormalPercent;
    this.tvNormalRange = tvNormalRange;
    this.tvProteinWeight = tvProteinWeight;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is laid out with default params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // Labelled block: any failed lookup breaks to the exception after it, so a successful bind
    // always leaves through the return inside.
    missingId: {
      id = R.id.chart;
      // findChildViewById is generic and casts on return, so a view with this id but of another
      // class fails with a ClassCastException here, not with the missing-view message.
      SingleDayGlucoseChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.flCollapse;
      FrameLayout flCollapse = ViewBindings.findChildViewById(rootView, id);
      if (flCollapse == null) {
        break missingId;
      }

      id = R.id.ivCollapse;
      ImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapse == null) {
        break missingId;
      }

      id = R.id.llPercentDetail;
      LinearLayout llPercentDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPercentDetail == null) {
        break missingId;
      }

      // The three pie chart lookups use ids that differ only in their suffix; reordering them
      // changes which missing one is reported first, but not the result when all are present.
      id = R.id.pvHigh;
      HollowPieChartView pvHigh = ViewBindings.findChildViewById(rootView, id);
      if (pvHigh == null) {
        break missingId;
      }

      id = R.id.pvLow;
      HollowPieChartView pvLow = ViewBindings.findChildViewById(rootView, id);
      if (pvLow == null) {
        break missingId;
      }

      id = R.id.pvNormal;
      HollowPieChartView pvNormal = ViewBindings.findChildViewById(rootView, id);
      if (pvNormal == null) {
        break missingId;
      }

      id = R.id.rvHistoryDetail;
      RecyclerView rvHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryDetail == null) {
        break missingId;
      }

      // The sixteen TextView lookups run in alphabetical order of field name. When several are
      // missing, the error reports the first in that order, not the first in the layout.
      id = R.id.tvCarbohydrateWeight;
      TextView tvCarbohydrateWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbohydrateWeight == null) {
        break missingId;
      }

      id = R.id.tvExerciseTime;
      TextView tvExerciseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseTime == null) {
        break missingId;
      }

      id = R.id.tvFatWeight;
      TextView tvFatWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvFatWeight == null) {
        break missingId;
      }

      id = R.id.tvGlucoseUnit;
      TextView tvGlucoseUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseUnit == null) {
        break missingId;
      }

      id = R.id.tvHighGlucoseTime;
      TextView tvHighGlucoseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHighGlucoseTime == null) {
        break missingId;
      }

      id = R.id.tvHighPercent;
      TextView tvHighPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvHighPercent == null) {
        break missingId;
      }

      id = R.id.tvHighRange;
      TextView tvHighRange = ViewBindings.findChildViewById(rootView, id);
      if (tvHighRange == null) {
        break missingId;
      }

      id = R.id.tvInsulinDose;
      TextView tvInsulinDose = ViewBindings.findChildViewById(rootView, id);
      if (tvInsulinDose == null) {
        break missingId;
      }

      id = R.id.tvLowGlucoseTime;
      TextView tvLowGlucoseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLowGlucoseTime == null) {
        break missingId;
      }

      id = R.id.tvLowPercent;
      TextView tvLowPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPercent == null) {
        break missingId;
      }

      id = R.id.tvLowRange;
      TextView tvLowRange = ViewBindings.findChildViewById(rootView, id);
      if (tvLowRange == null) {
        break missingId;
      }

      id = R.id.tvMedicationTimes;
      TextView tvMedicationTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicationTimes == null) {
        break missingId;
      }

      id = R.id.tvNormalGlucoseTime;
      TextView tvNormalGlucoseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalGlucoseTime == null) {
        break missingId;
      }

      id = R.id.tvNormalPercent;
      TextView tvNormalPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalPercent == null) {
        break missingId;
      }

      id = R.id.tvNormalRange;
      TextView tvNormalRange = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalRange == null) {
        break missingId;
      }

      id = R.id.tvProteinWeight;
      TextView tvProteinWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvProteinWeight == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed. The cast requires the layout's root to be a
      // NestedScrollView.
      return new FragmentHistoryBinding((NestedScrollView) rootView, chart, flCollapse, ivCollapse, llPercentDetail, pvHigh, pvLow, pvNormal, rvHistoryDetail, tvCarbohydrateWeight, tvExerciseTime, tvFatWeight, tvGlucoseUnit, tvHighGlucoseTime, tvHighPercent, tvHighRange, tvInsulinDose, tvLowGlucoseTime, tvLowPercent, tvLowRange, tvMedicationTimes, tvNormalGlucoseTime, tvNormalPercent, tvNormalRange, tvProteinWeight);
    }
    // The name comes from the resources of the root's context and reads like package:id/entry, so
    // the log shows which of the 24 ids was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
