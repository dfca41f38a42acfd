/*
 * Wraps the follow-list dialog layout so callers get typed references to its views instead of
 * looking each one up. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each required child by id and throws at the first one that is absent; if all are
 * found, it passes them to the private constructor. Most views come in pairs, a plain one and one
 * whose name ends in Shadow, and both members of every pair are required. The object holds only
 * final references, so it always reflects the tree it was bound to.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class LayoutFollowListDialogBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, after the ConstraintLayout cast, and getRoot returns it. Unlike
   * the public fields, it is the top of the tree rather than a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once from a successful lookup in bind and is never null afterward. A
   * field's declared type is the type bind casts the found view to.
   */
  @NonNull
  public final ConstraintLayout clMy;

  @NonNull
  public final ConstraintLayout clMyCount;

  @NonNull
  public final ConstraintLayout clMyCountShadow;

  @NonNull
  public final ConstraintLayout clShadow;

  @NonNull
  public final LinearLayoutCompat dialogRoot;

  @NonNull
  public final LinearLayoutCompat dialogRootShadow;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivCloseDialogShadow;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View ivLine;

  @NonNull
  public final View ivSwitchFollow;

  @NonNull
  public final TextView myCountTitle;

  @NonNull
  public final TextView myCountTitleShadow;

  @NonNull
  public final TextView myFollowTitle;

  @NonNull
  public final TextView myFollowTitleShadow;

  @NonNull
  public final RelativeLayout rlRv;

  @NonNull
  public final RecyclerView rvFollowList;

  @NonNull
  public final RecyclerView rvFollowListShadow;

  @NonNull
  public final TextView tvMyInfo;

  @NonNull
  public final TextView tvMyInfoShadow;

  /**
   * Declared as ImageView while its Shadow partner is a TextView. bind casts each one to its own
   * type, so the layout must use those view classes for the two ids.
   */
  @NonNull
  public final ImageView tvSwitchBack;

  @NonNull
  public final TextView tvSwitchBackShadow;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineShadow;

  /**
   * Private, so only bind creates instances, and it does so after every lookup has succeeded; no
   * argument reaches here null.
   */
  private LayoutFollowListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMy, @NonNull ConstraintLayout clMyCount,
      @NonNull ConstraintLayout clMyCountShadow, @NonNull ConstraintLayout clShadow,
      @NonNull LinearLayoutCompat dialogRoot, @NonNull LinearLayoutCompat dialogRootShadow,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivCloseDialogShadow,
      @NonNull View ivLine, @NonNull View ivSwitchFollow, @NonNull TextView myCountTitle,
      @NonNull TextView myCountTitleShadow, @NonNull TextView myFollowTitle,
      @NonNull TextView myFollowTitleShadow, @NonNull RelativeLayout rlRv,
      @NonNull RecyclerView rvFollowList, @NonNull RecyclerView rvFollowListShadow,
      @NonNull TextView tvMyInfo, @NonNull TextView tvMyInfoShadow,
      @NonNull ImageView tvSwitchBack, @NonNull TextView tvSwitchBackShadow,
      @NonNull View viewLine, @NonNull View viewLineShadow) {
    this.rootView = rootView;
    this.clMy = clMy;
    this.clMyCount = clMyCount;
    this.clMyCountShadow = clMyCountShadow;
    this.clShadow = clShadow;
    this.dialogRoot = dialogRoot;
    this.dialogRootShadow = dialogRootShadow;
    this.ivCloseDialog = ivCloseDialog;
    this.ivCloseDialogShadow = ivCloseDialogShadow;
    this.ivLine = ivLine;
    this.ivSwitchFollow = ivSwitchFollow;
    this.myCountTitle = myCountTitle;
    this.myCountTitleShadow = myCountTitleShadow;
    this.myFollowTitle = myFollowTitle;
    this.myFollowTitleShadow = myFollowTitleShadow;
    this.rlRv = rlRv;
    this.rvFollowList = rvFollowList;
    this.rvFollowListShadow = rvFollowListShadow;
    this.tvMyInfo = tvMyInfo;
    this.tvMyInfoShadow = tvMyInfoShadow;
    this.tvSwitchBack = tvSwitchBack;
    this.tvSwitchBackShadow = tvSwitchBackShadow;
    this.viewLine = viewLine;
    this.viewLineShadow = viewLineShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With no parent, the root's layout_* attributes have
   * no ViewGroup to build LayoutParams from, so they take effect only once the caller adds the
   * view somewhere.
   */
  @NonNull
  public static LayoutFollowListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFollowListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root from its
    // layout_* attributes. Attachment is always false here and done by hand below, so the returned
    // view is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.layout_follow_list_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw for a missing child after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Checks ids in field order and reports the first one missing. For example, if dialog_root and
   * view_line were both absent, the message names dialog_root, because the block is left at that
   * check before view_line is ever tried.
   */
  @NonNull
  public static LayoutFollowListDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A break skips the return inside this block, so control reaches the throw below only when a
    // lookup came back null.
    missingId: {
      id = R.id.cl_my;
      // The result is cast to the variable's type at this assignment. A view of another class
      // under this id therefore fails with ClassCastException rather than taking the missing-view
      // path.
      ConstraintLayout clMy = ViewBindings.findChildViewById(rootView, id);
      if (clMy == null) {
        break missingId;
      }

      id = R.id.cl_my_count;
      ConstraintLayout clMyCount = ViewBindings.findChildViewById(rootView, id);
      if (clMyCount == null) {
        break missingId;
      }

      id = R.id.cl_my_count_shadow;
      ConstraintLayout clMyCountShadow = ViewBindings.findChildViewById(rootView, id);
      if (clMyCountShadow == null) {
        break missingId;
      }

      id = R.id.cl_shadow;
      ConstraintLayout clShadow = ViewBindings.findChildViewById(rootView, id);
      if (clShadow == null) {
        break missingId;
      }

      id = R.id.dialog_root;
      LinearLayoutCompat dialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.dialog_root_shadow;
      LinearLayoutCompat dialogRootShadow = ViewBindings.findChildViewById(rootView, id);
      if (dialogRootShadow == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog_shadow;
      ImageView ivCloseDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialogShadow == null) {
        break missingId;
      }

      // This id comes from com.zenlator.cgms.lumi.mmol.R, not the imported R. The lookup
      // compares int values only, so this value must match the id the inflated layout carries.
      id = com.zenlator.cgms.lumi.mmol.R.id.iv_line;
      View ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_switch_follow;
      View ivSwitchFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchFollow == null) {
        break missingId;
      }

      id = R.id.my_count_title;
      TextView myCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (myCountTitle == null) {
        break missingId;
      }

      id = R.id.my_count_title_shadow;
      TextView myCountTitleShadow = ViewBindings.findChildViewById(rootView, id);
      if (myCountTitleShadow == null) {
        break missingId;
      }

      id = R.id.my_follow_title;
      TextView myFollowTitle = ViewBindings.findChildViewById(rootView, id);
      if (myFollowTitle == null) {
        break missingId;
      }

      id = R.id.my_follow_title_shadow;
      TextView myFollowTitleShadow = ViewBindings.findChildViewById(rootView, id);
      if (myFollowTitleShadow == null) {
        break missingId;
      }

      id = R.id.rl_rv;
      RelativeLayout rlRv = ViewBindings.findChildViewById(rootView, id);
      if (rlRv == null) {
        break missingId;
      }

      id = R.id.rv_follow_list;
      RecyclerView rvFollowList = ViewBindings.findChildViewById(rootView, id);
      if (rvFollowList == null) {
        break missingId;
      }

      id = R.id.rv_follow_list_shadow;
      RecyclerView rvFollowListShadow = ViewBindings.findChildViewById(rootView, id);
      if (rvFollowListShadow == null) {
        break missingId;
      }

      id = R.id.tv_my_info;
      TextView tvMyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMyInfo == null) {
        break missingId;
      }

      id = R.id.tv_my_info_shadow;
      TextView tvMyInfoShadow = ViewBindings.findChildViewById(rootView, id);
      if (tvMyInfoShadow == null) {
        break missingId;
      }

      id = R.id.tv_switch_back;
      ImageView tvSwitchBack = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchBack == null) {
        break missingId;
      }

      id = R.id.tv_switch_back_shadow;
      TextView tvSwitchBackShadow = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchBackShadow == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_shadow;
      View viewLineShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewLineShadow == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout. It runs only after every child was found.
      return new LayoutFollowListDialogBinding((ConstraintLayout) rootView, clMy, clMyCount,
          clMyCountShadow, clShadow, dialogRoot, dialogRootShadow, ivCloseDialog, ivCloseDialogShadow,
          ivLine, ivSwitchFollow, myCountTitle, myCountTitleShadow, myFollowTitle,
          myFollowTitleShadow, rlRv, rvFollowList, rvFollowListShadow, tvMyInfo, tvMyInfoShadow,
          tvSwitchBack, tvSwitchBackShadow, viewLine, viewLineShadow);
    }
    // getResourceName turns the failing int into a readable package:type/entry name for the
    // message. An id unknown to these resources makes it throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that handles a binding failure must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
