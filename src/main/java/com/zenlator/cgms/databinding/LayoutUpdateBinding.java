/*
 * Binds the update layout, a LinearLayout root with one ArrowDownloadButton child found by id.
 * Both inflate overloads inflate the layout without attaching it, optionally add it to the parent,
 * then call bind. bind either returns a binding holding the root and the button, or throws naming
 * the missing id.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;
import com.zenlator.cgms.widget.ArrowDownloadButton;

public final class LayoutUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowDownloadButton btnUpdate;

  private LayoutUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ArrowDownloadButton btnUpdate) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root, not the parent. addView below
    // does the attaching when asked.
    View root = inflater.inflate(R.layout.layout_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_update;
      ArrowDownloadButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // The root is cast only after the button is found. A root that is not a LinearLayout fails
      // with a ClassCastException rather than the missing-view exception.
      return new LayoutUpdateBinding((LinearLayout) rootView, btnUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
