/*
 * Binds the activity_other_disease layout, whose root is a LinearLayout, to typed fields for an
 * EditText, an ImageView, a RecyclerView and a TextView. inflate inflates the layout and hands its
 * root to bind. bind looks up each required child by id, stops at the first one that is absent and
 * throws an exception naming it. Otherwise the private constructor stores the four views with the
 * root.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class ActivityOtherDiseaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDiseaseName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvDisease;

  @NonNull
  public final TextView tvSave;

  private ActivityOtherDiseaseBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDiseaseName, @NonNull ImageView ivBack, @NonNull RecyclerView rvDisease,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etDiseaseName = etDiseaseName;
    this.ivBack = ivBack;
    this.rvDisease = rvDisease;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherDiseaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherDiseaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still gets layout params from parent, then adds it by
    // hand only when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_other_disease, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherDiseaseBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view in lookup
    // order.
    int id;
    missingId: {
      id = R.id.etDiseaseName;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      EditText etDiseaseName = ViewBindings.findChildViewById(rootView, id);
      if (etDiseaseName == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvDisease;
      RecyclerView rvDisease = ViewBindings.findChildViewById(rootView, id);
      if (rvDisease == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException instead
      // of the missing-view error.
      return new ActivityOtherDiseaseBinding((LinearLayout) rootView, etDiseaseName, ivBack,
          rvDisease, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the message carries the full resource name, ending in :id/ and
    // the entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
