/*
 * Builds a styled AlertDialog from the dialog_standard layout. Setter gathers texts and listeners.
 * create inflates the layout and shows the title and content only when they are set. It always
 * shows the positive button and shows the cancel button only when it has a listener. Listeners
 * receive the dialog and the standard button constant, so they close it themselves; the positive
 * button dismisses on its own only when it has no listener. Each create call yields a new dialog
 * from the same settings.
 */
package com.zenlator.cgms.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.zenlator.cgms.R;

/**
 * Title, content and one or two buttons, built through Setter. create(0) puts the buttons side by
 * side, create(1) stacks them (positive on top). Buttons do not dismiss by themselves: the
 * listener gets the dialog.
 */
public class StandardDialog extends AlertDialog {
  /**
   * Values for create's style argument. Any value other than BUTTONS_VERTICAL keeps the layout's
   * own arrangement.
   */
  public static final int BUTTONS_HORIZONTAL = 0;
  public static final int BUTTONS_VERTICAL = 1;

  /**
   * Protected, so outside the package and subclasses, instances come from Setter.create.
   */
  protected StandardDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Setter {
    private final Context mContext;
    private String title;
    private String content;
    private String positiveText;
    private String cancelText;
    private DialogInterface.OnClickListener positiveClickListener;
    private DialogInterface.OnClickListener cancelClickListener;
    private DialogInterface.OnDismissListener dismissListener;

    public Setter(Context context) {
      this.mContext = context;
    }

    public Setter title(String title) {
      this.title = title;
      return this;
    }

    public Setter content(String content) {
      this.content = content;
      return this;
    }

    /**
     * A null text makes create fall back to the btn_ok string.
     */
    public Setter setPositive(DialogInterface.OnClickListener listener) {
      return setPositive(null, listener);
    }

    public Setter setPositive(String text, DialogInterface.OnClickListener listener) {
      this.positiveText = text;
      this.positiveClickListener = listener;
      return this;
    }

    /**
     * A null text makes create fall back to btn_cancel. A null listener leaves the cancel button
     * hidden.
     */
    public Setter setCancel(DialogInterface.OnClickListener listener) {
      return setCancel(null, listener);
    }

    public Setter setCancel(String text, DialogInterface.OnClickListener listener) {
      this.cancelText = text;
      this.cancelClickListener = listener;
      return this;
    }

    public Setter setOnDismissListener(DialogInterface.OnDismissListener listener) {
      this.dismissListener = listener;
      return this;
    }

    public StandardDialog create(int style) {
      StandardDialog dialog = new StandardDialog(mContext, R.style.StandardDialog);
      View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_standard, null);
      TextView tvTitle = view.findViewById(R.id.tv_standard_title);
      TextView tvContent = view.findViewById(R.id.tv_standard_content);
      LinearLayout llButtons = view.findViewById(R.id.ll_standard_buttons);
      TextView tvCancel = view.findViewById(R.id.tv_standard_cancel);
      TextView tvPositive = view.findViewById(R.id.tv_standard_positive);
      // Title and content change visibility only when set; otherwise they keep what the layout
      // gives them.
      if (title != null) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
      }
      if (content != null) {
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
      }
      tvPositive.setText(positiveText != null ? positiveText : mContext.getString(R.string.btn_ok));
      // With a listener, the positive button leaves dismissing to it; without one, it just closes
      // the dialog.
      tvPositive.setOnClickListener(v -> {
        if (positiveClickListener != null) {
          positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        } else {
          dialog.dismiss();
        }
      });
      // Cancel appears only with a listener; setting its text alone does not show it.
      if (cancelClickListener != null) {
        tvCancel.setText(cancelText != null ? cancelText : mContext.getString(R.string.btn_cancel));
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(v -> cancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
      }
      // Removing and re-adding the cancel view moves it to the end of the container, below
      // positive, even when it stays hidden. Both views then stretch to full width.
      if (style == BUTTONS_VERTICAL) {
        llButtons.setOrientation(LinearLayout.VERTICAL);
        llButtons.removeView(tvCancel);
        llButtons.addView(tvCancel);
        tvPositive.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvCancel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      }
      if (dismissListener != null) {
        dialog.setOnDismissListener(dismissListener);
      }
      // The inflated layout becomes the dialog's content view.
      dialog.setView(view);
      return dialog;
    }
  }
}
