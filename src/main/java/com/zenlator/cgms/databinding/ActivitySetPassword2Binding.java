/*
 * Binds the password-setting screen's layout, whose root is a LinearLayout, to typed fields for
 * the action bar, the set button, the two password fields and the skip text. bind checks the five
 * children in order and returns a binding only if all are found. Otherwise it throws
 * NullPointerException naming the first missing id.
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

public final class ActivitySetPassword2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final StateButton buttonSet;

  @NonNull
  public final AppCompatEditText etPassword;

  /**
   * etPassword and etRepassword are separate views looked up by different ids, and nothing in this
   * binding compares their contents.
   */
  @NonNull
  public final AppCompatEditText etRepassword;

  @NonNull
  public final TextView tvSkip;

  /**
   * Instances come only from bind, after each argument has been checked for null.
   */
  private ActivitySetPassword2Binding(@NonNull LinearLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull StateButton buttonSet,
      @NonNull AppCompatEditText etPassword, @NonNull AppCompatEditText etRepassword,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.buttonSet = buttonSet;
    this.etPassword = etPassword;
    this.etRepassword = etRepassword;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPassword2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPassword2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here, since attachment is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_set_password2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPassword2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // From here on, every id comes from com.zenlator.cgms.lumi.mmol.R. Only actionBar uses
      // com.lihang.R.
      id = com.zenlator.cgms.lumi.mmol.R.id.button_set;
      StateButton buttonSet = ViewBindings.findChildViewById(rootView, id);
      if (buttonSet == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.et_repassword;
      AppCompatEditText etRepassword = ViewBindings.findChildViewById(rootView, id);
      if (etRepassword == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The LinearLayout cast happens after all five lookups, so a root of another type throws
      // ClassCastException, not the missing-view exception.
      return new ActivitySetPassword2Binding((LinearLayout) rootView, actionBar, buttonSet,
          etPassword, etRepassword, tvSkip);
    }
    // For example, if et_repassword is absent, buttonSet and etPassword have already been found
    // and tv_skip is never checked. The message names et_repassword as resolved by the root's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
