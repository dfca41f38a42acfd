/*
 * Binds the dialog_clear_info layout, a LinearLayout root with two StateButtons and an EditText
 * for a password, exposing each as a public final field. Inflation through either inflate overload
 * ends in bind, which resolves bt_cancel, bt_ok and txt_password in that order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.deadline.statebutton.StateButton;
import com.zenlator.cgms.R;

public final class DialogClearInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton btCancel;

  @NonNull
  public final StateButton btOk;

  @NonNull
  public final EditText txtPassword;

  private DialogClearInfoBinding(@NonNull LinearLayout rootView, @NonNull StateButton btCancel,
      @NonNull StateButton btOk, @NonNull EditText txtPassword) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btOk = btOk;
    this.txtPassword = txtPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the dialog's own root; the parent, when present, only
    // shapes its layout params, and addView attaches it only if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_clear_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = com.zenlator.cgms.lumi.mmol.R.id.bt_cancel;
      StateButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.bt_ok;
      StateButton btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.txt_password;
      // The result is assigned to an EditText, so the view with this id must be an EditText or a
      // subclass, or the assignment throws ClassCastException.
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      return new DialogClearInfoBinding((LinearLayout) rootView, btCancel, btOk, txtPassword);
    }
    // Because each break leaves id at the failed lookup, a layout lacking txt_password produces a
    // message with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
