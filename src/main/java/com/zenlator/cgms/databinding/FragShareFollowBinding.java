/*
 * Wraps frag_share_follow, whose root is a SmartRefreshLayout that contains a RecyclerView list.
 * inflate builds the tree, and bind casts the root and finds the list, so callers receive both as
 * typed fields. getRoot returns the refresh layout.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragShareFollowBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * This is the same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final SmartRefreshLayout followRefreshLayout;

  @NonNull
  public final RecyclerView listFollow;

  private FragShareFollowBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout followRefreshLayout, @NonNull RecyclerView listFollow) {
    this.rootView = rootView;
    this.followRefreshLayout = followRefreshLayout;
    this.listFollow = listFollow;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragShareFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragShareFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; attachment happens in addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.frag_share_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragShareFollowBinding bind(@NonNull View rootView) {
    // The root itself is the refresh layout; only the list has to be looked up.
    SmartRefreshLayout followRefreshLayout = (SmartRefreshLayout) rootView;

    int id;
    // The cast above runs before this block, so a root that is not a SmartRefreshLayout fails with
    // ClassCastException before the list is searched.
    missingId: {
      // The id comes from the com.zenlator.cgms.lumi.mmol R class, not the com.zenlator.cgms R
      // class used for the layout.
      id = com.zenlator.cgms.lumi.mmol.R.id.list_follow;
      RecyclerView listFollow = ViewBindings.findChildViewById(rootView, id);
      if (listFollow == null) {
        break missingId;
      }

      return new FragShareFollowBinding((SmartRefreshLayout) rootView, followRefreshLayout,
          listFollow);
    }
    // Reached only when list_follow is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
