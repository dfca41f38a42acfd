/*
 * Binds the widget_ruler layout, which holds a ruler view plus arrow, number and unit text views
 * under a LinearLayout root. inflate builds the tree and delegates to bind, which resolves every
 * child by ID and throws if any of them is absent.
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
import com.zenlator.rulerview.RulerView;

public final class WidgetRulerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RulerView rvNumber;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvUnitRuler;

  private WidgetRulerBinding(@NonNull LinearLayout rootView, @NonNull RulerView rvNumber,
      @NonNull TextView tvArrow, @NonNull TextView tvNumber, @NonNull TextView tvUnitRuler) {
    this.rootView = rootView;
    this.rvNumber = rvNumber;
    this.tvArrow = tvArrow;
    this.tvNumber = tvNumber;
    this.tvUnitRuler = tvUnitRuler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attach as false so inflate returns the layout root itself; the manual addView below
    // then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRulerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing child, and id still holds that
    // child's value when control reaches the error path.
    missingId: {
      // The layout comes from com.zenlator.cgms.R, but all four child IDs come from the
      // lumi.mmol R class. Both must agree on the same ID values.
      id = com.zenlator.cgms.lumi.mmol.R.id.rv_number;
      RulerView rvNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvNumber == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_arrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_unit_ruler;
      TextView tvUnitRuler = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitRuler == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new WidgetRulerBinding((LinearLayout) rootView, rvNumber, tvArrow, tvNumber,
          tvUnitRuler);
    }
    // Reports the first missing view by resource name; for example, a layout without the ruler
    // gives a message naming the rv_number id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
