/*
 * Binds the follow guide layout, a ConstraintLayout whose one required child is the ivGuide image.
 * inflate builds the tree, and bind looks that child up or throws an exception naming its id.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class LayoutGuideFollowMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGuide;

  private LayoutGuideFollowMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGuide) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideFollowMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideFollowMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below. If attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_guide_follow_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideFollowMarkBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // With only one lookup, this is the only id the missing-view message can ever name.
      id = R.id.ivGuide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutGuideFollowMarkBinding((ConstraintLayout) rootView, ivGuide);
    }
    // getResourceName resolves the int to its resource name for the message, and throws
    // Resources.NotFoundException if it cannot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
