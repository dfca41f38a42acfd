/*
 * Wraps the login layout's inflated view tree and exposes its required child views as final
 * fields. Callers either call inflate, which inflates R.layout.activity_login_v2 and hands the
 * root to bind, or call bind directly on an existing root. bind looks each view up in a fixed
 * order and builds the instance through the private constructor. The two nested layouts are
 * wrapped by their own binding classes rather than exposed as raw views. If any lookup comes back
 * null, bind throws instead of returning a partly filled binding.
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

/**
 * 登录页面
 */
public final class ActivityLoginV2Binding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout, and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final StateButton buttonLogin;

  @NonNull
  public final AppCompatEditText etUsername;

  /**
   * A nested binding built by LayoutLoginCodeBinding.bind from the view found under
   * R.id.layout_code, not the raw view itself.
   */
  @NonNull
  public final LayoutLoginCodeBinding layoutCode;

  @NonNull
  public final LayoutLoginPasswordBinding layoutPassward;

  @NonNull
  public final TextView tvExchange;

  private ActivityLoginV2Binding(@NonNull LinearLayout rootView, @NonNull ActionBarWidget actionBar,
      @NonNull StateButton buttonLogin, @NonNull AppCompatEditText etUsername,
      @NonNull LayoutLoginCodeBinding layoutCode, @NonNull LayoutLoginPasswordBinding layoutPassward,
      @NonNull TextView tvExchange) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.buttonLogin = buttonLogin;
    this.etUsername = etUsername;
    this.layoutCode = layoutCode;
    this.layoutPassward = layoutPassward;
    this.tvExchange = tvExchange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is inflated standalone and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a non-null parent only supplies layout parameters, and
    // the view is added by hand below when requested.
    View root = inflater.inflate(R.layout.activity_login_v2, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginV2Binding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.button_login;
      StateButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.et_username;
      AppCompatEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.layout_code;
      View layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }
      // The nested layout is wrapped only after its view is found, so a missing layout_code
      // reports that id rather than failing inside the nested bind.
      LayoutLoginCodeBinding binding_layoutCode = LayoutLoginCodeBinding.bind(layoutCode);

      id = R.id.layout_passward;
      View layoutPassward = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassward == null) {
        break missingId;
      }
      LayoutLoginPasswordBinding binding_layoutPassward = LayoutLoginPasswordBinding.bind(layoutPassward);

      id = R.id.tv_exchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityLoginV2Binding((LinearLayout) rootView, actionBar, buttonLogin, etUsername,
          binding_layoutCode, binding_layoutPassward, tvExchange);
    }
    // For example, if tv_exchange is absent, id still holds R.id.tv_exchange, so the message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
