/*
 * Holds typed references to the views of the dialog_new_sport_preset layout: a ConstraintLayout
 * root, two RoundTextView buttons, an EditText, two Guidelines, an ImageView, a RecyclerView, a
 * TextView and a plain View. The inflate overloads inflate that layout and pass the root to bind,
 * which can also take a view that is already inflated. bind checks the nine children in a fixed
 * order and builds the holder only if every one is found. Otherwise it throws, naming the first
 * one that is missing.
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
 * All nine public view fields are non-null once an instance exists, because bind returns no holder
 * while any child is absent.
 */
public final class DialogNewSportPresetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btnCancel;

  @NonNull
  public final RoundTextView btnOk;

  @NonNull
  public final EditText etDuration;

  @NonNull
  public final Guideline glDivider;

  @NonNull
  public final Guideline glPercent;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView rvSpecification;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final View viTag;

  /**
   * Private, so every instance comes from bind after each view argument has been checked against
   * null.
   */
  private DialogNewSportPresetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btnCancel, @NonNull RoundTextView btnOk, @NonNull EditText etDuration,
      @NonNull Guideline glDivider, @NonNull Guideline glPercent, @NonNull ImageView ivDelete,
      @NonNull RecyclerView rvSpecification, @NonNull TextView tvCategoryName,
      @NonNull View viTag) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etDuration = etDuration;
    this.glDivider = glDivider;
    this.glPercent = glPercent;
    this.ivDelete = ivDelete;
    this.rvSpecification = rvSpecification;
    this.tvCategoryName = tvCategoryName;
    this.viTag = viTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewSportPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root receives no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewSportPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, with the parent used only for layout parameters. When
    // attachToParent is true, the parent must be non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.dialog_new_sport_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewSportPresetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for reporting: the first missing id in this sequence is the one named
      // in the exception.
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

      id = R.id.et_duration;
      EditText etDuration = ViewBindings.findChildViewById(rootView, id);
      if (etDuration == null) {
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

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rvSpecification;
      RecyclerView rvSpecification = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecification == null) {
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
      return new DialogNewSportPresetBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          etDuration, glDivider, glPercent, ivDelete, rvSpecification, tvCategoryName, viTag);
    }
    // For example, if btnCancel through glPercent resolve but ivDelete does not, id holds
    // R.id.ivDelete and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
