/*
 * Binds the dialog_hospital_update layout, a LinearLayout root with a cancel text view, a
 * StateButton, an image view and a description text view. inflate creates the view tree and sends
 * its root to bind. bind looks up each of the four children by id and builds the instance through
 * the private constructor. If a child is not found, it throws naming the first missing id.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.deadline.statebutton.StateButton;
import com.zenlator.cgms.R;

public final class DialogHospitalUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final StateButton btOk;

  /**
   * Typed ImageView, so the view with the tv_content id in this layout must be an ImageView or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView tvContent;

  @NonNull
  public final TextView tvDesc;

  private DialogHospitalUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull StateButton btOk, @NonNull ImageView tvContent, @NonNull TextView tvDesc) {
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
  public static DialogHospitalUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHospitalUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the layout's own; a non-null parent only
    // provides layout params. Attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_hospital_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHospitalUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup sets id first, so after a break id names the missing view; for example, if
    // bt_ok is absent, the exception names bt_ok and tv_content and tv_desc are not searched.
    missingId: {
      id = com.zenlator.cgms.lumi.mmol.R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.bt_ok;
      StateButton btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_content;
      ImageView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogHospitalUpdateBinding((LinearLayout) rootView, btCancel, btOk, tvContent,
          tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
