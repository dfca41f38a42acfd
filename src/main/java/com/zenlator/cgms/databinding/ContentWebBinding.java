/*
 * Binds the content_web layout, a LinearLayout holding an ActionBarWidget and a BaseWebView, into
 * one object with a public final field for each. The inflate overloads inflate the layout and
 * defer to bind, which finds the action bar first and the web view second, throwing a
 * NullPointerException that names the first id not found. getRoot returns the LinearLayout root
 * for adding to a window or parent.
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

import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;
import com.zenlator.cgms.widget.BaseWebView;

public final class ContentWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarWidget actionBar;

  @NonNull
  public final BaseWebView webBase;

  private ContentWebBinding(@NonNull LinearLayout rootView, @NonNull ActionBarWidget actionBar,
      @NonNull BaseWebView webBase) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.webBase = webBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself; a parent, if given, only
    // supplies layout params until addView below.
    View root = inflater.inflate(R.layout.content_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This id comes from com.lihang.R, while web_base comes from
      // com.zenlator.cgms.lumi.mmol.R. Both views must be inside the inflated root.
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.web_base;
      BaseWebView webBase = ViewBindings.findChildViewById(rootView, id);
      if (webBase == null) {
        break missingId;
      }

      return new ContentWebBinding((LinearLayout) rootView, actionBar, webBase);
    }
    // id is left at the failed lookup, so a missing web_base with a present action_bar yields a
    // message naming web_base.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
