/*
 * Binds the diabetes-info layout, whose root is a ConstraintLayout, to typed fields for a title
 * bar, a back icon, four rounded rows and five text views. Callers get a binding through inflate,
 * which inflates and optionally attaches the layout, or through bind on an existing root. bind
 * checks all eleven children in a fixed order and throws on the first one missing. The constructor
 * is private and only bind calls it, so every instance holds non-null views taken from one tree.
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

import com.flyco.roundview.RoundLinearLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.zenlator.cgms.R;

/**
 * getRoot returns the ConstraintLayout root, and each public field points to a view inside that
 * same tree.
 */
public final class ActivityDiabetesInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundLinearLayout llComplications;

  @NonNull
  public final RoundLinearLayout llDiagnosisDate;

  @NonNull
  public final RoundLinearLayout llTreat;

  @NonNull
  public final RoundLinearLayout llType;

  @NonNull
  public final TextView tvComplications;

  @NonNull
  public final TextView tvDiagnosisDate;

  @NonNull
  public final TextView tvDiagnosisType;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTreatment;

  /**
   * Private, so the views it receives have already been checked against null by bind.
   */
  private ActivityDiabetesInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flTitle, @NonNull ImageView ivBack,
      @NonNull RoundLinearLayout llComplications, @NonNull RoundLinearLayout llDiagnosisDate,
      @NonNull RoundLinearLayout llTreat, @NonNull RoundLinearLayout llType,
      @NonNull TextView tvComplications, @NonNull TextView tvDiagnosisDate,
      @NonNull TextView tvDiagnosisType, @NonNull TextView tvSave, @NonNull TextView tvTreatment) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.ivBack = ivBack;
    this.llComplications = llComplications;
    this.llDiagnosisDate = llDiagnosisDate;
    this.llTreat = llTreat;
    this.llType = llType;
    this.tvComplications = tvComplications;
    this.tvDiagnosisDate = tvDiagnosisDate;
    this.tvDiagnosisType = tvDiagnosisType;
    this.tvSave = tvSave;
    this.tvTreatment = tvTreatment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiabetesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiabetesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than the parent.
    // Passing the parent still gives the root layout params that fit the container.
    View root = inflater.inflate(R.layout.activity_diabetes_info, parent, false);
    // Requires a non-null parent when true, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiabetesInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is assigned before its lookup, so a break always carries the id of the view that
    // failed. Only the first missing view is reported: if llTreat and tvSave are both absent, the
    // loop stops at llTreat.
    missingId: {
      id = R.id.flTitle;
      FlexboxLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llComplications;
      RoundLinearLayout llComplications = ViewBindings.findChildViewById(rootView, id);
      if (llComplications == null) {
        break missingId;
      }

      id = R.id.llDiagnosisDate;
      RoundLinearLayout llDiagnosisDate = ViewBindings.findChildViewById(rootView, id);
      if (llDiagnosisDate == null) {
        break missingId;
      }

      id = R.id.llTreat;
      RoundLinearLayout llTreat = ViewBindings.findChildViewById(rootView, id);
      if (llTreat == null) {
        break missingId;
      }

      id = R.id.llType;
      RoundLinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.tvComplications;
      TextView tvComplications = ViewBindings.findChildViewById(rootView, id);
      if (tvComplications == null) {
        break missingId;
      }

      id = R.id.tvDiagnosisDate;
      TextView tvDiagnosisDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosisDate == null) {
        break missingId;
      }

      id = R.id.tvDiagnosisType;
      TextView tvDiagnosisType = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosisType == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTreatment;
      TextView tvTreatment = ViewBindings.findChildViewById(rootView, id);
      if (tvTreatment == null) {
        break missingId;
      }

      // Reached only after all eleven lookups found a view. The cast requires the root to be a
      // ConstraintLayout, and any other root type throws ClassCastException here.
      return new ActivityDiabetesInfoBinding((ConstraintLayout) rootView, flTitle, ivBack,
          llComplications, llDiagnosisDate, llTreat, llType, tvComplications, tvDiagnosisDate,
          tvDiagnosisType, tvSave, tvTreatment);
    }
    // Resolves the failing numeric id to its resource name, so the error points at the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The error stops the bind outright, and no instance is created with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
