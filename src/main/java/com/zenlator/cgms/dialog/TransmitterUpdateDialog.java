/*
 * Modal dialog that shows firmware update progress, built through the nested Setter, which
 * inflates the layout and hands its views to the dialog. changeState switches between an updating
 * panel with a progress bar and a completion panel. Completion first animates the bar to 100 and
 * only then swaps the panels. setProgress moves the bar only while the dialog is in the updating
 * state.
 */
package com.zenlator.cgms.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.zenlator.cgms.R;
import com.zenlator.cgms.widget.HorizonProgressBar;

public class TransmitterUpdateDialog extends AlertDialog {
  public static final int STATE_UPDATING = 1;
  public static final int STATE_COMPLETE = 2;

  /**
   * Starts at 0, which matches neither constant, so setProgress does nothing until
   * changeState(STATE_UPDATING) is called.
   */
  private int currentStates;

  /**
   * Holds the views; it stays null with the single-argument constructor, so instances must come
   * from Setter.create before setProgress or changeState is used.
   */
  private Setter setter = null;

  protected TransmitterUpdateDialog(@NonNull Context context) {
    super(context);
  }

  protected TransmitterUpdateDialog(@NonNull Context context, int themeResId,Setter setter) {
    super(context, themeResId);
    this.setter=setter;

  }

  public void setProgress(int progress) {
    if (currentStates == STATE_UPDATING)
      setter.pbUpdate.setProgress(progress);
  }

  public int getState() {
    return currentStates;
  }

  public TransmitterUpdateDialog changeState(int state, Boolean needPair) {
    // The state is stored before validation, so an unknown value is kept even though the call then
    // throws; setting COMPLETE here also stops setProgress from moving the bar during the
    // animation.
    currentStates = state;
    if (state == STATE_UPDATING) {
      setter.layoutUpdating.setVisibility(View.VISIBLE);
      setter.layoutComplete.setVisibility(View.INVISIBLE);
    } else if (state == STATE_COMPLETE) {
      // Animates from the current value to 100 over 3 seconds (for example from 60 it steps
      // through 61..100) and swaps the panels when it ends.
      ValueAnimator valueAnimator = ValueAnimator.ofInt(setter.pbUpdate.getProgress(), 100);
      valueAnimator.setDuration(3000);
      valueAnimator.addUpdateListener(animation -> setter.pbUpdate.setProgress((Integer) animation.getAnimatedValue()));
      valueAnimator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          setter.layoutUpdating.setVisibility(View.INVISIBLE);
          setter.layoutComplete.setVisibility(View.VISIBLE);
          // needPair is unboxed here, so it must not be null; the reboot hint shows only when
          // pairing is needed.
          if (needPair) {
            setter.tvReboot.setVisibility(View.VISIBLE);
          } else {
            setter.tvReboot.setVisibility(View.INVISIBLE);
          }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
      });
      valueAnimator.start();
    } else
      throw new IllegalArgumentException("please use argument defined in" + getClass().getName());
    return this;
  }

  public static class Setter {
    private final Context mContext;
    private TransmitterUpdateDialog mStandardDialog;
    public ConstraintLayout layoutUpdating;
    public ConstraintLayout layoutComplete;
    public TextView tvReboot;
    public HorizonProgressBar pbUpdate;
    private DialogInterface.OnClickListener positiveClickListener;

    public Setter(Context context) {
      this.mContext = context;
    }

    public Setter setPositive(DialogInterface.OnClickListener positiveClickListener) {
      this.positiveClickListener = positiveClickListener;
      return this;
    }

    public TransmitterUpdateDialog create() {
      // The dialog keeps this Setter and reads its public view fields.
      mStandardDialog = new TransmitterUpdateDialog(mContext, R.style.StandardDialog,this);
      View view = LayoutInflater.from(mContext).inflate(R.layout.transmitter_update_dialog, null);
      TextView buttonConfirm = view.findViewById(R.id.button_confirm);
      pbUpdate = view.findViewById(R.id.pb_update);
      layoutUpdating = view.findViewById(R.id.layout_updating);
      tvReboot = view.findViewById(R.id.tv_reboot);
      // The reboot text is filled in only when a top activity exists; otherwise the layout's own
      // text remains.
      if (ActivityUtils.getTopActivity() != null) {
        tvReboot.setText(ActivityUtils.getTopActivity().getString(R.string.update_reboot, AppUtils.getAppName()));
      }
      layoutComplete = view.findViewById(R.id.layout_complete);
      // The listener is read at create time, so setPositive must be called before create to take
      // effect.
      if (positiveClickListener != null) {
        buttonConfirm.setOnClickListener(v -> positiveClickListener.onClick(mStandardDialog, DialogInterface.BUTTON_POSITIVE));
      }
      mStandardDialog.setView(view);
      // Not cancelable, so back presses and outside touches do not close it.
      mStandardDialog.setCancelable(false);
      return mStandardDialog;
    }
  }
}
