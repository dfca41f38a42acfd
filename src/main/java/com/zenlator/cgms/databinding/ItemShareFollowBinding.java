/*
 * Binds the item_share_follow row, exposing a top divider, a NiceImageView avatar, an arrow
 * ImageView and a name TextView from a RelativeLayout root. Both inflate overloads end in bind,
 * and bind can also wrap a view inflated elsewhere. bind finds the four children in order and
 * throws on the first absent one, so a returned binding always has every field set.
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

public final class ItemShareFollowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View, so only View methods are available through this field without a cast.
   */
  @NonNull
  public final View followDividerTop;

  @NonNull
  public final NiceImageView ivFollowAvatar;

  @NonNull
  public final ImageView ivShareListArrow;

  @NonNull
  public final TextView txtName;

  private ItemShareFollowBinding(@NonNull RelativeLayout rootView,
      @NonNull View followDividerTop, @NonNull NiceImageView ivFollowAvatar,
      @NonNull ImageView ivShareListArrow, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.followDividerTop = followDividerTop;
    this.ivFollowAvatar = ivFollowAvatar;
    this.ivShareListArrow = ivShareListArrow;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; attachToRoot stays false so the returned
    // view is this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.item_share_follow, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search, so after a break it still holds the id that was not
      // found.
      id = R.id.follow_divider_top;
      View followDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (followDividerTop == null) {
        break missingId;
      }

      id = R.id.iv_follow_avatar;
      NiceImageView ivFollowAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowAvatar == null) {
        break missingId;
      }

      // iv_share_list_arrow and txt_name are the same R.id constants used by the author row
      // binding, so both layouts can be filled by code that works with those ids.
      id = R.id.iv_share_list_arrow;
      ImageView ivShareListArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivShareListArrow == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException after all lookups
      // succeed.
      return new ItemShareFollowBinding((RelativeLayout) rootView, followDividerTop, ivFollowAvatar,
          ivShareListArrow, txtName);
    }
    // The failing id becomes a full resource name here; for example, a missing iv_follow_avatar is
    // reported by that name instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
