/*
 * Binds the activity_settings_transmitter layout to its action bar and a RecyclerView, both
 * required. The inflate overloads build the tree and call bind, which looks up the action bar
 * first and then the list, so if both are missing only the action bar is reported. The
 * RecyclerView is passed on exactly as found; this binding does nothing else to it.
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

import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;

public final class ActivitySettingsTransmitterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final RecyclerView recycler;

  private ActivitySettingsTransmitterBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsTransmitterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsTransmitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the new root for bind. Attaching, when asked
    // for, is done once by the addView below.
    View root = inflater.inflate(R.layout.activity_settings_transmitter, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsTransmitterBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its ID.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the ID of the view that was not
      // found.
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // This ID is read from com.zenlator.cgms.lumi.mmol.R. If it differs from the ID in the
      // inflated layout, the lookup returns null and bind throws with this ID's name.
      id = com.zenlator.cgms.lumi.mmol.R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with another root type throws ClassCastException
      // here.
      return new ActivitySettingsTransmitterBinding((LinearLayout) rootView, actionBar, recycler);
    }
    // getResourceName turns the stored ID into package:type/entry form for the message. An ID with
    // no resource name throws Resources.NotFoundException from this call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
