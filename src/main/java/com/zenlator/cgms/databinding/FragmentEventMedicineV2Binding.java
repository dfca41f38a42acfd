/*
 * Gives typed access to the required children of fragment_event_medicine_v2: a save button, a
 * medicine-name field, three lists, a preset shadow container and three text views. The inflate
 * overloads inflate the layout and hand the root to bind. bind looks up each id in sequence and
 * builds the binding through the private constructor only after every view has been found. The
 * first absent view aborts binding with a NullPointerException that names its resource.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundTextView;
import com.lihang.ShadowLayout;
import com.zenlator.cgms.R;

/**
 * Binding for fragment_event_medicine_v2, whose root is a ConstraintLayout. All 9 child fields are required.
 */
public final class FragmentEventMedicineV2Binding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot for the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btSaveMedicine;

  @NonNull
  public final EditText etMedicineName;

  @NonNull
  public final RecyclerView rvMedicineFoods;

  @NonNull
  public final RecyclerView rvMedicineHistory;

  @NonNull
  public final RecyclerView rvMedicinePreset;

  @NonNull
  public final ShadowLayout slMedicinePreset;

  @NonNull
  public final TextView tvMedicineNoRecord;

  @NonNull
  public final TextView tvMedicineTime;

  @NonNull
  public final TextView tvMedicineType;

  /**
   * Only bind calls this, so each field is assigned once, to a view that was already found.
   */
  private FragmentEventMedicineV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btSaveMedicine,
      @NonNull EditText etMedicineName,
      @NonNull RecyclerView rvMedicineFoods,
      @NonNull RecyclerView rvMedicineHistory,
      @NonNull RecyclerView rvMedicinePreset,
      @NonNull ShadowLayout slMedicinePreset,
      @NonNull TextView tvMedicineNoRecord,
      @NonNull TextView tvMedicineTime,
      @NonNull TextView tvMedicineType) {
    this.rootView = rootView;
    this.btSaveMedicine = btSaveMedicine;
    this.etMedicineName = etMedicineName;
    this.rvMedicineFoods = rvMedicineFoods;
    this.rvMedicineHistory = rvMedicineHistory;
    this.rvMedicinePreset = rvMedicinePreset;
    this.slMedicinePreset = slMedicinePreset;
    this.tvMedicineNoRecord = tvMedicineNoRecord;
    this.tvMedicineTime = tvMedicineTime;
    this.tvMedicineType = tvMedicineType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventMedicineV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are dropped by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventMedicineV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and addView runs when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_medicine_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventMedicineV2Binding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so a break leaves it on the failing id.
    int id;
    missingId: {
      // The lookup order fixes which absent view is reported first; the search covers descendants
      // of rootView, not the root itself.
      id = R.id.bt_save_medicine;
      RoundTextView btSaveMedicine = ViewBindings.findChildViewById(rootView, id);
      if (btSaveMedicine == null) {
        break missingId;
      }

      id = R.id.et_medicine_name;
      EditText etMedicineName = ViewBindings.findChildViewById(rootView, id);
      if (etMedicineName == null) {
        break missingId;
      }

      id = R.id.rv_medicine_foods;
      RecyclerView rvMedicineFoods = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicineFoods == null) {
        break missingId;
      }

      id = R.id.rv_medicine_history;
      RecyclerView rvMedicineHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicineHistory == null) {
        break missingId;
      }

      id = R.id.rv_medicine_preset;
      RecyclerView rvMedicinePreset = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicinePreset == null) {
        break missingId;
      }

      id = R.id.slMedicinePreset;
      ShadowLayout slMedicinePreset = ViewBindings.findChildViewById(rootView, id);
      if (slMedicinePreset == null) {
        break missingId;
      }

      id = R.id.tv_medicine_no_record;
      TextView tvMedicineNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicineNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_medicine_time;
      TextView tvMedicineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicineTime == null) {
        break missingId;
      }

      id = R.id.tv_medicine_type;
      TextView tvMedicineType = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicineType == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; another root type fails this cast with
      // ClassCastException.
      return new FragmentEventMedicineV2Binding((ConstraintLayout) rootView, btSaveMedicine, etMedicineName, rvMedicineFoods, rvMedicineHistory, rvMedicinePreset, slMedicinePreset, tvMedicineNoRecord, tvMedicineTime, tvMedicineType);
    }
    // getResourceName returns the package:type/entry form, e.g. ending in :id/tv_medicine_type
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
