/*
 * Binds the item_search_user layout and exposes its login StateButton, UrlImageView avatar and
 * name TextView as final fields. The inflate overloads create the views, optionally add them to a
 * parent, and then call bind. bind resolves each child by id in order and returns a binding only
 * when all three are present, so every field is non-null once construction succeeds.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.deadline.statebutton.StateButton;
import com.zenlator.cgms.R;
import com.zenlator.urlimageview.UrlImageView;

public final class ItemSearchUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonLogin;

  @NonNull
  public final UrlImageView ivAvator;

  @NonNull
  public final TextView txtName;

  private ItemSearchUserBinding(@NonNull LinearLayout rootView, @NonNull StateButton buttonLogin,
      @NonNull UrlImageView ivAvator, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.ivAvator = ivAvator;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is added to it below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchUserBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to the missing view's id, so the single
    // error path after the block can report it.
    missingId: {
      // The button's id is read from the com.zenlator.cgms.lumi.mmol R class, while the other two
      // ids use com.zenlator.cgms.R.
      id = com.zenlator.cgms.lumi.mmol.R.id.button_login;
      StateButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.iv_avator;
      UrlImageView ivAvator = ViewBindings.findChildViewById(rootView, id);
      if (ivAvator == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout, even after
      // all three children were found.
      return new ItemSearchUserBinding((LinearLayout) rootView, buttonLogin, ivAvator, txtName);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; for
    // example, a missing txt_name view is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
