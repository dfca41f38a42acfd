/*
 * Binds an item_event row: a LinearLayout root holding a SwipeDeleteMenuLayout, a delete TextView,
 * an event-type image and three text fields. inflate() builds the row and passes it to bind().
 * bind() resolves the six required children in declaration order and stops at the first missing
 * one with a NullPointerException naming it. The container field is the root itself, so container
 * and getRoot() return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;
import com.zenlator.cgms.widget.SwipeDeleteMenuLayout;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView historyDelete;

  @NonNull
  public final ImageView ivTypeEvent;

  @NonNull
  public final SwipeDeleteMenuLayout slide;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  private ItemEventBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView historyDelete, @NonNull ImageView ivTypeEvent,
      @NonNull SwipeDeleteMenuLayout slide, @NonNull TextView tvTime, @NonNull TextView tvValue1,
      @NonNull TextView tvValue2) {
    this.rootView = rootView;
    this.container = container;
    this.historyDelete = historyDelete;
    this.ivTypeEvent = ivTypeEvent;
    this.slide = slide;
    this.tvTime = tvTime;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from the container, while
    // attaching stays under this method's control. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    LinearLayout container = (LinearLayout) rootView;

    // container is the root cast above, not a looked-up child, so it needs no null check. A root
    // that is not a LinearLayout fails at that cast before any lookup runs.
    int id;
    missingId: {
      id = R.id.history_delete;
      TextView historyDelete = ViewBindings.findChildViewById(rootView, id);
      if (historyDelete == null) {
        break missingId;
      }

      id = R.id.iv_type_event;
      ImageView ivTypeEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeEvent == null) {
        break missingId;
      }

      id = R.id.slide;
      SwipeDeleteMenuLayout slide = ViewBindings.findChildViewById(rootView, id);
      if (slide == null) {
        break missingId;
      }

      // tv_time comes from another package's R class, so the layout must use that same id value or
      // this lookup fails.
      id = com.zenlator.cgms.lumi.mmol.R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_value1;
      TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue1 == null) {
        break missingId;
      }

      id = R.id.tv_value2;
      TextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue2 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; rootView is passed twice, once as the root and
      // once as container.
      return new ItemEventBinding((LinearLayout) rootView, container, historyDelete, ivTypeEvent,
          slide, tvTime, tvValue1, tvValue2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
