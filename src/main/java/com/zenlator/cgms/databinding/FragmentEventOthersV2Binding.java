/*
 * Gives typed access to the five child views of the fragment_event_others_v2 layout. Callers
 * either inflate the layout with one of the inflate overloads, which pass the new root to bind, or
 * call bind on a view they already hold. bind finds each child under the root and passes them,
 * with the root, to the private constructor. The resulting object holds the views as final fields
 * and returns the root from getRoot.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundTextView;
import com.zenlator.cgms.R;

/**
 * Binding for fragment_event_others_v2, whose root is a ConstraintLayout. All 5 child fields are required.
 */
public final class FragmentEventOthersV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btSaveOthers;

  @NonNull
  public final EditText etOthersContent;

  @NonNull
  public final RecyclerView rvOthersHistory;

  @NonNull
  public final TextView tvOthersNoRecord;

  @NonNull
  public final TextView tvOthersTime;

  /**
   * Private so that every instance is built by bind, after it has checked that none of these views
   * is null.
   */
  private FragmentEventOthersV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btSaveOthers,
      @NonNull EditText etOthersContent,
      @NonNull RecyclerView rvOthersHistory,
      @NonNull TextView tvOthersNoRecord,
      @NonNull TextView tvOthersTime) {
    this.rootView = rootView;
    this.btSaveOthers = btSaveOthers;
    this.etOthersContent = etOthersContent;
    this.rvOthersHistory = rvOthersHistory;
    this.tvOthersNoRecord = tvOthersNoRecord;
    this.tvOthersTime = tvOthersTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventOthersV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventOthersV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Here parent only supplies layout params, and
    // the attach happens below through addView, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_event_others_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventOthersV2Binding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out to the error path below, and success returns from
    // inside the block. The code after the block therefore runs only when a view is missing.
    missingId: {
      id = R.id.bt_save_others;
      RoundTextView btSaveOthers = ViewBindings.findChildViewById(rootView, id);
      if (btSaveOthers == null) {
        break missingId;
      }

      id = R.id.et_others_content;
      EditText etOthersContent = ViewBindings.findChildViewById(rootView, id);
      if (etOthersContent == null) {
        break missingId;
      }

      id = R.id.rv_others_history;
      RecyclerView rvOthersHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvOthersHistory == null) {
        break missingId;
      }

      id = R.id.tv_others_no_record;
      TextView tvOthersNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvOthersNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_others_time;
      TextView tvOthersTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOthersTime == null) {
        break missingId;
      }

      // The cast needs the root view to be a ConstraintLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentEventOthersV2Binding((ConstraintLayout) rootView, btSaveOthers, etOthersContent, rvOthersHistory, tvOthersNoRecord, tvOthersTime);
    }
    // getResourceName returns the full package:type/entry form, so the message names the missing
    // view by its entry, such as bt_save_others, rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
