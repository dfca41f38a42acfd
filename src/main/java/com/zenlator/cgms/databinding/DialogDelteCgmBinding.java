/*
 * Binds the dialog_delte_cgm layout, a LinearLayout with four TextViews for cancel, OK, content
 * and description, into public final fields. Both inflate overloads inflate the layout and call
 * bind, which searches the root's descendants for bt_cancel, bt_ok, tv_content and tv_desc in that
 * order. A missing view stops the search and raises a NullPointerException carrying that
 * resource's name, so callers never get a partly filled binding.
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

public final class DialogDelteCgmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btOk;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDesc;

  private DialogDelteCgmBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull TextView btOk, @NonNull TextView tvContent, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btCancel = btCancel;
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
  public static DialogDelteCgmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDelteCgmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is what comes back; a non-null parent still
    // sets its layout params.
    View root = inflater.inflate(R.layout.dialog_delte_cgm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDelteCgmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = com.zenlator.cgms.lumi.mmol.R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new DialogDelteCgmBinding((LinearLayout) rootView, btCancel, btOk, tvContent, tvDesc);
    }
    // Reached only by break, so id is the failed lookup; if bt_cancel is absent, the later ids are
    // never checked and the message names bt_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
