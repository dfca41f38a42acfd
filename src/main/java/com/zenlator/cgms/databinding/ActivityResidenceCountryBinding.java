/*
 * Binds the four views of activity_residence_country, an EditText, an ImageView, a RecyclerView
 * and a TextView under a LinearLayout root, into one object. inflate inflates the layout and hands
 * its root to bind, which finds each id in order and builds the binding through the private
 * constructor only when all four are present; otherwise it throws naming the first id that failed.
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

public final class ActivityResidenceCountryBinding implements ViewBinding {
  /**
   * The bound view is cast to LinearLayout in bind, so the layout root must be of that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCountryName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvCountry;

  @NonNull
  public final TextView tvSave;

  private ActivityResidenceCountryBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCountryName, @NonNull ImageView ivBack, @NonNull RecyclerView rvCountry,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etCountryName = etCountryName;
    this.ivBack = ivBack;
    this.rvCountry = rvCountry;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResidenceCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResidenceCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own root for bind; with attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_residence_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResidenceCountryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Order decides which id is reported: if both etCountryName and tvSave are absent, the block
      // exits at etCountryName and the message names it.
      id = R.id.etCountryName;
      EditText etCountryName = ViewBindings.findChildViewById(rootView, id);
      if (etCountryName == null) {
        break missingId;
      }

      // Only this id comes from com.zenlator.cgms.lumi.mmol.R. It must equal the id the layout
      // assigns, or bind throws.
      id = com.zenlator.cgms.lumi.mmol.R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvCountry;
      RecyclerView rvCountry = ViewBindings.findChildViewById(rootView, id);
      if (rvCountry == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new ActivityResidenceCountryBinding((LinearLayout) rootView, etCountryName, ivBack,
          rvCountry, tvSave);
    }
    // The id is resolved to a name only on failure, so a successful bind does no resource name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
