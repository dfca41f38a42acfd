/*
 * Binds the views of the fragment_event_v2 layout (an action bar, a ScrollTab indicator, a history
 * title and a ViewPager2) to final fields under a LinearLayout root. Both inflate overloads end in
 * bind. bind looks up each child by id in a fixed order and builds the object only when all four
 * are found. Otherwise it throws with the resource name of the first id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zenlator.cgms.R;
import com.zenlator.cgms.widget.tab.ScrollTab;

public final class FragmentEventV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutActionbar;

  @NonNull
  public final ScrollTab stIndicator;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final ViewPager2 vpEventContent;

  private FragmentEventV2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutActionbar, @NonNull ScrollTab stIndicator,
      @NonNull TextView tvHistoryTitle, @NonNull ViewPager2 vpEventContent) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.stIndicator = stIndicator;
    this.tvHistoryTitle = tvHistoryTitle;
    this.vpEventContent = vpEventContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use the parent's layout
    // parameters without adding the view, and the adding is done by hand below. A true
    // attachToParent with a null parent therefore fails in addView.
    View root = inflater.inflate(R.layout.fragment_event_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The action bar id is read from the R class of the com.zenlator.cgms.lumi.mmol package,
      // while the other three ids come from this package's R.
      id = com.zenlator.cgms.lumi.mmol.R.id.layout_actionbar;
      ConstraintLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.stIndicator;
      ScrollTab stIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stIndicator == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.vp_event_content;
      ViewPager2 vpEventContent = ViewBindings.findChildViewById(rootView, id);
      if (vpEventContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new FragmentEventV2Binding((LinearLayout) rootView, layoutActionbar, stIndicator,
          tvHistoryTitle, vpEventContent);
    }
    // Reached only through a break, when id holds the lookup that returned null; getResourceName
    // turns it into a package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
