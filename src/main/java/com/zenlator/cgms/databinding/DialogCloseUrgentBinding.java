/*
 * Binds the dialog_close_urgent layout, a LinearLayout holding four TextViews for cancel, OK,
 * content and description, into public final fields. The inflate overloads inflate the layout and
 * then call bind, which can also wrap an existing root. bind checks each id in turn and stops at
 * the first missing view, throwing a NullPointerException with that resource's name, so a returned
 * binding never has a null field.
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

public final class DialogCloseUrgentBinding implements ViewBinding {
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

  private DialogCloseUrgentBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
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
  public static DialogCloseUrgentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseUrgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is returned.
    View root = inflater.inflate(R.layout.dialog_close_urgent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseUrgentBinding bind(@NonNull View rootView) {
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

      // The cast to LinearLayout succeeds only when the layout's top element is one; otherwise it
      // throws ClassCastException.
      return new DialogCloseUrgentBinding((LinearLayout) rootView, btCancel, btOk, tvContent,
          tvDesc);
    }
    // id still holds the lookup that failed; with everything but tv_desc present, the message
    // names tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
