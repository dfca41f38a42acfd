/*
 * Binds an item_history_detail row: a ConstraintLayout root with a collapse frame and icon, a
 * history icon, a timeline sub-layout, a SwipeDeleteMenuLayout, rounded delete controls and
 * several text views. inflate() creates the row and hands it to bind(). bind() looks up eleven
 * required children one after another and builds the holder only when every one is found. The
 * first absent child ends the search and is reported by resource name in a NullPointerException.
 * No field here is the root itself; getRoot() is the only way to reach it.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.zenlator.cgms.R;
import com.zenlator.cgms.widget.SwipeDeleteMenuLayout;

public final class ItemHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCollapse;

  @NonNull
  public final RoundFrameLayout flHistoryDelete;

  @NonNull
  public final RoundLinearLayout flItemHeightGuide;

  @NonNull
  public final ImageView ivCollapse;

  @NonNull
  public final ImageView ivHistory;

  /**
   * llTimeline is a ConstraintLayout found as a child, distinct from the root ConstraintLayout
   * returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout llTimeline;

  @NonNull
  public final SwipeDeleteMenuLayout smlDelete;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final RoundTextView tvHistoryDelete;

  @NonNull
  public final TextView tvTimeLine;

  /**
   * Private, so instances come only from bind(), which passes a found, non-null view for every
   * argument.
   */
  private ItemHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCollapse, @NonNull RoundFrameLayout flHistoryDelete,
      @NonNull RoundLinearLayout flItemHeightGuide, @NonNull ImageView ivCollapse,
      @NonNull ImageView ivHistory, @NonNull ConstraintLayout llTimeline,
      @NonNull SwipeDeleteMenuLayout smlDelete, @NonNull TextView tvContent,
      @NonNull TextView tvDetail, @NonNull RoundTextView tvHistoryDelete,
      @NonNull TextView tvTimeLine) {
    this.rootView = rootView;
    this.flCollapse = flCollapse;
    this.flHistoryDelete = flHistoryDelete;
    this.flItemHeightGuide = flItemHeightGuide;
    this.ivCollapse = ivCollapse;
    this.ivHistory = ivHistory;
    this.llTimeline = llTimeline;
    this.smlDelete = smlDelete;
    this.tvContent = tvContent;
    this.tvDetail = tvDetail;
    this.tvHistoryDelete = tvHistoryDelete;
    this.tvTimeLine = tvTimeLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; this method adds it to parent only when asked,
    // and that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each assignment to id precedes its lookup, so at a break id names the failing child. For
    // example, if sml_delete is missing, flCollapse through llTimeline have already been found,
    // the remaining four are skipped, and the message names sml_delete.
    missingId: {
      id = R.id.flCollapse;
      FrameLayout flCollapse = ViewBindings.findChildViewById(rootView, id);
      if (flCollapse == null) {
        break missingId;
      }

      id = R.id.flHistoryDelete;
      RoundFrameLayout flHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (flHistoryDelete == null) {
        break missingId;
      }

      id = R.id.flItemHeightGuide;
      RoundLinearLayout flItemHeightGuide = ViewBindings.findChildViewById(rootView, id);
      if (flItemHeightGuide == null) {
        break missingId;
      }

      id = R.id.ivCollapse;
      ImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapse == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.llTimeline;
      // The generic lookup returns the requested type. If the view with this id is not a
      // ConstraintLayout, the assignment throws ClassCastException rather than taking the
      // missing-view path.
      ConstraintLayout llTimeline = ViewBindings.findChildViewById(rootView, id);
      if (llTimeline == null) {
        break missingId;
      }

      id = R.id.sml_delete;
      SwipeDeleteMenuLayout smlDelete = ViewBindings.findChildViewById(rootView, id);
      if (smlDelete == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvHistoryDelete;
      RoundTextView tvHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDelete == null) {
        break missingId;
      }

      id = R.id.tvTimeLine;
      TextView tvTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLine == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the root cast assumes a
      // ConstraintLayout root.
      return new ItemHistoryDetailBinding((ConstraintLayout) rootView, flCollapse, flHistoryDelete,
          flItemHeightGuide, ivCollapse, ivHistory, llTimeline, smlDelete, tvContent, tvDetail,
          tvHistoryDelete, tvTimeLine);
    }
    // Only reached by a break, so id holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
