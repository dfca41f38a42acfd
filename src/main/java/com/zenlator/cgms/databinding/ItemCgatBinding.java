/*
 * Wraps one inflated item_cgat row, a LinearLayout holding three TextViews, so callers reach the
 * name, normal and value fields without repeated lookups. Either inflate() call builds the views
 * and passes the root to bind(). bind() can also be used on a view inflated elsewhere: it finds
 * each required child and builds the holder. A missing child stops construction with a
 * NullPointerException naming its id.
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

import com.zenlator.cgms.R;

public final class ItemCgatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNormal;

  @NonNull
  public final TextView itemValue;

  private ItemCgatBinding(@NonNull LinearLayout rootView, @NonNull TextView itemName,
      @NonNull TextView itemNormal, @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.itemNormal = itemNormal;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCgatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCgatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the inflated root, not the parent, is what gets
    // returned and bound. A true attachToParent needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.item_cgat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCgatBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_normal;
      TextView itemNormal = ViewBindings.findChildViewById(rootView, id);
      if (itemNormal == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      return new ItemCgatBinding((LinearLayout) rootView, itemName, itemNormal, itemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
