/*
 * Binds the dialog_food_weight layout, a ConstraintLayout, to sixteen final view fields: buttons,
 * a weight input, two guidelines, a delete icon, containers, a RecyclerView, nutrient text views
 * and two plain Views. inflate creates the tree and passes its root to bind. bind resolves every
 * field by id in declaration order and calls the private constructor only once all sixteen are
 * found. If any is missing, it throws naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.zenlator.cgms.R;

public final class DialogFoodWeightBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btnCancel;

  @NonNull
  public final RoundTextView btnOk;

  @NonNull
  public final EditText etWeight;

  /**
   * Guidelines are looked up like any other child, so removing either one from the layout makes
   * bind throw.
   */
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
  public final RecyclerView rvSpecification;

  @NonNull
  public final TextView tvCarbohydrate;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final TextView tvFat;

  @NonNull
  public final TextView tvProtein;

  /**
   * Typed as a plain View, as is viWhiteSpace, so any view class carrying the matching id
   * satisfies the lookup.
   */
  @NonNull
  public final View viTag;

  @NonNull
  public final View viWhiteSpace;

  /**
   * Takes views that bind has already found and stores them without checks, relying on bind having
   * rejected every null.
   */
  private DialogFoodWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btnCancel, @NonNull RoundTextView btnOk, @NonNull EditText etWeight,
      @NonNull Guideline glDivider, @NonNull Guideline glPercent, @NonNull ImageView ivDelete,
      @NonNull RoundLinearLayout llContainer, @NonNull LinearLayout llWeight,
      @NonNull RecyclerView rvSpecification, @NonNull TextView tvCarbohydrate,
      @NonNull TextView tvCategoryName, @NonNull TextView tvCustom, @NonNull TextView tvFat,
      @NonNull TextView tvProtein, @NonNull View viTag, @NonNull View viWhiteSpace) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etWeight = etWeight;
    this.glDivider = glDivider;
    this.glPercent = glPercent;
    this.ivDelete = ivDelete;
    this.llContainer = llContainer;
    this.llWeight = llWeight;
    this.rvSpecification = rvSpecification;
    this.tvCarbohydrate = tvCarbohydrate;
    this.tvCategoryName = tvCategoryName;
    this.tvCustom = tvCustom;
    this.tvFat = tvFat;
    this.tvProtein = tvProtein;
    this.viTag = viTag;
    this.viWhiteSpace = viWhiteSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFoodWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFoodWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own ConstraintLayout root; a
    // non-null parent only lends layout params here.
    View root = inflater.inflate(R.layout.dialog_food_weight, parent, false);
    // addView is called directly on parent, so passing true with a null parent is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFoodWeightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id variable always holds the id of the lookup in progress, and a null result breaks out
    // with that id unchanged. For example, a missing rvSpecification skips the seven later
    // lookups, and the message names rvSpecification.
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

      id = R.id.et_weight;
      // Held as EditText, so the view with the et_weight id must be an EditText or a subclass, or
      // the assignment from the generic lookup throws ClassCastException.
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

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Unlike the other lookups here, this id comes from com.zenlator.cgms.lumi.mmol.R rather
      // than the imported R.
      id = com.zenlator.cgms.lumi.mmol.R.id.llContainer;
      // The found view must be a RoundLinearLayout or a subclass for this typed assignment to
      // succeed.
      RoundLinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llWeight;
      LinearLayout llWeight = ViewBindings.findChildViewById(rootView, id);
      if (llWeight == null) {
        break missingId;
      }

      id = R.id.rvSpecification;
      RecyclerView rvSpecification = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecification == null) {
        break missingId;
      }

      id = R.id.tv_carbohydrate;
      TextView tvCarbohydrate = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbohydrate == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvCustom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tv_fat;
      TextView tvFat = ViewBindings.findChildViewById(rootView, id);
      if (tvFat == null) {
        break missingId;
      }

      id = R.id.tv_protein;
      TextView tvProtein = ViewBindings.findChildViewById(rootView, id);
      if (tvProtein == null) {
        break missingId;
      }

      id = R.id.viTag;
      View viTag = ViewBindings.findChildViewById(rootView, id);
      if (viTag == null) {
        break missingId;
      }

      id = R.id.viWhiteSpace;
      View viWhiteSpace = ViewBindings.findChildViewById(rootView, id);
      if (viWhiteSpace == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogFoodWeightBinding((ConstraintLayout) rootView, btnCancel, btnOk, etWeight,
          glDivider, glPercent, ivDelete, llContainer, llWeight, rvSpecification, tvCarbohydrate,
          tvCategoryName, tvCustom, tvFat, tvProtein, viTag, viWhiteSpace);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
