/*
 * Binds an item_event_header row whose RelativeLayout root holds one required time TextView.
 * inflate() creates the row, adds it to a parent only on request, and calls bind(). bind() casts
 * the root, finds the text view, and throws with its resource name if it is absent. container and
 * getRoot() refer to the same RelativeLayout.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class ItemEventHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tvTime;

  private ItemEventHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.container = container;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    RelativeLayout container = (RelativeLayout) rootView;

    // container is the root cast taken before the lookup, so a root of another type throws
    // ClassCastException even if tv_time exists.
    int id;
    missingId: {
      id = com.zenlator.cgms.lumi.mmol.R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemEventHeaderBinding((RelativeLayout) rootView, container, tvTime);
    }
    // getResourceName turns the failing integer id into its resource name, so the message names
    // the missing entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
