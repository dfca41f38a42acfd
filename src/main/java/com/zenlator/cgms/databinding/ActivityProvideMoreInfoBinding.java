/*
 * Turns an inflated activity_provide_more_info view tree into one object that holds a typed
 * reference to each child view the screen code needs, so callers look each view up once rather
 * than on every use. Either inflate overload inflates the layout and hands the root to bind. bind
 * resolves each id under that root in a fixed order and passes the results to the private
 * constructor. A lookup that returns null ends the lookups, and bind then throws rather than
 * return a partly filled binding, so every public field of a returned object is non-null. Nothing
 * is shared between instances; each successful bind builds a new one.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.zenlator.actionbar.ActionBarWidget;
import com.zenlator.cgms.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * class's fields.
 */
public final class ActivityProvideMoreInfoBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed ConstraintLayout because bind casts the
   * bound view to that class, so a layout with another root class makes bind throw
   * ClassCastException even after every lookup succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under an id from com.lihang.R rather than this app's R, so the layout must give this
   * view that exact id.
   */
  @NonNull
  public final ActionBarWidget actionBar;

  /**
   * Like every field here, final and set once by the constructor, so replacing a view in the tree
   * later does not update the binding; it stays tied to the views it was built from.
   */
  @NonNull
  public final FlexboxLayout flBirthday;

  @NonNull
  public final FlexboxLayout flDiabetesType;

  @NonNull
  public final FlexboxLayout flDiagnosisDate;

  @NonNull
  public final FlexboxLayout flNickname;

  @NonNull
  public final FlexboxLayout flPre;

  @NonNull
  public final FlexboxLayout flResidency;

  @NonNull
  public final FlexboxLayout flTreatment;

  /**
   * The RoundLinearLayout and RoundTextView fields need those exact classes in the layout; a plain
   * LinearLayout or TextView under the same id would make the typed assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout llBasicInfo;

  @NonNull
  public final LinearLayout llBirthDayNotice;

  @NonNull
  public final RoundLinearLayout llDiagnosisDate;

  @NonNull
  public final RoundLinearLayout llHealthInfo;

  @NonNull
  public final LinearLayout llResidencyNotice;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RoundLinearLayout llTreat;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvDiagnosisDate;

  @NonNull
  public final TextView tvDiagnosisType;

  @NonNull
  public final RoundTextView tvFinish;

  @NonNull
  public final RoundTextView tvNext;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNicknameTitle;

  @NonNull
  public final RoundTextView tvPre;

  @NonNull
  public final TextView tvResidenceCountry;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTreatment;

  /**
   * Declared as plain View, so a view of any class under viTag satisfies the lookup; code needing
   * a subtype must cast it itself.
   */
  @NonNull
  public final View viTag;

  /**
   * Private so that bind is the only caller, which means every argument has already passed its
   * null check; each argument is stored unchanged in the field of the same name.
   */
  private ActivityProvideMoreInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarWidget actionBar, @NonNull FlexboxLayout flBirthday,
      @NonNull FlexboxLayout flDiabetesType, @NonNull FlexboxLayout flDiagnosisDate,
      @NonNull FlexboxLayout flNickname, @NonNull FlexboxLayout flPre,
      @NonNull FlexboxLayout flResidency, @NonNull FlexboxLayout flTreatment,
      @NonNull RoundLinearLayout llBasicInfo, @NonNull LinearLayout llBirthDayNotice,
      @NonNull RoundLinearLayout llDiagnosisDate, @NonNull RoundLinearLayout llHealthInfo,
      @NonNull LinearLayout llResidencyNotice, @NonNull LinearLayout llTitle,
      @NonNull RoundLinearLayout llTreat, @NonNull TextView tvBirthday,
      @NonNull TextView tvDiagnosisDate, @NonNull TextView tvDiagnosisType,
      @NonNull RoundTextView tvFinish, @NonNull RoundTextView tvNext, @NonNull TextView tvNickname,
      @NonNull TextView tvNicknameTitle, @NonNull RoundTextView tvPre,
      @NonNull TextView tvResidenceCountry, @NonNull TextView tvTip, @NonNull TextView tvTitleName,
      @NonNull TextView tvTreatment, @NonNull View viTag) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.flBirthday = flBirthday;
    this.flDiabetesType = flDiabetesType;
    this.flDiagnosisDate = flDiagnosisDate;
    this.flNickname = flNickname;
    this.flPre = flPre;
    this.flResidency = flResidency;
    this.flTreatment = flTreatment;
    this.llBasicInfo = llBasicInfo;
    this.llBirthDayNotice = llBirthDayNotice;
    this.llDiagnosisDate = llDiagnosisDate;
    this.llHealthInfo = llHealthInfo;
    this.llResidencyNotice = llResidencyNotice;
    this.llTitle = llTitle;
    this.llTreat = llTreat;
    this.tvBirthday = tvBirthday;
    this.tvDiagnosisDate = tvDiagnosisDate;
    this.tvDiagnosisType = tvDiagnosisType;
    this.tvFinish = tvFinish;
    this.tvNext = tvNext;
    this.tvNickname = tvNickname;
    this.tvNicknameTitle = tvNicknameTitle;
    this.tvPre = tvPre;
    this.tvResidenceCountry = tvResidenceCountry;
    this.tvTip = tvTip;
    this.tvTitleName = tvTitleName;
    this.tvTreatment = tvTreatment;
    this.viTag = viTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root itself, the same view bind received, so changes made through it show
    // in the live tree.
    return rootView;
  }

  @NonNull
  public static ActivityProvideMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build LayoutParams from, so the root's own
    // layout_ attributes are not applied; the caller must attach the returned root, for example
    // with setContentView.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException after the layout was already inflated.
   */
  @NonNull
  public static ActivityProvideMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given: the parent still supplies
    // LayoutParams, and inflate then returns the layout's own root instead of the parent, which is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.activity_provide_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, such as the view set by setContentView;
   * ViewBindings.findChildViewById searches only its descendants and skips the root itself.
   */
  @NonNull
  public static ActivityProvideMoreInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block is the single failure exit: each null check breaks out past it, while the
    // success path returns from inside, so reaching the code after the block always means a lookup
    // failed and id holds that lookup's id.
    missingId: {
      // Lookups run in field order, so when several views are absent the exception names the
      // earliest in this sequence, starting with action_bar.
      id = com.lihang.R.id.action_bar;
      ActionBarWidget actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.flBirthday;
      FlexboxLayout flBirthday = ViewBindings.findChildViewById(rootView, id);
      if (flBirthday == null) {
        break missingId;
      }

      id = R.id.flDiabetesType;
      FlexboxLayout flDiabetesType = ViewBindings.findChildViewById(rootView, id);
      if (flDiabetesType == null) {
        break missingId;
      }

      id = R.id.flDiagnosisDate;
      FlexboxLayout flDiagnosisDate = ViewBindings.findChildViewById(rootView, id);
      if (flDiagnosisDate == null) {
        break missingId;
      }

      id = R.id.flNickname;
      FlexboxLayout flNickname = ViewBindings.findChildViewById(rootView, id);
      if (flNickname == null) {
        break missingId;
      }

      id = R.id.flPre;
      FlexboxLayout flPre = ViewBindings.findChildViewById(rootView, id);
      if (flPre == null) {
        break missingId;
      }

      id = R.id.flResidency;
      FlexboxLayout flResidency = ViewBindings.findChildViewById(rootView, id);
      if (flResidency == null) {
        break missingId;
      }

      id = R.id.flTreatment;
      FlexboxLayout flTreatment = ViewBindings.findChildViewById(rootView, id);
      if (flTreatment == null) {
        break missingId;
      }

      id = R.id.llBasicInfo;
      RoundLinearLayout llBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBasicInfo == null) {
        break missingId;
      }

      id = R.id.llBirthDayNotice;
      LinearLayout llBirthDayNotice = ViewBindings.findChildViewById(rootView, id);
      if (llBirthDayNotice == null) {
        break missingId;
      }

      id = R.id.llDiagnosisDate;
      RoundLinearLayout llDiagnosisDate = ViewBindings.findChildViewById(rootView, id);
      if (llDiagnosisDate == null) {
        break missingId;
      }

      id = R.id.llHealthInfo;
      RoundLinearLayout llHealthInfo = ViewBindings.findChildViewById(rootView, id);
      if (llHealthInfo == null) {
        break missingId;
      }

      id = R.id.llResidencyNotice;
      LinearLayout llResidencyNotice = ViewBindings.findChildViewById(rootView, id);
      if (llResidencyNotice == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llTreat;
      RoundLinearLayout llTreat = ViewBindings.findChildViewById(rootView, id);
      if (llTreat == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvDiagnosisDate;
      TextView tvDiagnosisDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosisDate == null) {
        break missingId;
      }

      id = R.id.tvDiagnosisType;
      TextView tvDiagnosisType = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosisType == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      RoundTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvNext;
      RoundTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvNicknameTitle;
      TextView tvNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = R.id.tvPre;
      RoundTextView tvPre = ViewBindings.findChildViewById(rootView, id);
      if (tvPre == null) {
        break missingId;
      }

      id = R.id.tvResidenceCountry;
      TextView tvResidenceCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvResidenceCountry == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tvTreatment;
      TextView tvTreatment = ViewBindings.findChildViewById(rootView, id);
      if (tvTreatment == null) {
        break missingId;
      }

      id = R.id.viTag;
      View viTag = ViewBindings.findChildViewById(rootView, id);
      if (viTag == null) {
        break missingId;
      }

      // The root cast happens only after all children were found, so a wrong root class is
      // reported as ClassCastException, not as a missing id.
      return new ActivityProvideMoreInfoBinding((ConstraintLayout) rootView, actionBar, flBirthday,
          flDiabetesType, flDiagnosisDate, flNickname, flPre, flResidency, flTreatment, llBasicInfo,
          llBirthDayNotice, llDiagnosisDate, llHealthInfo, llResidencyNotice, llTitle, llTreat,
          tvBirthday, tvDiagnosisDate, tvDiagnosisType, tvFinish, tvNext, tvNickname, tvNicknameTitle,
          tvPre, tvResidenceCountry, tvTip, tvTitleName, tvTreatment, viTag);
    }
    // For example, if flBirthday is absent, the block exits with id equal to R.id.flBirthday, and
    // getResourceName turns that int into its full package:type/entry name for the message; the id
    // must be known to rootView's resources for this to succeed.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: it either returns a complete binding or throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
