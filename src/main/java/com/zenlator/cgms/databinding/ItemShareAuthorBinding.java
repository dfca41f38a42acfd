/*
 * Binds the item_share_author row, whose RelativeLayout root holds a top divider, a NiceImageView
 * avatar, two ImageViews and a name TextView. inflate creates the tree and passes its root to
 * bind. bind resolves five children by id in a set order and reuses the root itself for the sixth
 * view field. If any lookup fails, no binding is made and an exception names the missing id.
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
import com.zenlator.cgms.widget.NiceImageView;

public final class ItemShareAuthorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so only View methods such as visibility changes are available without a
   * cast.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final NiceImageView ivAvatar;

  @NonNull
  public final ImageView ivShareListArrow;

  @NonNull
  public final ImageView ivShareWechat;

  /**
   * Refers to the same object as rootView; it is exposed under its own name but never looked up as
   * a child.
   */
  @NonNull
  public final RelativeLayout rlItemRoot;

  @NonNull
  public final TextView txtName;

  private ItemShareAuthorBinding(@NonNull RelativeLayout rootView, @NonNull View dividerTop,
      @NonNull NiceImageView ivAvatar, @NonNull ImageView ivShareListArrow,
      @NonNull ImageView ivShareWechat, @NonNull RelativeLayout rlItemRoot,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.ivAvatar = ivAvatar;
    this.ivShareListArrow = ivShareListArrow;
    this.ivShareWechat = ivShareWechat;
    this.rlItemRoot = rlItemRoot;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false keeps the returned view as the RelativeLayout root rather than the parent;
    // attachToParent then decides whether it is added by hand.
    View root = inflater.inflate(R.layout.item_share_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareAuthorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: divider_top, iv_avatar, iv_share_list_arrow, iv_share_wechat,
    // txt_name. A break leaves id on the first one that is absent.
    missingId: {
      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      NiceImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_share_list_arrow;
      ImageView ivShareListArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivShareListArrow == null) {
        break missingId;
      }

      id = R.id.iv_share_wechat;
      ImageView ivShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWechat == null) {
        break missingId;
      }

      // No lookup is done here and id is not changed; the cast alone supplies this field and
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlItemRoot = (RelativeLayout) rootView;

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside rlItemRoot, so the root reference is stored in
      // two fields.
      return new ItemShareAuthorBinding((RelativeLayout) rootView, dividerTop, ivAvatar,
          ivShareListArrow, ivShareWechat, rlItemRoot, txtName);
    }
    // Example: if divider_top and iv_avatar are found but iv_share_list_arrow is not, the break
    // leaves id on iv_share_list_arrow, and that name appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
