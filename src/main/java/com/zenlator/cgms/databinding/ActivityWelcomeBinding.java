/*
 * Turns the activity_welcome layout into one object holding its LinearLayout root plus two
 * StateButtons, a FrameLayout and two TextViews as public final fields. Both inflate overloads
 * inflate the layout and end in bind, and bind can also be called directly on a root inflated
 * elsewhere. bind looks each child up by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so any binding it returns has every field filled.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.deadline.statebutton.StateButton;
import com.zenlator.cgms.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonLogin;

  @NonNull
  public final StateButton buttonRegist;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvWelcomeTitle;

  private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull StateButton buttonLogin,
      @NonNull StateButton buttonRegist, @NonNull FrameLayout flBg, @NonNull TextView textView2,
      @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonRegist = buttonRegist;
    this.flBg = flBg;
    this.textView2 = textView2;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes inflate return the layout's own root instead of the
    // parent, while a non-null parent still supplies matching layout params; attaching, when asked
    // for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Ids come from both com.zenlator.cgms.lumi.mmol.R and R, and each must exist inside the
      // inflated layout.
      id = com.zenlator.cgms.lumi.mmol.R.id.button_login;
      StateButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.button_regist;
      StateButton buttonRegist = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegist == null) {
        break missingId;
      }

      id = R.id.fl_bg;
      FrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
      if (flBg == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tvWelcomeTitle;
      TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // The cast holds only if the layout's top element is a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityWelcomeBinding((LinearLayout) rootView, buttonLogin, buttonRegist, flBg,
          textView2, tvWelcomeTitle);
    }
    // Reached only by a break, so id still holds the lookup that failed: if button_login is found
    // but button_regist is not, the message names button_regist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
