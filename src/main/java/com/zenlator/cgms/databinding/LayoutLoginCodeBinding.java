/*
 * Binds the login-by-code layout: a LinearLayout root containing a TextView, a CheckBox, an
 * AppCompatEditText and a second TextView. inflate builds the tree, optionally attaches it and
 * passes it to bind. bind resolves the four children in a fixed order and builds the holder only
 * if all of them are found.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class LayoutLoginCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLoginCode;

  @NonNull
  public final CheckBox checkProtocal;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final TextView txtUserProtocal;

  private LayoutLoginCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLoginCode,
      @NonNull CheckBox checkProtocal, @NonNull AppCompatEditText etCode,
      @NonNull TextView txtUserProtocal) {
    this.rootView = rootView;
    this.btnLoginCode = btnLoginCode;
    this.checkProtocal = checkProtocal;
    this.etCode = etCode;
    this.txtUserProtocal = txtUserProtocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout params; the view is
    // added below when requested.
    View root = inflater.inflate(R.layout.layout_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and the first null breaks out with id still set to that
    // view's id. For example, a layout lacking et_code reports et_code, and the views after it are
    // never checked.
    missingId: {
      id = R.id.btn_login_code;
      TextView btnLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginCode == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.check_protocal;
      CheckBox checkProtocal = ViewBindings.findChildViewById(rootView, id);
      if (checkProtocal == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.txt_user_protocal;
      TextView txtUserProtocal = ViewBindings.findChildViewById(rootView, id);
      if (txtUserProtocal == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutLoginCodeBinding((LinearLayout) rootView, btnLoginCode, checkProtocal,
          etCode, txtUserProtocal);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
