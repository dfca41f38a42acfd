/*
 * Gives typed access to the views of one follow-list row. inflate builds the row and passes it to
 * bind, which finds the position text, the selection image and the account text by id, or throws
 * naming the first id that is absent. The row's root is exposed twice, through getRoot and through
 * listFollowRoot.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class LayoutFollowListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountPos;

  /**
   * Typed as ImageView, so the view under cb_is_select must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView cbIsSelect;

  @NonNull
  public final RelativeLayout listFollowRoot;

  @NonNull
  public final TextView tvAccountInfo;

  private LayoutFollowListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountPos, @NonNull ImageView cbIsSelect,
      @NonNull RelativeLayout listFollowRoot, @NonNull TextView tvAccountInfo) {
    this.rootView = rootView;
    this.accountPos = accountPos;
    this.cbIsSelect = cbIsSelect;
    this.listFollowRoot = listFollowRoot;
    this.tvAccountInfo = tvAccountInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFollowListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFollowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here and done by hand below; the parent still lets the inflater
    // build the root's LayoutParams from its layout_* attributes.
    View root = inflater.inflate(R.layout.layout_follow_list_item, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFollowListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.account_pos;
      TextView accountPos = ViewBindings.findChildViewById(rootView, id);
      if (accountPos == null) {
        break missingId;
      }

      id = R.id.cb_is_select;
      ImageView cbIsSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelect == null) {
        break missingId;
      }

      // Not looked up: it is rootView itself, cast to RelativeLayout. listFollowRoot and getRoot
      // therefore return the same object, and a root of any other class throws ClassCastException
      // here.
      RelativeLayout listFollowRoot = (RelativeLayout) rootView;

      id = R.id.tv_account_info;
      TextView tvAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountInfo == null) {
        break missingId;
      }

      return new LayoutFollowListItemBinding((RelativeLayout) rootView, accountPos, cbIsSelect,
          listFollowRoot, tvAccountInfo);
    }
    // Reached only by a break; id is account_pos, cb_is_select or tv_account_info, whichever
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
