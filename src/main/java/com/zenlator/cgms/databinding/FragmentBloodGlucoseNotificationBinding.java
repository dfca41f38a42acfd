/*
 * Wraps the fragment_blood_glucose_notification layout, whose only required child is a
 * RecyclerView found by its ID. inflate builds the tree without letting the inflater attach it,
 * adds it to the parent if asked, then calls bind. bind either returns the binding or throws an
 * exception that names the missing ID.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class FragmentBloodGlucoseNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHistoryDetail;

  private FragmentBloodGlucoseNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHistoryDetail) {
    this.rootView = rootView;
    this.rvHistoryDetail = rvHistoryDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodGlucoseNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodGlucoseNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_blood_glucose_notification, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout only after the RecyclerView is found, so a root of another
   * type fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public static FragmentBloodGlucoseNotificationBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rvHistoryDetail;
      RecyclerView rvHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryDetail == null) {
        break missingId;
      }

      return new FragmentBloodGlucoseNotificationBinding((LinearLayout) rootView, rvHistoryDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
