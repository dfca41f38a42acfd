/*
 * Binds an item_glucose_history_bg row: a LinearLayout root with description, time and value
 * TextViews and a divider View. inflate() builds the row and passes it to bind(). bind() resolves
 * the four children in order and throws a NullPointerException naming the first one missing. All
 * four ids come from another package's R class, so they resolve only if the inflated layout uses
 * those same values. llContainer is the root itself.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;

public final class ItemGlucoseHistoryBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvGlucoseDescribe;

  @NonNull
  public final TextView tvGlucoseTime;

  @NonNull
  public final TextView tvGlucoseValue;

  @NonNull
  public final View viDivider;

  private ItemGlucoseHistoryBgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull TextView tvGlucoseDescribe,
      @NonNull TextView tvGlucoseTime, @NonNull TextView tvGlucoseValue, @NonNull View viDivider) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvGlucoseDescribe = tvGlucoseDescribe;
    this.tvGlucoseTime = tvGlucoseTime;
    this.tvGlucoseValue = tvGlucoseValue;
    this.viDivider = viDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlucoseHistoryBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlucoseHistoryBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent for its layout params but is attached, if at all, only by
    // the addView below. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_glucose_history_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlucoseHistoryBgBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    LinearLayout llContainer = (LinearLayout) rootView;

    // llContainer needs no lookup; it is the root cast above, done before any child search.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. With both tvGlucoseTime and viDivider
      // missing, the break happens at tvGlucoseTime, and only that name appears in the message.
      id = com.zenlator.cgms.lumi.mmol.R.id.tvGlucoseDescribe;
      TextView tvGlucoseDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseDescribe == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tvGlucoseTime;
      TextView tvGlucoseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseTime == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tvGlucoseValue;
      TextView tvGlucoseValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseValue == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.viDivider;
      View viDivider = ViewBindings.findChildViewById(rootView, id);
      if (viDivider == null) {
        break missingId;
      }

      return new ItemGlucoseHistoryBgBinding((LinearLayout) rootView, llContainer, tvGlucoseDescribe,
          tvGlucoseTime, tvGlucoseValue, viDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
