/*
 * Binds the views of the fragment_history_main layout to typed, final fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes it to bind.
 * Callers that already hold an inflated tree call bind directly. bind looks up each required child
 * by ID in a fixed order and stops at the first one that is absent. All fields are set once in the
 * private constructor, so one binding object always refers to one view tree, whose top
 * LinearLayout getRoot returns for use as the fragment's content.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlator.cgms.R;
import com.zenlator.cgms.widget.tab.ScrollTab;

public final class FragmentHistoryMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLastDay;

  @NonNull
  public final ImageView ivNextDay;

  @NonNull
  public final ConstraintLayout layoutActionbar;

  @NonNull
  public final LinearLayout llTimeSelected;

  @NonNull
  public final ViewPager2 pageHistory;

  @NonNull
  public final ScrollTab stIndicator;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvTimeSelected;

  private FragmentHistoryMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLastDay,
      @NonNull ImageView ivNextDay, @NonNull ConstraintLayout layoutActionbar,
      @NonNull LinearLayout llTimeSelected, @NonNull ViewPager2 pageHistory,
      @NonNull ScrollTab stIndicator, @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvTimeSelected) {
    this.rootView = rootView;
    this.ivLastDay = ivLastDay;
    this.ivNextDay = ivNextDay;
    this.layoutActionbar = layoutActionbar;
    this.llTimeSelected = llTimeSelected;
    this.pageHistory = pageHistory;
    this.stIndicator = stIndicator;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvTimeSelected = tvTimeSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so the method always gets back
    // the inflated root rather than the parent; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_history_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryMainBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the ID of the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.iv_last_day;
      ImageView ivLastDay = ViewBindings.findChildViewById(rootView, id);
      if (ivLastDay == null) {
        break missingId;
      }

      id = R.id.iv_next_day;
      ImageView ivNextDay = ViewBindings.findChildViewById(rootView, id);
      if (ivNextDay == null) {
        break missingId;
      }

      // This ID is taken from the R class in com.zenlator.cgms.lumi.mmol instead of the app's own
      // R; the lookup itself works the same way.
      id = com.zenlator.cgms.lumi.mmol.R.id.layout_actionbar;
      ConstraintLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.llTimeSelected;
      LinearLayout llTimeSelected = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSelected == null) {
        break missingId;
      }

      id = R.id.page_history;
      ViewPager2 pageHistory = ViewBindings.findChildViewById(rootView, id);
      if (pageHistory == null) {
        break missingId;
      }

      id = R.id.stIndicator;
      ScrollTab stIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stIndicator == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tvTimeSelected;
      TextView tvTimeSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSelected == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentHistoryMainBinding((LinearLayout) rootView, ivLastDay, ivNextDay,
          layoutActionbar, llTimeSelected, pageHistory, stIndicator, tvHistoryTitle, tvTimeSelected);
    }
    // getResourceName turns the numeric ID into its full resource name, such as one ending in
    // id/tv_history_title, so the exception names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
