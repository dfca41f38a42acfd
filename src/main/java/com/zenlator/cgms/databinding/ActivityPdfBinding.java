/*
 * Wraps the report layout's inflated views: an action bar and a PDFView from the pdfviewer
 * library. inflate loads R.layout.activity_pdf and calls bind. bind looks both children up beneath
 * the root and constructs the binding when both exist. Otherwise it throws, naming the missing id.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;

/**
 * 报告Activity
 */
public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  /**
   * Found under the pvReport id during bind, and never null once bind returns.
   */
  @NonNull
  public final PDFView pvReport;

  private ActivityPdfBinding(@NonNull LinearLayout rootView, @NonNull ActionBarWidget actionBar,
      @NonNull PDFView pvReport) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.pvReport = pvReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. Attaching, if asked, happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and the first null lookup ends the block and skips the rest.
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.pvReport;
      PDFView pvReport = ViewBindings.findChildViewById(rootView, id);
      if (pvReport == null) {
        break missingId;
      }

      return new ActivityPdfBinding((LinearLayout) rootView, actionBar, pvReport);
    }
    // Converts the numeric id into its resource name for the message, for example the pvReport id
    // when only the action bar was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
