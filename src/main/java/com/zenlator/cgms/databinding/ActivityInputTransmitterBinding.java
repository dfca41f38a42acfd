/*
 * Binds the activity_input_transmitter layout, whose root is a RelativeLayout, to seven typed
 * child views, among them a VerificationCodeView from com.tuo.customview. inflate inflates the
 * layout without letting the inflater attach it and passes the root to bind. bind resolves each
 * child by ID in field order, then either builds the instance or throws NullPointerException with
 * the resource name of the first ID it could not find. getRoot returns that same RelativeLayout.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;
import com.tuo.customview.VerificationCodeView;

public final class ActivityInputTransmitterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final TextView btConfirm;

  /**
   * Declared as VerificationCodeView, so the icv view in the layout must be that class or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public final VerificationCodeView icv;

  @NonNull
  public final ImageView iv1;

  /**
   * Holds the ScrollView itself. bind searches every descendant of the root, so the other views
   * are found whether or not they sit inside it.
   */
  @NonNull
  public final ScrollView scParent;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txtSkip;

  private ActivityInputTransmitterBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull TextView btConfirm,
      @NonNull VerificationCodeView icv, @NonNull ImageView iv1, @NonNull ScrollView scParent,
      @NonNull TextView txt1, @NonNull TextView txtSkip) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btConfirm = btConfirm;
    this.icv = icv;
    this.iv1 = iv1;
    this.scParent = scParent;
    this.txt1 = txt1;
    this.txtSkip = txtSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputTransmitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputTransmitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the layout root; when
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_input_transmitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputTransmitterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order is action bar, confirm, icv, iv1, scroll view, txt_1, then skip. When several
    // views are missing, only the first in this order is named.
    missingId: {
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.icv;
      VerificationCodeView icv = ViewBindings.findChildViewById(rootView, id);
      if (icv == null) {
        break missingId;
      }

      // iv1 and txt_1 come from com.zenlator.cgms.R, while the action bar ID comes from
      // com.lihang.R and the rest from com.zenlator.cgms.lumi.mmol.R. Each lookup uses the integer
      // held by that class's field.
      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.sc_parent;
      ScrollView scParent = ViewBindings.findChildViewById(rootView, id);
      if (scParent == null) {
        break missingId;
      }

      id = R.id.txt_1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.txt_skip;
      TextView txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      // The cast requires the root of activity_input_transmitter to be a RelativeLayout; another
      // root type throws ClassCastException here.
      return new ActivityInputTransmitterBinding((RelativeLayout) rootView, actionBar, btConfirm,
          icv, iv1, scParent, txt1, txtSkip);
    }
    // Reports the missing view by its full resource name rather than its raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
