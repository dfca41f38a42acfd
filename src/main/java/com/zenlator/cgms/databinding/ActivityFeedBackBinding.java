/*
 * Binds the activity_feed_back layout to typed fields so code can reach its 24 named child views
 * without looking each one up again. Both inflate methods inflate the layout and pass its root to
 * bind. bind finds every required child by ID, builds the instance through the private
 * constructor, or throws NullPointerException naming the first ID it could not find. Every field
 * is final and set once, and getRoot returns the same view that bind received.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ActionBarWidget, so the view with this ID in the layout must be that class or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final ActionBarWidget actionbarFeedBack;

  @NonNull
  public final TextView btFeedbackSubmit;

  @NonNull
  public final ConstraintLayout clImages;

  @NonNull
  public final ConstraintLayout clOne;

  @NonNull
  public final ConstraintLayout clThree;

  @NonNull
  public final ConstraintLayout clTwo;

  @NonNull
  public final ImageView closeOne;

  @NonNull
  public final ImageView closeThree;

  @NonNull
  public final ImageView closeTwo;

  /**
   * The four EditText fields are the layout's editable inputs; this class only holds references to
   * them and never reads or writes their text.
   */
  @NonNull
  public final EditText etFeedbackContact;

  @NonNull
  public final EditText etFeedbackDesc;

  @NonNull
  public final EditText etFeedbackName;

  @NonNull
  public final EditText etFeedbackSerial;

  @NonNull
  public final ImageView feedBackLog;

  @NonNull
  public final LinearLayout llBasicInfo;

  @NonNull
  public final LinearLayout llDescContent;

  @NonNull
  public final ImageView picOne;

  @NonNull
  public final ImageView picThree;

  @NonNull
  public final ImageView picTwo;

  @NonNull
  public final TextView tvDescFeedback;

  @NonNull
  public final TextView tvResidenceCountry;

  @NonNull
  public final TextView tvScreenShotFeedback;

  @NonNull
  public final TextView tvSloganFeedback;

  @NonNull
  public final TextView tvTipsFeedback;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; parameters follow the same order as the fields.
   */
  private ActivityFeedBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarWidget actionbarFeedBack, @NonNull TextView btFeedbackSubmit,
      @NonNull ConstraintLayout clImages, @NonNull ConstraintLayout clOne,
      @NonNull ConstraintLayout clThree, @NonNull ConstraintLayout clTwo,
      @NonNull ImageView closeOne, @NonNull ImageView closeThree, @NonNull ImageView closeTwo,
      @NonNull EditText etFeedbackContact, @NonNull EditText etFeedbackDesc,
      @NonNull EditText etFeedbackName, @NonNull EditText etFeedbackSerial,
      @NonNull ImageView feedBackLog, @NonNull LinearLayout llBasicInfo,
      @NonNull LinearLayout llDescContent, @NonNull ImageView picOne, @NonNull ImageView picThree,
      @NonNull ImageView picTwo, @NonNull TextView tvDescFeedback,
      @NonNull TextView tvResidenceCountry, @NonNull TextView tvScreenShotFeedback,
      @NonNull TextView tvSloganFeedback, @NonNull TextView tvTipsFeedback) {
    this.rootView = rootView;
    this.actionbarFeedBack = actionbarFeedBack;
    this.btFeedbackSubmit = btFeedbackSubmit;
    this.clImages = clImages;
    this.clOne = clOne;
    this.clThree = clThree;
    this.clTwo = clTwo;
    this.closeOne = closeOne;
    this.closeThree = closeThree;
    this.closeTwo = closeTwo;
    this.etFeedbackContact = etFeedbackContact;
    this.etFeedbackDesc = etFeedbackDesc;
    this.etFeedbackName = etFeedbackName;
    this.etFeedbackSerial = etFeedbackSerial;
    this.feedBackLog = feedBackLog;
    this.llBasicInfo = llBasicInfo;
    this.llDescContent = llDescContent;
    this.picOne = picOne;
    this.picThree = picThree;
    this.picTwo = picTwo;
    this.tvDescFeedback = tvDescFeedback;
    this.tvResidenceCountry = tvResidenceCountry;
    this.tvScreenShotFeedback = tvScreenShotFeedback;
    this.tvSloganFeedback = tvSloganFeedback;
    this.tvTipsFeedback = tvTipsFeedback;
  }

  /**
   * Returns the view bind was given, not a copy, so adding it to a window or parent uses the same
   * tree the fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attachToParent is true makes the inflater return the layout root
    // itself rather than the parent, so bind receives the right view. A non-null parent still lets
    // the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    // parent is dereferenced on this branch, so a null parent works only with attachToParent
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view, provided it is a ConstraintLayout whose descendants include
   * every ID below with the matching view type.
   */
  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed check breaks out of this labeled block with id still holding the ID just tried.
    // The block ends in a return, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.actionbar_feed_back;
      // findChildViewById searches below rootView, so rootView's own ID does not count as a match.
      ActionBarWidget actionbarFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFeedBack == null) {
        break missingId;
      }

      id = R.id.bt_feedback_submit;
      TextView btFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.cl_images;
      ConstraintLayout clImages = ViewBindings.findChildViewById(rootView, id);
      if (clImages == null) {
        break missingId;
      }

      id = R.id.cl_one;
      ConstraintLayout clOne = ViewBindings.findChildViewById(rootView, id);
      if (clOne == null) {
        break missingId;
      }

      id = R.id.cl_three;
      ConstraintLayout clThree = ViewBindings.findChildViewById(rootView, id);
      if (clThree == null) {
        break missingId;
      }

      id = R.id.cl_two;
      ConstraintLayout clTwo = ViewBindings.findChildViewById(rootView, id);
      if (clTwo == null) {
        break missingId;
      }

      id = R.id.close_one;
      ImageView closeOne = ViewBindings.findChildViewById(rootView, id);
      if (closeOne == null) {
        break missingId;
      }

      id = R.id.close_three;
      ImageView closeThree = ViewBindings.findChildViewById(rootView, id);
      if (closeThree == null) {
        break missingId;
      }

      id = R.id.close_two;
      ImageView closeTwo = ViewBindings.findChildViewById(rootView, id);
      if (closeTwo == null) {
        break missingId;
      }

      id = R.id.et_feedback_contact;
      EditText etFeedbackContact = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContact == null) {
        break missingId;
      }

      id = R.id.et_feedback_desc;
      EditText etFeedbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackDesc == null) {
        break missingId;
      }

      id = R.id.et_feedback_name;
      EditText etFeedbackName = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackName == null) {
        break missingId;
      }

      id = R.id.et_feedback_serial;
      EditText etFeedbackSerial = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackSerial == null) {
        break missingId;
      }

      id = R.id.feed_back_log;
      ImageView feedBackLog = ViewBindings.findChildViewById(rootView, id);
      if (feedBackLog == null) {
        break missingId;
      }

      id = R.id.ll_basic_info;
      LinearLayout llBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBasicInfo == null) {
        break missingId;
      }

      id = R.id.ll_desc_content;
      LinearLayout llDescContent = ViewBindings.findChildViewById(rootView, id);
      if (llDescContent == null) {
        break missingId;
      }

      id = R.id.pic_one;
      ImageView picOne = ViewBindings.findChildViewById(rootView, id);
      if (picOne == null) {
        break missingId;
      }

      id = R.id.pic_three;
      ImageView picThree = ViewBindings.findChildViewById(rootView, id);
      if (picThree == null) {
        break missingId;
      }

      id = R.id.pic_two;
      ImageView picTwo = ViewBindings.findChildViewById(rootView, id);
      if (picTwo == null) {
        break missingId;
      }

      id = R.id.tv_desc_feedback;
      TextView tvDescFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvDescFeedback == null) {
        break missingId;
      }

      // Unlike the other IDs in this list, this one is written in camelCase, so the R field name
      // must match that exact spelling.
      id = R.id.tvResidenceCountry;
      TextView tvResidenceCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvResidenceCountry == null) {
        break missingId;
      }

      id = R.id.tv_screen_shot_feedback;
      TextView tvScreenShotFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenShotFeedback == null) {
        break missingId;
      }

      id = R.id.tv_slogan_feedback;
      TextView tvSloganFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvSloganFeedback == null) {
        break missingId;
      }

      id = R.id.tv_tips_feedback;
      TextView tvTipsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsFeedback == null) {
        break missingId;
      }

      // The cast assumes the root of activity_feed_back is a ConstraintLayout. A different root
      // type makes bind throw ClassCastException after every lookup has succeeded.
      return new ActivityFeedBackBinding((ConstraintLayout) rootView, actionbarFeedBack,
          btFeedbackSubmit, clImages, clOne, clThree, clTwo, closeOne, closeThree, closeTwo,
          etFeedbackContact, etFeedbackDesc, etFeedbackName, etFeedbackSerial, feedBackLog,
          llBasicInfo, llDescContent, picOne, picThree, picTwo, tvDescFeedback, tvResidenceCountry,
          tvScreenShotFeedback, tvSloganFeedback, tvTipsFeedback);
    }
    // Turns the integer ID into its full resource name (package, type and entry), which makes the
    // message readable. If the ID has no name, getResourceName throws Resources.NotFoundException
    // instead of reaching the throw below.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure type is NullPointerException, and its message carries the missing view's
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
