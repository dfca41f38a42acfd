/*
 * Binds the views of activity_reset_password2, a LinearLayout root holding an action bar, edit
 * fields, a StateButton and text views, into one object of non-null references. inflate inflates
 * the layout and passes its root to bind, which looks up each id in order and calls the private
 * constructor only once every one is found; otherwise it throws naming the first id that failed.
 * The ids come from three R classes: the layout from this app's R, the action bar id from
 * com.lihang.R and the rest from com.zenlator.cgms.lumi.mmol.R.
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

public final class ActivityResetPassword2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final TextView btnGetCode;

  /**
   * The layout must place a StateButton under button_regist, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final StateButton buttonRegist;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etPwd;

  @NonNull
  public final AppCompatEditText etPwdConfirm;

  /**
   * Declared TextView although its id is et_username; any TextView subclass, EditText included,
   * satisfies the lookup.
   */
  @NonNull
  public final TextView etUsername;

  /**
   * Only bind calls this, after every lookup returned a non-null view.
   */
  private ActivityResetPassword2Binding(@NonNull LinearLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull TextView btnGetCode,
      @NonNull StateButton buttonRegist, @NonNull AppCompatEditText etCode,
      @NonNull AppCompatEditText etPwd, @NonNull AppCompatEditText etPwdConfirm,
      @NonNull TextView etUsername) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnGetCode = btnGetCode;
    this.buttonRegist = buttonRegist;
    this.etCode = etCode;
    this.etPwd = etPwd;
    this.etPwdConfirm = etPwdConfirm;
    this.etUsername = etUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPassword2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPassword2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root and not parent; with attachToParent
    // true, a null parent makes the addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_reset_password2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPassword2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Looked up first, so if action_bar is absent it is the id named in the exception even when
      // later views are absent too.
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // From here on, ids come from com.zenlator.cgms.lumi.mmol.R rather than the R that
      // supplies the layout. Each must match the id used in activity_reset_password2.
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

      id = com.zenlator.cgms.lumi.mmol.R.id.et_pwd;
      AppCompatEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.et_pwd_confirm;
      AppCompatEditText etPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPwdConfirm == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.et_username;
      TextView etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      // The root is cast only after all six children were found.
      return new ActivityResetPassword2Binding((LinearLayout) rootView, actionBar, btnGetCode,
          buttonRegist, etCode, etPwd, etPwdConfirm, etUsername);
    }
    // If et_code is absent, id still holds com.zenlator.cgms.lumi.mmol.R.id.et_code here, and
    // getResourceName resolves it through rootView's resources to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
