/*
 * Wraps the fragment_new_sensor layout in an object with typed fields for its views. inflate
 * builds the view tree from that layout and can add it to a parent. It then hands the tree to
 * bind, which looks up five required children by id and builds the holder. A missing child makes
 * bind throw a NullPointerException naming the resource, so a holder is never built with a null
 * field.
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

import com.zenlator.cgms.R;

public final class FragmentNewSensorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonNewSensor;

  @NonNull
  public final TextView buttonOldSensor;

  @NonNull
  public final LinearLayout llNewOrUsed;

  @NonNull
  public final TextView tvSensorRecognize;

  @NonNull
  public final LinearLayout txtConfirmTitle;

  /**
   * Private, so every instance comes from bind after all five children were found non-null.
   */
  private FragmentNewSensorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonNewSensor, @NonNull TextView buttonOldSensor,
      @NonNull LinearLayout llNewOrUsed, @NonNull TextView tvSensorRecognize,
      @NonNull LinearLayout txtConfirmTitle) {
    this.rootView = rootView;
    this.buttonNewSensor = buttonNewSensor;
    this.buttonOldSensor = buttonOldSensor;
    this.llNewOrUsed = llNewOrUsed;
    this.tvSensorRecognize = tvSensorRecognize;
    this.txtConfirmTitle = txtConfirmTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches because inflating with attach set to true would return the parent,
    // not the layout root. The root is added by hand below, so bind always receives the layout's
    // own root, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_new_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSensorBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.button_new_sensor;
      TextView buttonNewSensor = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewSensor == null) {
        break missingId;
      }

      id = R.id.button_old_sensor;
      TextView buttonOldSensor = ViewBindings.findChildViewById(rootView, id);
      if (buttonOldSensor == null) {
        break missingId;
      }

      id = R.id.ll_new_or_used;
      LinearLayout llNewOrUsed = ViewBindings.findChildViewById(rootView, id);
      if (llNewOrUsed == null) {
        break missingId;
      }

      id = R.id.tv_sensor_recognize;
      TextView tvSensorRecognize = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorRecognize == null) {
        break missingId;
      }

      id = R.id.txt_confirm_title;
      LinearLayout txtConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentNewSensorBinding((ConstraintLayout) rootView, buttonNewSensor,
          buttonOldSensor, llNewOrUsed, tvSensorRecognize, txtConfirmTitle);
    }
    // Reached only by a break; getResourceName gives the full package:type/name string of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
