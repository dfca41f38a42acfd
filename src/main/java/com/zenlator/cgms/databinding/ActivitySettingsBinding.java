/*
 * Holds typed references to the views of the settings screen layout so an activity can reach them
 * without doing its own lookups. A caller gets an instance from inflate, which builds the layout
 * and passes its root to bind, or from bind directly on a tree that is already inflated. bind
 * looks up each required view in a fixed order. It either builds the instance from all of them or
 * throws on the first one it cannot find. After that the instance hands out the views it was given
 * and never looks them up again.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundFrameLayout;
import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;
import com.zenlator.settingsitem.SettingItemWidget;

/**
 * All fields are final and are set once by the private constructor, which only bind calls, and
 * only after every lookup returned non-null, so no field of an existing instance is null.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Outer container of the layout, kept private and exposed through getRoot. It is typed as
   * FrameLayout because bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final RoundFrameLayout flUserAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llHelpCenter;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llWelfareCenter;

  /**
   * One of the SettingItemWidget rows; the siw fields, settingHelp and welfareCenter share this
   * type.
   */
  @NonNull
  public final SettingItemWidget scanQrCode;

  @NonNull
  public final SettingItemWidget settingHelp;

  @NonNull
  public final SettingItemWidget siwAbout;

  @NonNull
  public final SettingItemWidget siwAlert;

  @NonNull
  public final SettingItemWidget siwLanguage;

  @NonNull
  public final SettingItemWidget siwOther;

  @NonNull
  public final SettingItemWidget siwProfile;

  @NonNull
  public final SettingItemWidget siwShare;

  @NonNull
  public final SettingItemWidget siwTheme;

  @NonNull
  public final SettingItemWidget siwTransmitter;

  @NonNull
  public final SettingItemWidget siwUnit;

  @NonNull
  public final TextView tvEditUserInfo;

  @NonNull
  public final TextView tvHelperCenter;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWelfareCenter;

  @NonNull
  public final TextView txtTrademark;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final SettingItemWidget welfareCenter;

  /**
   * Takes the views in the same order the fields are declared, and bind passes them by position,
   * so any reordering here must be matched in the call in bind.
   */
  private ActivitySettingsBinding(@NonNull FrameLayout rootView, @NonNull ActionBarWidget actionBar,
      @NonNull RoundFrameLayout flUserAvatar, @NonNull ImageView ivBack,
      @NonNull ImageView ivFeedback, @NonNull ImageView ivScan, @NonNull ImageView ivSex,
      @NonNull ImageView ivUserAvatar, @NonNull LinearLayout llHelpCenter,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llWelfareCenter,
      @NonNull SettingItemWidget scanQrCode, @NonNull SettingItemWidget settingHelp,
      @NonNull SettingItemWidget siwAbout, @NonNull SettingItemWidget siwAlert,
      @NonNull SettingItemWidget siwLanguage, @NonNull SettingItemWidget siwOther,
      @NonNull SettingItemWidget siwProfile, @NonNull SettingItemWidget siwShare,
      @NonNull SettingItemWidget siwTheme, @NonNull SettingItemWidget siwTransmitter,
      @NonNull SettingItemWidget siwUnit, @NonNull TextView tvEditUserInfo,
      @NonNull TextView tvHelperCenter, @NonNull TextView tvShare, @NonNull TextView tvUserName,
      @NonNull TextView tvWelfareCenter, @NonNull TextView txtTrademark, @NonNull TextView txtVersion,
      @NonNull SettingItemWidget welfareCenter) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.flUserAvatar = flUserAvatar;
    this.ivBack = ivBack;
    this.ivFeedback = ivFeedback;
    this.ivScan = ivScan;
    this.ivSex = ivSex;
    this.ivUserAvatar = ivUserAvatar;
    this.llHelpCenter = llHelpCenter;
    this.llShare = llShare;
    this.llWelfareCenter = llWelfareCenter;
    this.scanQrCode = scanQrCode;
    this.settingHelp = settingHelp;
    this.siwAbout = siwAbout;
    this.siwAlert = siwAlert;
    this.siwLanguage = siwLanguage;
    this.siwOther = siwOther;
    this.siwProfile = siwProfile;
    this.siwShare = siwShare;
    this.siwTheme = siwTheme;
    this.siwTransmitter = siwTransmitter;
    this.siwUnit = siwUnit;
    this.tvEditUserInfo = tvEditUserInfo;
    this.tvHelperCenter = tvHelperCenter;
    this.tvShare = tvShare;
    this.tvUserName = tvUserName;
    this.tvWelfareCenter = tvWelfareCenter;
    this.txtTrademark = txtTrademark;
    this.txtVersion = txtVersion;
    this.welfareCenter = welfareCenter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than parent,
    // which is what bind must cast. Passing parent still lets the root's layout params be built
    // for that container.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // The root is added before bind runs, so if bind throws for a missing view the tree stays
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // break missingId skips the return and lands after the block, where id still holds the id of
    // the view that was not found.
    missingId: {
      // This id is read from a separate library's resource class. ivBack, settingHelp and
      // welfareCenter likewise take theirs from another package's R, and the lookup only uses the
      // numeric value.
      id = com.lihang.R.id.action_bar;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. The cast to the declared type comes from the generic return type, so a wrong class
      // fails at the assignment.
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.flUserAvatar;
      RoundFrameLayout flUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flUserAvatar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFeedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ivSex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.llHelpCenter;
      LinearLayout llHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (llHelpCenter == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llWelfareCenter;
      LinearLayout llWelfareCenter = ViewBindings.findChildViewById(rootView, id);
      if (llWelfareCenter == null) {
        break missingId;
      }

      id = R.id.scan_qr_code;
      // A view with this id that is not a SettingItemWidget throws ClassCastException here instead
      // of taking the null path.
      SettingItemWidget scanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCode == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.setting_help;
      SettingItemWidget settingHelp = ViewBindings.findChildViewById(rootView, id);
      if (settingHelp == null) {
        break missingId;
      }

      id = R.id.siw_about;
      SettingItemWidget siwAbout = ViewBindings.findChildViewById(rootView, id);
      if (siwAbout == null) {
        break missingId;
      }

      id = R.id.siw_alert;
      SettingItemWidget siwAlert = ViewBindings.findChildViewById(rootView, id);
      if (siwAlert == null) {
        break missingId;
      }

      id = R.id.siw_language;
      SettingItemWidget siwLanguage = ViewBindings.findChildViewById(rootView, id);
      if (siwLanguage == null) {
        break missingId;
      }

      id = R.id.siw_other;
      SettingItemWidget siwOther = ViewBindings.findChildViewById(rootView, id);
      if (siwOther == null) {
        break missingId;
      }

      id = R.id.siw_profile;
      SettingItemWidget siwProfile = ViewBindings.findChildViewById(rootView, id);
      if (siwProfile == null) {
        break missingId;
      }

      id = R.id.siw_share;
      SettingItemWidget siwShare = ViewBindings.findChildViewById(rootView, id);
      if (siwShare == null) {
        break missingId;
      }

      id = R.id.siw_theme;
      SettingItemWidget siwTheme = ViewBindings.findChildViewById(rootView, id);
      if (siwTheme == null) {
        break missingId;
      }

      id = R.id.siw_transmitter;
      SettingItemWidget siwTransmitter = ViewBindings.findChildViewById(rootView, id);
      if (siwTransmitter == null) {
        break missingId;
      }

      id = R.id.siw_unit;
      SettingItemWidget siwUnit = ViewBindings.findChildViewById(rootView, id);
      if (siwUnit == null) {
        break missingId;
      }

      // From here on the lookups expect TextViews, so a view with one of these ids but of another
      // class would throw ClassCastException rather than be reported as missing.
      id = R.id.tvEditUserInfo;
      TextView tvEditUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditUserInfo == null) {
        break missingId;
      }

      id = R.id.tvHelperCenter;
      TextView tvHelperCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvHelperCenter == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvWelfareCenter;
      TextView tvWelfareCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareCenter == null) {
        break missingId;
      }

      id = R.id.txt_trademark;
      TextView txtTrademark = ViewBindings.findChildViewById(rootView, id);
      if (txtTrademark == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // This is the last of the 29 lookups, so passing this check means every required view was
      // found.
      id = com.zenlator.cgms.lumi.mmol.R.id.welfare_center;
      SettingItemWidget welfareCenter = ViewBindings.findChildViewById(rootView, id);
      if (welfareCenter == null) {
        break missingId;
      }

      // This is the only place an instance is made. The cast requires the root itself to be a
      // FrameLayout, which the lookups never check, so a root of another class throws
      // ClassCastException only after all views were found.
      return new ActivitySettingsBinding((FrameLayout) rootView, actionBar, flUserAvatar, ivBack,
          ivFeedback, ivScan, ivSex, ivUserAvatar, llHelpCenter, llShare, llWelfareCenter,
          scanQrCode, settingHelp, siwAbout, siwAlert, siwLanguage, siwOther, siwProfile, siwShare,
          siwTheme, siwTransmitter, siwUnit, tvEditUserInfo, tvHelperCenter, tvShare, tvUserName,
          tvWelfareCenter, txtTrademark, txtVersion, welfareCenter);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:id/name
    // string, so for ivScan the message ends in id/ivScan. For an id these resources do not know,
    // it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning keeps the non-null guarantee on every field of an
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
