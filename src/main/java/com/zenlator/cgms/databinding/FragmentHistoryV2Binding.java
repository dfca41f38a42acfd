/*
 * Binds the views of the fragment_history_v2 layout, a LinearLayout root holding a container, a
 * history list, a refresh wrapper and a time title. inflate creates the tree and hands it to bind,
 * or callers pass an existing tree to bind themselves. bind finds five required children by ID in
 * order and throws on the first missing one. Fields are final and set only in the private
 * constructor.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHistoryV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView titleTime;

  private FragmentHistoryV2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout container, @NonNull LinearLayout llHistory,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refresh,
      @NonNull TextView titleTime) {
    this.rootView = rootView;
    this.container = container;
    this.llHistory = llHistory;
    this.recycler = recycler;
    this.refresh = refresh;
    this.titleTime = titleTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryV2Binding bind(@NonNull View rootView) {
    // Kept outside the labelled block so it still names the failed lookup after a break.
    int id;
    missingId: {
      // This ID comes from the QMUI library's R class, and the recycler ID below comes from
      // com.zenlator.cgms.lumi.mmol's R, not the app's own R.
      id = com.qmuiteam.qmui.R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.title_time;
      TextView titleTime = ViewBindings.findChildViewById(rootView, id);
      if (titleTime == null) {
        break missingId;
      }

      // Reached only after all five lookups found a view.
      return new FragmentHistoryV2Binding((LinearLayout) rootView, container, llHistory, recycler,
          refresh, titleTime);
    }
    // The resource name, not the raw number, goes into the message so a missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
