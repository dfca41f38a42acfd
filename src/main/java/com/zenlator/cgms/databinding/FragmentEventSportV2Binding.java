/*
 * Gives typed access to the eight child views of the fragment_event_sport_v2 layout. The inflate
 * overloads inflate the layout and pass it to bind, and callers that already hold the inflated
 * view call bind directly. bind looks up each child by id under the root and stops at the first
 * one missing. Only when all eight are found does it build the object through the private
 * constructor. After that the object just exposes the views and the root.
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
import com.lihang.ShadowLayout;
import com.zenlator.cgms.R;

/**
 * Binding for fragment_event_sport_v2, whose root is a ConstraintLayout. All 8 child fields are required.
 */
public final class FragmentEventSportV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btSaveSport;

  @NonNull
  public final EditText etSportName;

  @NonNull
  public final RecyclerView rvSportHistory;

  @NonNull
  public final RecyclerView rvSportPreset;

  @NonNull
  public final RecyclerView rvSports;

  @NonNull
  public final ShadowLayout slSportPreset;

  @NonNull
  public final TextView tvSportNoRecord;

  @NonNull
  public final TextView tvSportTime;

  /**
   * Reached only from bind, so every field is filled with a view that was found. The parameter
   * order must match the call at the end of bind.
   */
  private FragmentEventSportV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btSaveSport,
      @NonNull EditText etSportName,
      @NonNull RecyclerView rvSportHistory,
      @NonNull RecyclerView rvSportPreset,
      @NonNull RecyclerView rvSports,
      @NonNull ShadowLayout slSportPreset,
      @NonNull TextView tvSportNoRecord,
      @NonNull TextView tvSportTime) {
    this.rootView = rootView;
    this.btSaveSport = btSaveSport;
    this.etSportName = etSportName;
    this.rvSportHistory = rvSportHistory;
    this.rvSportPreset = rvSportPreset;
    this.rvSports = rvSports;
    this.slSportPreset = slSportPreset;
    this.tvSportNoRecord = tvSportNoRecord;
    this.tvSportTime = tvSportTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventSportV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attach, so the caller places the root later, for example
    // as a fragment's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventSportV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root itself and not
    // the parent. The manual addView below keeps that the case even when attaching.
    View root = inflater.inflate(R.layout.fragment_event_sport_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventSportV2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so the shared error path after this block can report
    // which view was absent.
    missingId: {
      id = R.id.bt_save_sport;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // instead of throwing when nothing matches.
      RoundTextView btSaveSport = ViewBindings.findChildViewById(rootView, id);
      if (btSaveSport == null) {
        break missingId;
      }

      id = R.id.et_sport_name;
      EditText etSportName = ViewBindings.findChildViewById(rootView, id);
      if (etSportName == null) {
        break missingId;
      }

      id = R.id.rv_sport_history;
      RecyclerView rvSportHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSportHistory == null) {
        break missingId;
      }

      // The three RecyclerViews are told apart only by id. If the ids were swapped in the layout,
      // each list would bind to the wrong field with no error raised.
      id = R.id.rv_sport_preset;
      RecyclerView rvSportPreset = ViewBindings.findChildViewById(rootView, id);
      if (rvSportPreset == null) {
        break missingId;
      }

      id = R.id.rv_sports;
      RecyclerView rvSports = ViewBindings.findChildViewById(rootView, id);
      if (rvSports == null) {
        break missingId;
      }

      id = R.id.slSportPreset;
      ShadowLayout slSportPreset = ViewBindings.findChildViewById(rootView, id);
      if (slSportPreset == null) {
        break missingId;
      }

      id = R.id.tv_sport_no_record;
      TextView tvSportNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvSportNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_sport_time;
      TextView tvSportTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTime == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here and not at the lookup stage.
      return new FragmentEventSportV2Binding((ConstraintLayout) rootView, btSaveSport, etSportName, rvSportHistory, rvSportPreset, rvSports, slSportPreset, tvSportNoRecord, tvSportTime);
    }
    // Turns the numeric id into its resource name for the message. The exception is a
    // NullPointerException, so callers see a missing view as a null failure naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
