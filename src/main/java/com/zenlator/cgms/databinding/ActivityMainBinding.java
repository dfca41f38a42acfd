/*
 * Wraps the main screen's inflated view tree, whose ConstraintLayout root holds a tab view, a view
 * pager and a bottom space view. inflate loads R.layout.activity_main and passes the root to bind.
 * bind casts the root, looks up the three children in order and constructs the instance. A missing
 * child makes bind throw with the missing view's resource name.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;
import com.zenlator.cgms.activity.main.MainTabView;
import com.zenlator.cgms.widget.MainViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns both from the one cast root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View mainBottomSpace;

  @NonNull
  public final MainTabView mainTabView;

  @NonNull
  public final MainViewPager viewpager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View mainBottomSpace,
      @NonNull MainTabView mainTabView, @NonNull MainViewPager viewpager) {
    this.rootView = rootView;
    this.container = container;
    this.mainBottomSpace = mainBottomSpace;
    this.mainTabView = mainTabView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached: a given parent only shapes the layout params, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed for the container, since it is the root itself. A root that is not a
      // ConstraintLayout fails here with ClassCastException before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = com.zenlator.cgms.lumi.mmol.R.id.main_bottom_space;
      View mainBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomSpace == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.main_tab_view;
      MainTabView mainTabView = ViewBindings.findChildViewById(rootView, id);
      if (mainTabView == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.viewpager;
      MainViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, container, mainBottomSpace,
          mainTabView, viewpager);
    }
    // id still holds the last assigned lookup id, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
