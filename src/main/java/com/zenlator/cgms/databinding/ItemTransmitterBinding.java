/*
 * Binds the item_transmitter row, whose root is a SwipeMenuLayout holding a serial-number
 * TextView, pair and unpair StateButtons and a delete TextView. inflate creates the row and passes
 * its root to bind. bind resolves the four children in a fixed order and returns a binding only
 * when all exist; otherwise it throws, naming the first missing id.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.deadline.statebutton.StateButton;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zenlator.cgms.R;

public final class ItemTransmitterBinding implements ViewBinding {
  /**
   * Typed as SwipeMenuLayout, so getRoot returns that type and callers can use its methods without
   * a cast.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  /**
   * Declared as TextView, not StateButton, so only TextView methods are available through this
   * field.
   */
  @NonNull
  public final TextView buttonDelete;

  @NonNull
  public final StateButton buttonPair;

  @NonNull
  public final StateButton buttonUnpair;

  @NonNull
  public final TextView tvSn;

  private ItemTransmitterBinding(@NonNull SwipeMenuLayout rootView, @NonNull TextView buttonDelete,
      @NonNull StateButton buttonPair, @NonNull StateButton buttonUnpair, @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonPair = buttonPair;
    this.buttonUnpair = buttonUnpair;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransmitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransmitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the SwipeMenuLayout root rather than the
    // parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.item_transmitter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; it is reached only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransmitterBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups: button_delete, button_pair, button_unpair, tv_sn. A break leaves id on the
    // first one missing.
    missingId: {
      id = R.id.button_delete;
      TextView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_pair;
      StateButton buttonPair = ViewBindings.findChildViewById(rootView, id);
      if (buttonPair == null) {
        break missingId;
      }

      id = R.id.button_unpair;
      StateButton buttonUnpair = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnpair == null) {
        break missingId;
      }

      // This id comes from the com.zenlator.cgms.lumi.mmol R class, while the other three come
      // from com.zenlator.cgms.R.
      id = com.zenlator.cgms.lumi.mmol.R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a SwipeMenuLayout, even though all four
      // children were found.
      return new ItemTransmitterBinding((SwipeMenuLayout) rootView, buttonDelete, buttonPair,
          buttonUnpair, tvSn);
    }
    // Example: if button_delete is present but button_pair is not, id equals R.id.button_pair and
    // its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
