/*
 * Binds the dialog_insulin_dosage layout, a ConstraintLayout, to eleven final view fields: two
 * round buttons, a dosage input, two guidelines, a delete icon, two containers, a name text view
 * and two plain Views. inflate produces the view tree and passes its root to bind. bind finds each
 * field by id in a fixed order and only then calls the private constructor. The first missing id
 * stops the search and is reported in a NullPointerException.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.zenlator.cgms.R;

public final class DialogInsulinDosageBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btnCancel;

  @NonNull
  public final RoundTextView btnOk;

  @NonNull
  public final EditText etDosage;

  @NonNull
  public final Guideline glDivider;

  @NonNull
  public final Guideline glPercent;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RoundLinearLayout llContainer;

  @NonNull
  public final LinearLayout llWeight;

  @NonNull
  public final TextView tvInsulinName;

  @NonNull
  public final View viTag;

  @NonNull
  public final View viWhiteSpace;

  /**
   * Receives views that bind has already found and stores them without checks, so it depends on
   * bind's null tests.
   */
  private DialogInsulinDosageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btnCancel, @NonNull RoundTextView btnOk, @NonNull EditText etDosage,
      @NonNull Guideline glDivider, @NonNull Guideline glPercent, @NonNull ImageView ivDelete,
      @NonNull RoundLinearLayout llContainer, @NonNull LinearLayout llWeight,
      @NonNull TextView tvInsulinName, @NonNull View viTag, @NonNull View viWhiteSpace) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etDosage = etDosage;
    this.glDivider = glDivider;
    this.glPercent = glPercent;
    this.ivDelete = ivDelete;
    this.llContainer = llContainer;
    this.llWeight = llWeight;
    this.tvInsulinName = tvInsulinName;
    this.viTag = viTag;
    this.viWhiteSpace = viWhiteSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsulinDosageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsulinDosageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself rather than
    // the parent; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_insulin_dosage, parent, false);
    // Attaching by hand calls addView on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsulinDosageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the id of whichever lookup is running, and a null result breaks out with it
    // unchanged. For example, a missing tvInsulinName skips viTag and viWhiteSpace, and the
    // message names tvInsulinName.
    missingId: {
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

      id = R.id.etDosage;
      // Held as EditText, so the view with the etDosage id must be an EditText or a subclass for
      // this assignment to succeed.
      EditText etDosage = ViewBindings.findChildViewById(rootView, id);
      if (etDosage == null) {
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

      // This id is read from com.zenlator.cgms.lumi.mmol.R, while the other ids here use the
      // imported R.
      id = com.zenlator.cgms.lumi.mmol.R.id.llContainer;
      RoundLinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llWeight;
      LinearLayout llWeight = ViewBindings.findChildViewById(rootView, id);
      if (llWeight == null) {
        break missingId;
      }

      id = R.id.tvInsulinName;
      TextView tvInsulinName = ViewBindings.findChildViewById(rootView, id);
      if (tvInsulinName == null) {
        break missingId;
      }

      id = R.id.viTag;
      // viTag and viWhiteSpace are typed as plain View, so any view class with these ids is
      // accepted.
      View viTag = ViewBindings.findChildViewById(rootView, id);
      if (viTag == null) {
        break missingId;
      }

      id = R.id.viWhiteSpace;
      View viWhiteSpace = ViewBindings.findChildViewById(rootView, id);
      if (viWhiteSpace == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogInsulinDosageBinding((ConstraintLayout) rootView, btnCancel, btnOk, etDosage,
          glDivider, glPercent, ivDelete, llContainer, llWeight, tvInsulinName, viTag,
          viWhiteSpace);
    }
    // getResourceName maps the numeric id back to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
