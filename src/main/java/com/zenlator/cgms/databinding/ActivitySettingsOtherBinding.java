/*
 * Gives typed access to the action bar and ten setting rows of the activity_settings_other layout,
 * so callers need no ID lookups of their own. Both inflate overloads build the view tree and pass
 * it to bind, which resolves every child by ID and stops at the first one it cannot find. bind can
 * also be called directly on a tree inflated elsewhere. The result is immutable: the root and each
 * child reference are fixed at construction and are never null.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;
import com.zenlator.settingsitem.SettingItemWidget;

public final class ActivitySettingsOtherBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and typed as LinearLayout because bind casts the inflated root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final SettingItemWidget settingAuth;

  @NonNull
  public final SettingItemWidget settingClearmsg;

  @NonNull
  public final SettingItemWidget settingFeedback;

  @NonNull
  public final SettingItemWidget settingHelp;

  @NonNull
  public final SettingItemWidget settingLog;

  @NonNull
  public final SettingItemWidget settingLogout;

  @NonNull
  public final SettingItemWidget settingPermission;

  @NonNull
  public final SettingItemWidget settingProtocal;

  @NonNull
  public final SettingItemWidget settingResetpsd;

  @NonNull
  public final SettingItemWidget settingService;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySettingsOtherBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull SettingItemWidget settingAuth,
      @NonNull SettingItemWidget settingClearmsg, @NonNull SettingItemWidget settingFeedback,
      @NonNull SettingItemWidget settingHelp, @NonNull SettingItemWidget settingLog,
      @NonNull SettingItemWidget settingLogout, @NonNull SettingItemWidget settingPermission,
      @NonNull SettingItemWidget settingProtocal, @NonNull SettingItemWidget settingResetpsd,
      @NonNull SettingItemWidget settingService) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.settingAuth = settingAuth;
    this.settingClearmsg = settingClearmsg;
    this.settingFeedback = settingFeedback;
    this.settingHelp = settingHelp;
    this.settingLog = settingLog;
    this.settingLogout = settingLogout;
    this.settingPermission = settingPermission;
    this.settingProtocal = settingProtocal;
    this.settingResetpsd = settingResetpsd;
    this.settingService = settingService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to be resolved against, and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false; the parent is used only to build matching
    // LayoutParams. With attach set to true, the inflater would return the parent instead of the
    // new root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_settings_other, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsOtherBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its ID.
    int id;
    // Each step stores its ID in id before searching, so after a break id names exactly the view
    // that was not found. Lookups run in field order, so if setting_auth and setting_log are both
    // absent, only setting_auth is reported.
    missingId: {
      // IDs here come from three R classes: the action bar's own, the app's R for
      // setting_permission, and a third for the other rows. Each lookup succeeds only if that
      // constant equals the ID in the inflated layout.
      id = com.lihang.R.id.action_bar;
      // Searches the root's descendants, not the root itself, and returns null instead of throwing
      // when nothing matches.
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_auth;
      SettingItemWidget settingAuth = ViewBindings.findChildViewById(rootView, id);
      if (settingAuth == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_clearmsg;
      SettingItemWidget settingClearmsg = ViewBindings.findChildViewById(rootView, id);
      if (settingClearmsg == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_feedback;
      SettingItemWidget settingFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingFeedback == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_help;
      SettingItemWidget settingHelp = ViewBindings.findChildViewById(rootView, id);
      if (settingHelp == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_log;
      SettingItemWidget settingLog = ViewBindings.findChildViewById(rootView, id);
      if (settingLog == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_logout;
      SettingItemWidget settingLogout = ViewBindings.findChildViewById(rootView, id);
      if (settingLogout == null) {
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

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_resetpsd;
      SettingItemWidget settingResetpsd = ViewBindings.findChildViewById(rootView, id);
      if (settingResetpsd == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_service;
      SettingItemWidget settingService = ViewBindings.findChildViewById(rootView, id);
      if (settingService == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new ActivitySettingsOtherBinding((LinearLayout) rootView, actionBar, settingAuth,
          settingClearmsg, settingFeedback, settingHelp, settingLog, settingLogout,
          settingPermission, settingProtocal, settingResetpsd, settingService);
    }
    // Reached only through a break. getResourceName turns the numeric ID into package:type/entry
    // form, so a missing setting_log yields the message "Missing required view with ID:
    // <package>:id/setting_log". An ID with no resource name makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller never receives a partly built binding: either every view was found or this
    // exception is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
