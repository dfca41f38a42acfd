/*
 * Binds the about screen's layout to typed fields, so callers reach its action bar, logo and nine
 * setting rows without looking each one up by id. A caller either inflates the layout through one
 * of the two inflate methods or passes an already inflated root to bind. Both paths end in bind,
 * which finds each required child in a fixed order and builds an instance only if every one
 * exists. All fields are final and set once in the constructor, so a binding always reflects the
 * view tree it was built from.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;
import com.zenlator.settingsitem.SettingItemWidget;

/**
 * Holds one reference per required child, and getRoot returns the same LinearLayout that bind
 * received.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final SettingItemWidget settingCheckVersion;

  @NonNull
  public final SettingItemWidget settingHelp;

  @NonNull
  public final SettingItemWidget settingName;

  @NonNull
  public final SettingItemWidget settingOpenVersion;

  @NonNull
  public final SettingItemWidget settingPermission;

  @NonNull
  public final SettingItemWidget settingProtocal;

  @NonNull
  public final SettingItemWidget settingService;

  @NonNull
  public final SettingItemWidget settingSoftVersion;

  @NonNull
  public final SettingItemWidget settingType;

  /**
   * Private, so instances only come from bind, which has already checked that none of these views
   * is null.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ActionBarWidget actionBar,
      @NonNull ImageView ivLogo, @NonNull SettingItemWidget settingCheckVersion,
      @NonNull SettingItemWidget settingHelp, @NonNull SettingItemWidget settingName,
      @NonNull SettingItemWidget settingOpenVersion, @NonNull SettingItemWidget settingPermission,
      @NonNull SettingItemWidget settingProtocal, @NonNull SettingItemWidget settingService,
      @NonNull SettingItemWidget settingSoftVersion, @NonNull SettingItemWidget settingType) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ivLogo = ivLogo;
    this.settingCheckVersion = settingCheckVersion;
    this.settingHelp = settingHelp;
    this.settingName = settingName;
    this.settingOpenVersion = settingOpenVersion;
    this.settingPermission = settingPermission;
    this.settingProtocal = settingProtocal;
    this.settingService = settingService;
    this.settingSoftVersion = settingSoftVersion;
    this.settingType = settingType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere, so
    // the caller must place getRoot in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater would return the parent
    // instead of the layout's own root, which bind needs. The parent is still passed so that the
    // root's layout params are built for that container.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so after a break id still holds the failing view's id.
    // The order only decides which view is reported: if the action bar and the logo are both
    // missing, the message names the action bar.
    missingId: {
      // The ids are read from three different R classes, and the lookup only succeeds if the
      // inflated layout holds a view with that id below the root.
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_checkVersion;
      SettingItemWidget settingCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingCheckVersion == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_help;
      SettingItemWidget settingHelp = ViewBindings.findChildViewById(rootView, id);
      if (settingHelp == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_name;
      SettingItemWidget settingName = ViewBindings.findChildViewById(rootView, id);
      if (settingName == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_openVersion;
      SettingItemWidget settingOpenVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingOpenVersion == null) {
        break missingId;
      }

      id = R.id.setting_permission;
      SettingItemWidget settingPermission = ViewBindings.findChildViewById(rootView, id);
      if (settingPermission == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_protocal;
      SettingItemWidget settingProtocal = ViewBindings.findChildViewById(rootView, id);
      if (settingProtocal == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_service;
      SettingItemWidget settingService = ViewBindings.findChildViewById(rootView, id);
      if (settingService == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_softVersion;
      SettingItemWidget settingSoftVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingSoftVersion == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_type;
      SettingItemWidget settingType = ViewBindings.findChildViewById(rootView, id);
      if (settingType == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the root to be a
      // LinearLayout, and any other root type throws ClassCastException here.
      return new ActivityAboutBinding((LinearLayout) rootView, actionBar, ivLogo,
          settingCheckVersion, settingHelp, settingName, settingOpenVersion, settingPermission,
          settingProtocal, settingService, settingSoftVersion, settingType);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A single missing view fails the whole bind, and no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
