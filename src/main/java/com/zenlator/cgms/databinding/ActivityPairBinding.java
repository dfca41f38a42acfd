/*
 * Wraps the pairing screen's inflated layout and exposes its action bar, retry button and state
 * text view. inflate loads R.layout.activity_pair and defers to bind. bind finds the three
 * children beneath the root in order and constructs the binding only when all are present.
 * Otherwise it throws, naming the first missing id.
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
import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;

/**
 * 配对页面
 */
public final class ActivityPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final StateButton btRetry;

  @NonNull
  public final TextView tvState;

  private ActivityPairBinding(@NonNull LinearLayout rootView, @NonNull ActionBarWidget actionBar,
      @NonNull StateButton btRetry, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btRetry = btRetry;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because the view is added to parent
    // manually in the next step.
    View root = inflater.inflate(R.layout.activity_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the exception below can name the failing view.
    int id;
    missingId: {
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.bt_retry_;
      StateButton btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityPairBinding((LinearLayout) rootView, actionBar, btRetry, tvState);
    }
    // Reached only through a break, with id pointing at the first view whose lookup returned null.
    // For example, it names tv_state when the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
