/*
 * Holds typed references to the views of the dialog_new_preset layout: a ConstraintLayout root,
 * two RoundTextView buttons, four EditText fields, two Guidelines, a RecyclerView, an ImageView, a
 * TextView and a plain View. Either inflate overload inflates that layout and hands the root to
 * bind, which may also be called directly on a view that is already inflated. bind looks up the
 * twelve children one at a time and constructs the holder only after every lookup succeeds. The
 * first absent child stops the search and raises an exception naming it.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundTextView;
import com.zenlator.cgms.R;

/**
 * Once an instance exists, all twelve public view fields are non-null, because bind rejects any
 * absent child before it calls the private constructor.
 */
public final class DialogNewPresetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btnCancel;

  @NonNull
  public final RoundTextView btnOk;

  @NonNull
  public final EditText etCarbohydrate;

  @NonNull
  public final EditText etFat;

  @NonNull
  public final EditText etProtein;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final Guideline glDivider;

  @NonNull
  public final Guideline glPercent;

  @NonNull
  public final RecyclerView rvSpecification;

  @NonNull
  public final ImageView tvCategoryDelete;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final View viTag;

  /**
   * Private, so instances come only from bind, which has already checked every view argument
   * against null.
   */
  private DialogNewPresetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btnCancel, @NonNull RoundTextView btnOk,
      @NonNull EditText etCarbohydrate, @NonNull EditText etFat, @NonNull EditText etProtein,
      @NonNull EditText etWeight, @NonNull Guideline glDivider, @NonNull Guideline glPercent,
      @NonNull RecyclerView rvSpecification, @NonNull ImageView tvCategoryDelete,
      @NonNull TextView tvCategoryName, @NonNull View viTag) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etCarbohydrate = etCarbohydrate;
    this.etFat = etFat;
    this.etProtein = etProtein;
    this.etWeight = etWeight;
    this.glDivider = glDivider;
    this.glPercent = glPercent;
    this.rvSpecification = rvSpecification;
    this.tvCategoryDelete = tvCategoryDelete;
    this.tvCategoryName = tvCategoryName;
    this.viTag = viTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets layout parameters suited to
    // the parent without being attached. With attachToParent true the parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_new_preset, parent, false);
    if (attachToParent) {
      // Attaching after inflation means bind below runs on the same root view whether or not it
      // was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewPresetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order; when several children are missing, only the first one in this
      // sequence is reported.
      id = R.id.btnCancel;
      RoundTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      RoundTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_carbohydrate;
      EditText etCarbohydrate = ViewBindings.findChildViewById(rootView, id);
      if (etCarbohydrate == null) {
        break missingId;
      }

      id = R.id.et_fat;
      EditText etFat = ViewBindings.findChildViewById(rootView, id);
      if (etFat == null) {
        break missingId;
      }

      id = R.id.et_protein;
      EditText etProtein = ViewBindings.findChildViewById(rootView, id);
      if (etProtein == null) {
        break missingId;
      }

      id = R.id.et_weight;
      EditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.glDivider;
      Guideline glDivider = ViewBindings.findChildViewById(rootView, id);
      if (glDivider == null) {
        break missingId;
      }

      id = R.id.glPercent;
      Guideline glPercent = ViewBindings.findChildViewById(rootView, id);
      if (glPercent == null) {
        break missingId;
      }

      id = R.id.rvSpecification;
      RecyclerView rvSpecification = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecification == null) {
        break missingId;
      }

      id = R.id.tvCategoryDelete;
      ImageView tvCategoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryDelete == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.viTag;
      View viTag = ViewBindings.findChildViewById(rootView, id);
      if (viTag == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      return new DialogNewPresetBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          etCarbohydrate, etFat, etProtein, etWeight, glDivider, glPercent, rvSpecification,
          tvCategoryDelete, tvCategoryName, viTag);
    }
    // For example, if btnCancel through et_carbohydrate are found but et_fat is not, id still
    // holds R.id.et_fat here. The message then ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
