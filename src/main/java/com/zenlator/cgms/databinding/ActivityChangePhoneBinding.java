/*
 * Binds the change-phone layout to typed fields for its action bar, code button, submit button and
 * two text inputs. Both inflate methods end in bind, which looks up the five required children in
 * order and throws, naming the first missing one, instead of building a partial binding.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.deadline.statebutton.StateButton;
import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;

public final class ActivityChangePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final StateButton buttonRegist;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etUsername;

  /**
   * Private, so the only way in is bind, after every view has been found.
   */
  private ActivityChangePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull TextView btnGetCode,
      @NonNull StateButton buttonRegist, @NonNull AppCompatEditText etCode,
      @NonNull AppCompatEditText etUsername) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnGetCode = btnGetCode;
    this.buttonRegist = buttonRegist;
    this.etCode = etCode;
    this.etUsername = etUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back, then adds it to parent only
    // on request. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each search, so a break leaves it pointing at the first view not found.
    // For example, if only etCode is absent, the three earlier lookups pass and the message names
    // et_code.
    missingId: {
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.btn_get_code;
      TextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.button_regist;
      StateButton buttonRegist = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegist == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.et_username;
      AppCompatEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and any other root type throws
      // ClassCastException here.
      return new ActivityChangePhoneBinding((LinearLayout) rootView, actionBar, btnGetCode,
          buttonRegist, etCode, etUsername);
    }
    // The resource name makes the error readable. The exception fires before any binding exists,
    // so callers get either a full binding or none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
