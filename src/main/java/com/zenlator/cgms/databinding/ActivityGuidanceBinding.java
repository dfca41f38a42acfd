/*
 * Binds the activity_guidance layout, with a ConstraintLayout root, an action bar, a next control
 * and a FrameLayout, to typed fields. inflate passes the inflated root to bind. bind either builds
 * the instance or throws NullPointerException naming the first of the three IDs it could not find.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;

public final class ActivityGuidanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final TextView buttonNext;

  /**
   * Only the FrameLayout itself is bound; views placed inside it later are not tracked by this
   * binding.
   */
  @NonNull
  public final FrameLayout page;

  private ActivityGuidanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull TextView buttonNext,
      @NonNull FrameLayout page) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.buttonNext = buttonNext;
    this.page = page;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the returned view is the layout root itself. Attachment
    // happens below, and a non-null parent is needed then.
    View root = inflater.inflate(R.layout.activity_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuidanceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The three IDs come from three different R classes. Each lookup uses only the integer stored
    // in that field, and a miss is still reported by name through getResources.
    missingId: {
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.button_next;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.page;
      FrameLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      // Requires the root of activity_guidance to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityGuidanceBinding((ConstraintLayout) rootView, actionBar, buttonNext, page);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
