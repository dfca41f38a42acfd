/*
 * Wraps the fragment_event_diet_v2 layout, rooted at a ConstraintLayout, and exposes its 19
 * required children as typed final fields. Both inflate overloads create the tree and delegate to
 * bind. bind resolves each child in declaration order, leaves a labeled block at the first null
 * lookup and throws with that ID's resource name, and otherwise constructs the binding. Several
 * children are third-party widget types, a round text view and a shadow layout, whose lookup
 * results are cast to those classes.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundTextView;
import com.lihang.ShadowLayout;
import com.zenlator.cgms.R;

/**
 * Holds references only; binding the same root a second time yields a separate object pointing at
 * the same views.
 */
public final class FragmentEventDietV2Binding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, which is why getRoot returns that type rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btSaveDiet;

  /**
   * The three dividers and viKeyboardHolder are bound as plain View, so a view of any class at
   * those IDs passes its lookup.
   */
  @NonNull
  public final View dietDivider1;

  @NonNull
  public final View dietDivider2;

  @NonNull
  public final View dietDivider3;

  @NonNull
  public final EditText etFoodName;

  @NonNull
  public final LinearLayout llDietHistory;

  @NonNull
  public final RecyclerView rvDietFoods;

  @NonNull
  public final RecyclerView rvDietHistory;

  @NonNull
  public final RecyclerView rvFoodPreset;

  @NonNull
  public final ShadowLayout slFoodPreset;

  @NonNull
  public final NestedScrollView svContainer;

  @NonNull
  public final TextView tvDietHistoryTitle;

  @NonNull
  public final TextView tvDietNameTitle;

  @NonNull
  public final TextView tvDietNoRecord;

  @NonNull
  public final TextView tvDietTime;

  @NonNull
  public final TextView tvDietTimeTitle;

  @NonNull
  public final TextView tvDietType;

  @NonNull
  public final TextView tvDietTypeTitle;

  @NonNull
  public final View viKeyboardHolder;

  /**
   * Assigns fields in parameter order; adding a view means extending this signature, the field
   * list and the matching lookup in bind together.
   */
  private FragmentEventDietV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btSaveDiet, @NonNull View dietDivider1, @NonNull View dietDivider2,
      @NonNull View dietDivider3, @NonNull EditText etFoodName, @NonNull LinearLayout llDietHistory,
      @NonNull RecyclerView rvDietFoods, @NonNull RecyclerView rvDietHistory,
      @NonNull RecyclerView rvFoodPreset, @NonNull ShadowLayout slFoodPreset,
      @NonNull NestedScrollView svContainer, @NonNull TextView tvDietHistoryTitle,
      @NonNull TextView tvDietNameTitle, @NonNull TextView tvDietNoRecord,
      @NonNull TextView tvDietTime, @NonNull TextView tvDietTimeTitle,
      @NonNull TextView tvDietType, @NonNull TextView tvDietTypeTitle,
      @NonNull View viKeyboardHolder) {
    this.rootView = rootView;
    this.btSaveDiet = btSaveDiet;
    this.dietDivider1 = dietDivider1;
    this.dietDivider2 = dietDivider2;
    this.dietDivider3 = dietDivider3;
    this.etFoodName = etFoodName;
    this.llDietHistory = llDietHistory;
    this.rvDietFoods = rvDietFoods;
    this.rvDietHistory = rvDietHistory;
    this.rvFoodPreset = rvFoodPreset;
    this.slFoodPreset = slFoodPreset;
    this.svContainer = svContainer;
    this.tvDietHistoryTitle = tvDietHistoryTitle;
    this.tvDietNameTitle = tvDietNameTitle;
    this.tvDietNoRecord = tvDietNoRecord;
    this.tvDietTime = tvDietTime;
    this.tvDietTimeTitle = tvDietTimeTitle;
    this.tvDietType = tvDietType;
    this.tvDietTypeTitle = tvDietTypeTitle;
    this.viKeyboardHolder = viKeyboardHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDietV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDietV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own ConstraintLayout; with true
    // it would return the parent, which bind would then receive instead.
    View root = inflater.inflate(R.layout.fragment_event_diet_v2, parent, false);
    // Requires a non-null parent when attachToParent is true; addView on a null parent throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attachment precedes bind, a failed lookup leaves the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout inflated from fragment_event_diet_v2. A
   * different root type fails with ClassCastException only after all lookups succeed. Every ID
   * here comes from com.zenlator.cgms.R.
   */
  @NonNull
  public static FragmentEventDietV2Binding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // id tracks the ID of the current lookup, so after a break the code below knows which view was
    // missing; a complete pass returns from inside and never reaches the throw.
    missingId: {
      id = R.id.bt_save_diet;
      // findChildViewById searches the root's descendants and the match is cast to RoundTextView
      // at assignment; a view of another class at this ID throws ClassCastException here rather
      // than being reported as missing.
      RoundTextView btSaveDiet = ViewBindings.findChildViewById(rootView, id);
      if (btSaveDiet == null) {
        break missingId;
      }

      id = R.id.diet_divider1;
      View dietDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (dietDivider1 == null) {
        break missingId;
      }

      id = R.id.diet_divider2;
      View dietDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (dietDivider2 == null) {
        break missingId;
      }

      id = R.id.diet_divider3;
      View dietDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (dietDivider3 == null) {
        break missingId;
      }

      id = R.id.et_food_name;
      EditText etFoodName = ViewBindings.findChildViewById(rootView, id);
      if (etFoodName == null) {
        break missingId;
      }

      id = R.id.ll_diet_history;
      LinearLayout llDietHistory = ViewBindings.findChildViewById(rootView, id);
      if (llDietHistory == null) {
        break missingId;
      }

      id = R.id.rv_diet_foods;
      RecyclerView rvDietFoods = ViewBindings.findChildViewById(rootView, id);
      if (rvDietFoods == null) {
        break missingId;
      }

      id = R.id.rv_diet_history;
      RecyclerView rvDietHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvDietHistory == null) {
        break missingId;
      }

      id = R.id.rv_food_preset;
      RecyclerView rvFoodPreset = ViewBindings.findChildViewById(rootView, id);
      if (rvFoodPreset == null) {
        break missingId;
      }

      id = R.id.slFoodPreset;
      // The same rule holds for ShadowLayout: the lookup result must be that class, or the
      // assignment throws.
      ShadowLayout slFoodPreset = ViewBindings.findChildViewById(rootView, id);
      if (slFoodPreset == null) {
        break missingId;
      }

      id = R.id.svContainer;
      NestedScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_diet_history_title;
      TextView tvDietHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDietHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_diet_name_title;
      TextView tvDietNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDietNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_diet_no_record;
      TextView tvDietNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvDietNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_diet_time;
      TextView tvDietTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDietTime == null) {
        break missingId;
      }

      id = R.id.tv_diet_time_title;
      TextView tvDietTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDietTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_diet_type;
      TextView tvDietType = ViewBindings.findChildViewById(rootView, id);
      if (tvDietType == null) {
        break missingId;
      }

      id = R.id.tv_diet_type_title;
      TextView tvDietTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDietTypeTitle == null) {
        break missingId;
      }

      id = R.id.viKeyboardHolder;
      View viKeyboardHolder = ViewBindings.findChildViewById(rootView, id);
      if (viKeyboardHolder == null) {
        break missingId;
      }

      return new FragmentEventDietV2Binding((ConstraintLayout) rootView, btSaveDiet, dietDivider1,
          dietDivider2, dietDivider3, etFoodName, llDietHistory, rvDietFoods, rvDietHistory,
          rvFoodPreset, slFoodPreset, svContainer, tvDietHistoryTitle, tvDietNameTitle,
          tvDietNoRecord, tvDietTime, tvDietTimeTitle, tvDietType, tvDietTypeTitle,
          viKeyboardHolder);
    }
    // getResourceName yields the full package:type/entry name; for example, if tv_diet_time is
    // absent, the lookups stop at the fifteenth check and the message names tv_diet_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported, even if later ones are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
