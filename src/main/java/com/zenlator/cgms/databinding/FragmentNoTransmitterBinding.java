/*
 * Wraps the fragment_no_transmitter layout in an object with typed view fields. inflate creates
 * the tree unattached and can add it to a parent, and bind resolves the children by id into an
 * immutable holder. Five of the six fields come from child lookups, and layoutPanel is the root
 * itself. The first lookup that returns null stops bind with a NullPointerException naming that
 * id, so later ids are not checked.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class FragmentNoTransmitterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ConstraintLayout layoutPanel;

  @NonNull
  public final LinearLayout llPanel;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView txtSn;

  private FragmentNoTransmitterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btConfirm, @NonNull Guideline guideLine,
      @NonNull ConstraintLayout layoutPanel, @NonNull LinearLayout llPanel,
      @NonNull TextView tvUnit, @NonNull TextView txtSn) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.guideLine = guideLine;
    this.layoutPanel = layoutPanel;
    this.llPanel = llPanel;
    this.tvUnit = tvUnit;
    this.txtSn = txtSn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoTransmitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoTransmitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the binding always wraps the inflated root rather than the
    // parent that an attaching inflate would return; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_no_transmitter, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoTransmitterBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up, so after a break it identifies the first missing
    // child.
    int id;
    missingId: {
      // Ids are read from both com.zenlator.cgms.R and com.zenlator.cgms.lumi.mmol.R. Each
      // must equal the id the inflated layout carries, or the lookup returns null and bind throws.
      id = com.zenlator.cgms.lumi.mmol.R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      // layoutPanel is not looked up: it is the root view cast to ConstraintLayout, so it and
      // getRoot return the same object. A root of any other type throws ClassCastException here.
      ConstraintLayout layoutPanel = (ConstraintLayout) rootView;

      id = com.zenlator.cgms.lumi.mmol.R.id.ll_panel;
      LinearLayout llPanel = ViewBindings.findChildViewById(rootView, id);
      if (llPanel == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.txt_sn;
      TextView txtSn = ViewBindings.findChildViewById(rootView, id);
      if (txtSn == null) {
        break missingId;
      }

      return new FragmentNoTransmitterBinding((ConstraintLayout) rootView, btConfirm, guideLine,
          layoutPanel, llPanel, tvUnit, txtSn);
    }
    // Reached only by a break; getResourceName turns the missing id into its full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
