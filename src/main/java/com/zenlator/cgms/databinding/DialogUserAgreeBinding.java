/*
 * Binds the dialog_user_agree layout: a LinearLayout root with title and content TextViews, a
 * ScrollView, a CheckBox with its own title TextView, and cancel and ok TextViews. The inflate
 * overloads create the tree and then call bind. bind looks up the seven children by id and builds
 * the holder only when all are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class DialogUserAgreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btOk;

  @NonNull
  public final CheckBox cbPush;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TextView titlePush;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogUserAgreeBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull TextView btOk, @NonNull CheckBox cbPush, @NonNull ScrollView svContainer,
      @NonNull TextView titlePush, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btOk = btOk;
    this.cbPush = cbPush;
    this.svContainer = svContainer;
    this.titlePush = titlePush;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true, parent must be non-null
    // or calling addView on it throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_user_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAgreeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order (btCancel, btOk, cbPush, svContainer, titlePush, tvContent,
    // tvTitle), and a break at any step skips the rest.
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

      // cb_push is read from com.zenlator.cgms.lumi.mmol.R, together with bt_cancel, bt_ok and
      // tv_content.
      id = com.zenlator.cgms.lumi.mmol.R.id.cb_push;
      CheckBox cbPush = ViewBindings.findChildViewById(rootView, id);
      if (cbPush == null) {
        break missingId;
      }

      id = R.id.svContainer;
      // svContainer is typed as android.widget.ScrollView, so the view with this id must be one,
      // or the generic lookup fails with a ClassCastException.
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.title_push;
      TextView titlePush = ViewBindings.findChildViewById(rootView, id);
      if (titlePush == null) {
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

      // The root cast requires dialog_user_agree's top view to be a LinearLayout.
      return new DialogUserAgreeBinding((LinearLayout) rootView, btCancel, btOk, cbPush,
          svContainer, titlePush, tvContent, tvTitle);
    }
    // The message holds the resource name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
