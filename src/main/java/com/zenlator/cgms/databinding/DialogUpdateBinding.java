/*
 * Binds the dialog_update layout: a LinearLayout root with a title, logo, NestedScrollView
 * content, a download LinearLayout, a progress TextView, a cancel TextView and an ok StateButton
 * from the com.deadline.statebutton library. bind resolves the eight children by id in field-name
 * order and throws on the first one missing. It reads bt_cancel, bt_ok and tv_content from
 * com.zenlator.cgms.lumi.mmol.R and the rest from com.zenlator.cgms.R.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.deadline.statebutton.StateButton;
import com.zenlator.cgms.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final StateButton btOk;

  @NonNull
  public final ImageView ivLogo;

  /**
   * llDownload is a LinearLayout separate from the root; both are typed LinearLayout, but only
   * this one is found by id.
   */
  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtUpdateProgress;

  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull StateButton btOk, @NonNull ImageView ivLogo, @NonNull LinearLayout llDownload,
      @NonNull NestedScrollView svContent, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull TextView txtUpdateProgress) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btOk = btOk;
    this.ivLogo = ivLogo;
    this.llDownload = llDownload;
    this.svContent = svContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.txtUpdateProgress = txtUpdateProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached; a non-null parent only supplies layout parameters unless
    // attachToParent adds the view afterwards.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.zenlator.cgms.lumi.mmol.R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.bt_ok;
      // The ok view is assigned to StateButton rather than TextView, so bt_ok in dialog_update
      // must be a StateButton even though the other dialogs use a TextView for the same id.
      StateButton btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.svContent;
      // svContent must be a NestedScrollView; a plain ScrollView with this id would fail the
      // implicit cast.
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // txt_update_progress is the last lookup, so it is reported only when every earlier view
      // exists.
      id = R.id.txt_update_progress;
      TextView txtUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateProgress == null) {
        break missingId;
      }

      return new DialogUpdateBinding((LinearLayout) rootView, btCancel, btOk, ivLogo, llDownload,
          svContent, tvContent, tvTitle, txtUpdateProgress);
    }
    // id holds the first failed lookup; for example, if both ivLogo and tvTitle are absent, the
    // message names ivLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
