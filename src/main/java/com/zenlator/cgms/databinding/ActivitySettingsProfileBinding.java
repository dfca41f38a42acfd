/*
 * Binds the activity_settings_profile layout, whose 28 children are all required. They are an
 * action bar, an exit button, a profile image, a detail container, five Flexbox containers,
 * fourteen setting rows and five text views. Both inflate overloads build the tree and hand it to
 * bind, which finds each child by ID in a fixed order. bind then either builds an immutable
 * binding or throws with the name of the first missing ID. Callers read the public final fields
 * directly and place getRoot() wherever the layout should appear.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.deadline.statebutton.StateButton;
import com.google.android.flexbox.FlexboxLayout;
import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;
import com.zenlator.settingsitem.SettingItemWidget;

public final class ActivitySettingsProfileBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed as LinearLayout because bind casts the inflated root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  /**
   * Kept as its concrete StateButton type, so callers can use that widget's own methods without
   * casting.
   */
  @NonNull
  public final StateButton buttonExit;

  /**
   * The five Flexbox fields and the five TextView fields with similar names are bound from
   * separate IDs. The binding keeps no link between a container and a text view.
   */
  @NonNull
  public final FlexboxLayout flAge;

  @NonNull
  public final FlexboxLayout flBmi;

  @NonNull
  public final FlexboxLayout flComplications;

  @NonNull
  public final FlexboxLayout flDiagnosis;

  @NonNull
  public final FlexboxLayout flTreatment;

  @NonNull
  public final ImageView ivProfile;

  /**
   * A descendant found by ID, so it is never the same object as rootView, even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final SettingItemWidget siwBirth;

  @NonNull
  public final SettingItemWidget siwDiabetes;

  @NonNull
  public final SettingItemWidget siwEmail;

  @NonNull
  public final SettingItemWidget siwFillInfo;

  @NonNull
  public final SettingItemWidget siwFullName;

  @NonNull
  public final SettingItemWidget siwGender;

  @NonNull
  public final SettingItemWidget siwHeight;

  @NonNull
  public final SettingItemWidget siwName;

  /**
   * siwName, siwName1, siwName2 and siwName3 are four distinct rows, bound from siw_name,
   * siw_name_1, siw_name_2 and siw_name_3.
   */
  @NonNull
  public final SettingItemWidget siwName1;

  @NonNull
  public final SettingItemWidget siwName2;

  @NonNull
  public final SettingItemWidget siwName3;

  @NonNull
  public final SettingItemWidget siwOtherDisease;

  @NonNull
  public final SettingItemWidget siwResidencyCountry;

  @NonNull
  public final SettingItemWidget siwWeight;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBmi;

  @NonNull
  public final TextView tvComplications;

  @NonNull
  public final TextView tvDiagnosis;

  @NonNull
  public final TextView tvTreatment;

  /**
   * Private, so the only way to get an instance is bind, which guarantees that none of the 29
   * arguments is null.
   */
  private ActivitySettingsProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull StateButton buttonExit,
      @NonNull FlexboxLayout flAge, @NonNull FlexboxLayout flBmi,
      @NonNull FlexboxLayout flComplications, @NonNull FlexboxLayout flDiagnosis,
      @NonNull FlexboxLayout flTreatment, @NonNull ImageView ivProfile,
      @NonNull LinearLayout llDetail, @NonNull SettingItemWidget siwBirth,
      @NonNull SettingItemWidget siwDiabetes, @NonNull SettingItemWidget siwEmail,
      @NonNull SettingItemWidget siwFillInfo, @NonNull SettingItemWidget siwFullName,
      @NonNull SettingItemWidget siwGender, @NonNull SettingItemWidget siwHeight,
      @NonNull SettingItemWidget siwName, @NonNull SettingItemWidget siwName1,
      @NonNull SettingItemWidget siwName2, @NonNull SettingItemWidget siwName3,
      @NonNull SettingItemWidget siwOtherDisease, @NonNull SettingItemWidget siwResidencyCountry,
      @NonNull SettingItemWidget siwWeight, @NonNull TextView tvAge, @NonNull TextView tvBmi,
      @NonNull TextView tvComplications, @NonNull TextView tvDiagnosis,
      @NonNull TextView tvTreatment) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.buttonExit = buttonExit;
    this.flAge = flAge;
    this.flBmi = flBmi;
    this.flComplications = flComplications;
    this.flDiagnosis = flDiagnosis;
    this.flTreatment = flTreatment;
    this.ivProfile = ivProfile;
    this.llDetail = llDetail;
    this.siwBirth = siwBirth;
    this.siwDiabetes = siwDiabetes;
    this.siwEmail = siwEmail;
    this.siwFillInfo = siwFillInfo;
    this.siwFullName = siwFullName;
    this.siwGender = siwGender;
    this.siwHeight = siwHeight;
    this.siwName = siwName;
    this.siwName1 = siwName1;
    this.siwName2 = siwName2;
    this.siwName3 = siwName3;
    this.siwOtherDisease = siwOtherDisease;
    this.siwResidencyCountry = siwResidencyCountry;
    this.siwWeight = siwWeight;
    this.tvAge = tvAge;
    this.tvBmi = tvBmi;
    this.tvComplications = tvComplications;
    this.tvDiagnosis = tvDiagnosis;
    this.tvTreatment = tvTreatment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied, and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true; the parent only supplies LayoutParams. With
    // true, the inflater would return the parent, and bind would search the parent's tree instead
    // of the new root.
    View root = inflater.inflate(R.layout.activity_settings_profile, parent, false);
    // Calling with attachToParent true and a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its ID.
    int id;
    // Every step sets id before its lookup, so a break leaves id holding the ID that was not
    // found. Steps run in the listed order, and only the first absent view is reported.
    missingId: {
      // Only the action bar's ID comes from a separate R class. Every other ID in this method is
      // read from the app's own R.
      id = com.lihang.R.id.action_bar;
      // Searches the root's descendants, not the root itself, and returns null when nothing has
      // this ID.
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.button_exit;
      StateButton buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.flAge;
      FlexboxLayout flAge = ViewBindings.findChildViewById(rootView, id);
      if (flAge == null) {
        break missingId;
      }

      // Resource names mix camelCase (flAge) and snake_case (fl_bmi); the error message shows the
      // name as written, so a missing fl_bmi is reported as "<package>:id/fl_bmi".
      id = R.id.fl_bmi;
      FlexboxLayout flBmi = ViewBindings.findChildViewById(rootView, id);
      if (flBmi == null) {
        break missingId;
      }

      id = R.id.flComplications;
      FlexboxLayout flComplications = ViewBindings.findChildViewById(rootView, id);
      if (flComplications == null) {
        break missingId;
      }

      id = R.id.flDiagnosis;
      FlexboxLayout flDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (flDiagnosis == null) {
        break missingId;
      }

      id = R.id.flTreatment;
      FlexboxLayout flTreatment = ViewBindings.findChildViewById(rootView, id);
      if (flTreatment == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.llDetail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.siw_birth;
      SettingItemWidget siwBirth = ViewBindings.findChildViewById(rootView, id);
      if (siwBirth == null) {
        break missingId;
      }

      id = R.id.siw_diabetes;
      SettingItemWidget siwDiabetes = ViewBindings.findChildViewById(rootView, id);
      if (siwDiabetes == null) {
        break missingId;
      }

      id = R.id.siw_email;
      SettingItemWidget siwEmail = ViewBindings.findChildViewById(rootView, id);
      if (siwEmail == null) {
        break missingId;
      }

      id = R.id.siwFillInfo;
      SettingItemWidget siwFillInfo = ViewBindings.findChildViewById(rootView, id);
      if (siwFillInfo == null) {
        break missingId;
      }

      id = R.id.siw_full_name;
      SettingItemWidget siwFullName = ViewBindings.findChildViewById(rootView, id);
      if (siwFullName == null) {
        break missingId;
      }

      id = R.id.siw_gender;
      SettingItemWidget siwGender = ViewBindings.findChildViewById(rootView, id);
      if (siwGender == null) {
        break missingId;
      }

      id = R.id.siw_height;
      SettingItemWidget siwHeight = ViewBindings.findChildViewById(rootView, id);
      if (siwHeight == null) {
        break missingId;
      }

      id = R.id.siw_name;
      SettingItemWidget siwName = ViewBindings.findChildViewById(rootView, id);
      if (siwName == null) {
        break missingId;
      }

      id = R.id.siw_name_1;
      SettingItemWidget siwName1 = ViewBindings.findChildViewById(rootView, id);
      if (siwName1 == null) {
        break missingId;
      }

      id = R.id.siw_name_2;
      SettingItemWidget siwName2 = ViewBindings.findChildViewById(rootView, id);
      if (siwName2 == null) {
        break missingId;
      }

      id = R.id.siw_name_3;
      SettingItemWidget siwName3 = ViewBindings.findChildViewById(rootView, id);
      if (siwName3 == null) {
        break missingId;
      }

      id = R.id.siwOtherDisease;
      SettingItemWidget siwOtherDisease = ViewBindings.findChildViewById(rootView, id);
      if (siwOtherDisease == null) {
        break missingId;
      }

      id = R.id.siwResidencyCountry;
      SettingItemWidget siwResidencyCountry = ViewBindings.findChildViewById(rootView, id);
      if (siwResidencyCountry == null) {
        break missingId;
      }

      id = R.id.siw_weight;
      SettingItemWidget siwWeight = ViewBindings.findChildViewById(rootView, id);
      if (siwWeight == null) {
        break missingId;
      }

      // tvAge is checked well after flAge, so if both are absent, only flAge appears in the
      // message.
      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvBmi;
      TextView tvBmi = ViewBindings.findChildViewById(rootView, id);
      if (tvBmi == null) {
        break missingId;
      }

      id = R.id.tvComplications;
      TextView tvComplications = ViewBindings.findChildViewById(rootView, id);
      if (tvComplications == null) {
        break missingId;
      }

      id = R.id.tvDiagnosis;
      TextView tvDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosis == null) {
        break missingId;
      }

      id = R.id.tvTreatment;
      TextView tvTreatment = ViewBindings.findChildViewById(rootView, id);
      if (tvTreatment == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, even though all 28 lookups passed.
      return new ActivitySettingsProfileBinding((LinearLayout) rootView, actionBar, buttonExit,
          flAge, flBmi, flComplications, flDiagnosis, flTreatment, ivProfile, llDetail, siwBirth,
          siwDiabetes, siwEmail, siwFillInfo, siwFullName, siwGender, siwHeight, siwName, siwName1,
          siwName2, siwName3, siwOtherDisease, siwResidencyCountry, siwWeight, tvAge, tvBmi,
          tvComplications, tvDiagnosis, tvTreatment);
    }
    // Reached only through a break. getResourceName gives package:type/entry form, so a missing
    // siw_email yields "Missing required view with ID: <package>:id/siw_email". An ID with no
    // resource name throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled binding is ever returned; a single absent view aborts the whole bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
