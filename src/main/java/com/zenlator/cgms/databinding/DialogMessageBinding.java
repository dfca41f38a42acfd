/*
 * Holds typed references to the views of the dialog_message layout: a LinearLayout root and three
 * TextViews. Either inflate overload inflates that layout and passes the result to bind, which can
 * also be called directly on a view that is already inflated. bind resolves the children in a
 * fixed order and builds the holder only when all three are found; otherwise it throws, naming the
 * first one that is absent.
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

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btOk;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDesc;

  private DialogMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView btOk,
      @NonNull TextView tvContent, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btOk = btOk;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets layout parameters suited to
    // the parent without being attached. Attaching happens separately below, and with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = com.zenlator.cgms.lumi.mmol.R.id.bt_ok;
      TextView btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast assumes the root is a LinearLayout
      // and throws ClassCastException otherwise.
      return new DialogMessageBinding((LinearLayout) rootView, btOk, tvContent, tvDesc);
    }
    // id still holds the lookup that failed, so the message carries its full resource name instead
    // of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
