/*
 * Gives typed access to the required children of fragment_event_insulin_v2: a save button, an
 * insulin-name field, three lists, a preset shadow container and three text views. Either inflate
 * overload inflates the layout and passes the root to bind. bind resolves each id in turn and
 * calls the private constructor only when every lookup has succeeded. A failed lookup ends in a
 * NullPointerException carrying the resource name, never in a binding with null fields.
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
 * Binding for fragment_event_insulin_v2, whose root is a ConstraintLayout. All 9 child fields are required.
 */
public final class FragmentEventInsulinV2Binding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btSaveInjection;

  @NonNull
  public final EditText etInsulinName;

  @NonNull
  public final RecyclerView rvInjectInput;

  @NonNull
  public final RecyclerView rvInjectionHistory;

  @NonNull
  public final RecyclerView rvInjectionPreset;

  @NonNull
  public final ShadowLayout slInjectionPreset;

  @NonNull
  public final TextView tvInjectionNoRecord;

  @NonNull
  public final TextView tvInjectionTime;

  @NonNull
  public final TextView tvInjectionType;

  /**
   * Private: bind is its only caller, so every field is set once, to a view already checked to be
   * non-null.
   */
  private FragmentEventInsulinV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btSaveInjection,
      @NonNull EditText etInsulinName,
      @NonNull RecyclerView rvInjectInput,
      @NonNull RecyclerView rvInjectionHistory,
      @NonNull RecyclerView rvInjectionPreset,
      @NonNull ShadowLayout slInjectionPreset,
      @NonNull TextView tvInjectionNoRecord,
      @NonNull TextView tvInjectionTime,
      @NonNull TextView tvInjectionType) {
    this.rootView = rootView;
    this.btSaveInjection = btSaveInjection;
    this.etInsulinName = etInsulinName;
    this.rvInjectInput = rvInjectInput;
    this.rvInjectionHistory = rvInjectionHistory;
    this.rvInjectionPreset = rvInjectionPreset;
    this.slInjectionPreset = slInjectionPreset;
    this.tvInjectionNoRecord = tvInjectionNoRecord;
    this.tvInjectionTime = tvInjectionTime;
    this.tvInjectionType = tvInjectionType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventInsulinV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventInsulinV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so layout params come from parent first and
    // addView runs separately; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_insulin_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventInsulinV2Binding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it holds the id that failed.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent, the earliest in this order
      // is the one reported; only descendants of rootView are searched.
      id = R.id.bt_save_injection;
      RoundTextView btSaveInjection = ViewBindings.findChildViewById(rootView, id);
      if (btSaveInjection == null) {
        break missingId;
      }

      id = R.id.et_insulin_name;
      EditText etInsulinName = ViewBindings.findChildViewById(rootView, id);
      if (etInsulinName == null) {
        break missingId;
      }

      id = R.id.rv_inject_input;
      RecyclerView rvInjectInput = ViewBindings.findChildViewById(rootView, id);
      if (rvInjectInput == null) {
        break missingId;
      }

      id = R.id.rv_injection_history;
      RecyclerView rvInjectionHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvInjectionHistory == null) {
        break missingId;
      }

      id = R.id.rv_injection_preset;
      RecyclerView rvInjectionPreset = ViewBindings.findChildViewById(rootView, id);
      if (rvInjectionPreset == null) {
        break missingId;
      }

      id = R.id.slInjectionPreset;
      ShadowLayout slInjectionPreset = ViewBindings.findChildViewById(rootView, id);
      if (slInjectionPreset == null) {
        break missingId;
      }

      id = R.id.tv_injection_no_record;
      TextView tvInjectionNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvInjectionNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_injection_time;
      TextView tvInjectionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInjectionTime == null) {
        break missingId;
      }

      id = R.id.tv_injection_type;
      TextView tvInjectionType = ViewBindings.findChildViewById(rootView, id);
      if (tvInjectionType == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type raises ClassCastException
      // here.
      return new FragmentEventInsulinV2Binding((ConstraintLayout) rootView, btSaveInjection, etInsulinName, rvInjectInput, rvInjectionHistory, rvInjectionPreset, slInjectionPreset, tvInjectionNoRecord, tvInjectionTime, tvInjectionType);
    }
    // getResourceName gives the package:type/entry form, e.g. ending in :id/tv_injection_time when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
