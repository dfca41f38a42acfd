/*
 * Wraps the activity_widget_config layout, whose only bound view is its LinearLayout root, so the
 * binding has no child fields. Both inflate overloads inflate the layout and pass the result to
 * bind, which rejects null and casts the root.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlator.cgms.R;

public final class ActivityWidgetConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityWidgetConfigBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_widget_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetConfigBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only validation, and it gives a
    // NullPointerException with message rootView rather than a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWidgetConfigBinding((LinearLayout) rootView);
  }
}
