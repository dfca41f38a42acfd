/*
 * Binds the password-login layout, a LinearLayout root with an AppCompatEditText and a TextView.
 * inflate creates the tree and optionally attaches it, then bind resolves both children by id and
 * throws if either is absent.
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

import com.zenlator.cgms.R;

public final class LayoutLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etPwd;

  @NonNull
  public final TextView tvForget;

  private LayoutLoginPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etPwd, @NonNull TextView tvForget) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.tvForget = tvForget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand rather than by the inflater, so attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginPasswordBinding bind(@NonNull View rootView) {
    int id;
    // etPwd is checked before tvForget, so when both are missing the error names et_pwd.
    missingId: {
      id = com.zenlator.cgms.lumi.mmol.R.id.et_pwd;
      AppCompatEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      // This cast succeeds only if the root is a LinearLayout.
      return new LayoutLoginPasswordBinding((LinearLayout) rootView, etPwd, tvForget);
    }
    // Reached only through a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
