/*
 * Wraps the views of the fragment_bg layout in one object, so callers reach each child through a
 * typed final field instead of repeated lookups. Both inflate overloads build the view tree and
 * hand it to bind. bind looks up every required child in a fixed order, stops at the first one
 * that is absent and throws with that ID's resource name, and otherwise passes all found views to
 * the private constructor. The root must be a LinearLayout, and the instance holds references to
 * the views and no other state.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.deadline.statebutton.StateButton;
import com.zenlator.cgms.R;
import com.zenlator.cgms.widget.RulerWidget;

/**
 * Instances come only from bind, since the constructor is private; every field is assigned once
 * there and never reassigned.
 */
public final class FragmentBgBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the passed view to LinearLayout
   * only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonCalibration;

  @NonNull
  public final StateButton buttonRecord;

  @NonNull
  public final AppCompatEditText etGlucoseValue;

  @NonNull
  public final ConstraintLayout layoutActionbar;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rvTimeSlop;

  @NonNull
  public final RulerWidget rwNumber;

  @NonNull
  public final TextView slopTitle;

  @NonNull
  public final TextView tvGlucoseDescribe;

  @NonNull
  public final TextView tvGlucoseTime;

  @NonNull
  public final TextView tvGlucoseTimeText;

  @NonNull
  public final TextView tvGlucoseUnit;

  @NonNull
  public final TextView tvGlucoseValue;

  @NonNull
  public final TextView tvGlucoseValueText;

  @NonNull
  public final TextView tvHistoryRecord;

  @NonNull
  public final TextView tvMoreHistory;

  @NonNull
  public final TextView tvNoneRecord;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTrendsTitle;

  @NonNull
  public final TextView txtUnit;

  @NonNull
  public final View viDivider;

  /**
   * Stores the views exactly as bind found them and performs no checks of its own, so the non-null
   * guarantee on each field rests on bind's lookups.
   */
  private FragmentBgBinding(@NonNull LinearLayout rootView, @NonNull StateButton buttonCalibration,
      @NonNull StateButton buttonRecord, @NonNull AppCompatEditText etGlucoseValue,
      @NonNull ConstraintLayout layoutActionbar, @NonNull LinearLayout llContainer,
      @NonNull RecyclerView rvTimeSlop, @NonNull RulerWidget rwNumber, @NonNull TextView slopTitle,
      @NonNull TextView tvGlucoseDescribe, @NonNull TextView tvGlucoseTime,
      @NonNull TextView tvGlucoseTimeText, @NonNull TextView tvGlucoseUnit,
      @NonNull TextView tvGlucoseValue, @NonNull TextView tvGlucoseValueText,
      @NonNull TextView tvHistoryRecord, @NonNull TextView tvMoreHistory,
      @NonNull TextView tvNoneRecord, @NonNull TextView tvTime, @NonNull TextView tvTrendsTitle,
      @NonNull TextView txtUnit, @NonNull View viDivider) {
    this.rootView = rootView;
    this.buttonCalibration = buttonCalibration;
    this.buttonRecord = buttonRecord;
    this.etGlucoseValue = etGlucoseValue;
    this.layoutActionbar = layoutActionbar;
    this.llContainer = llContainer;
    this.rvTimeSlop = rvTimeSlop;
    this.rwNumber = rwNumber;
    this.slopTitle = slopTitle;
    this.tvGlucoseDescribe = tvGlucoseDescribe;
    this.tvGlucoseTime = tvGlucoseTime;
    this.tvGlucoseTimeText = tvGlucoseTimeText;
    this.tvGlucoseUnit = tvGlucoseUnit;
    this.tvGlucoseValue = tvGlucoseValue;
    this.tvGlucoseValueText = tvGlucoseValueText;
    this.tvHistoryRecord = tvHistoryRecord;
    this.tvMoreHistory = tvMoreHistory;
    this.tvNoneRecord = tvNoneRecord;
    this.tvTime = tvTime;
    this.tvTrendsTitle = tvTrendsTitle;
    this.txtUnit = txtUnit;
    this.viDivider = viDivider;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachToRoot true it would return
    // the parent instead of the layout's own root, and bind needs that root; a given parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_bg, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing view throws while the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree from this layout, including one inflated elsewhere; lookups search the
   * root's descendants, and each result is cast to its field's type at assignment, so a view of
   * the wrong class at an ID throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public static FragmentBgBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failed ID; a
    // full success returns from inside, so the throw below is reached only after a break.
    missingId: {
      // Most IDs here are read from com.zenlator.cgms.lumi.mmol.R. slop_title,
      // tvGlucoseTimeText, tvGlucoseValueText and tvHistoryRecord come from
      // com.zenlator.cgms.R. Whichever class supplies it, each value must match a view under
      // this root or bind throws.
      id = com.zenlator.cgms.lumi.mmol.R.id.button_calibration;
      StateButton buttonCalibration = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalibration == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.button_record;
      StateButton buttonRecord = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecord == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.etGlucoseValue;
      AppCompatEditText etGlucoseValue = ViewBindings.findChildViewById(rootView, id);
      if (etGlucoseValue == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.layout_actionbar;
      ConstraintLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.rv_time_slop;
      RecyclerView rvTimeSlop = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeSlop == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.rw_number;
      RulerWidget rwNumber = ViewBindings.findChildViewById(rootView, id);
      if (rwNumber == null) {
        break missingId;
      }

      id = R.id.slop_title;
      TextView slopTitle = ViewBindings.findChildViewById(rootView, id);
      if (slopTitle == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tvGlucoseDescribe;
      TextView tvGlucoseDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseDescribe == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tvGlucoseTime;
      TextView tvGlucoseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseTime == null) {
        break missingId;
      }

      id = R.id.tvGlucoseTimeText;
      TextView tvGlucoseTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseTimeText == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tvGlucoseUnit;
      TextView tvGlucoseUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseUnit == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tvGlucoseValue;
      TextView tvGlucoseValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseValue == null) {
        break missingId;
      }

      id = R.id.tvGlucoseValueText;
      TextView tvGlucoseValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseValueText == null) {
        break missingId;
      }

      id = R.id.tvHistoryRecord;
      TextView tvHistoryRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryRecord == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tvMoreHistory;
      TextView tvMoreHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHistory == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tvNoneRecord;
      TextView tvNoneRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneRecord == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_trends_title;
      TextView tvTrendsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendsTitle == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.txt_unit;
      TextView txtUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtUnit == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.viDivider;
      View viDivider = ViewBindings.findChildViewById(rootView, id);
      if (viDivider == null) {
        break missingId;
      }

      // The LinearLayout cast runs only here, so a root of another type fails with
      // ClassCastException after all 21 lookups have succeeded, not before.
      return new FragmentBgBinding((LinearLayout) rootView, buttonCalibration, buttonRecord,
          etGlucoseValue, layoutActionbar, llContainer, rvTimeSlop, rwNumber, slopTitle,
          tvGlucoseDescribe, tvGlucoseTime, tvGlucoseTimeText, tvGlucoseUnit, tvGlucoseValue,
          tvGlucoseValueText, tvHistoryRecord, tvMoreHistory, tvNoneRecord, tvTime, tvTrendsTitle,
          txtUnit, viDivider);
    }
    // Turns the failed numeric ID into its full package:type/entry resource name for the message;
    // for example, if button_record is absent, the lookups stop at the second check and the
    // message names button_record.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported; other absent views show up one at a
    // time as each earlier one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
