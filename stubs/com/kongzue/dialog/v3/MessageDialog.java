// Stand-in for com.kongzue.dialog.v3.MessageDialog (kongzue DialogV3, not served): title, message, OK and cancel buttons.
package com.kongzue.dialog.v3;

import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class MessageDialog extends BaseDialog {
    private final String title, message, okButton, cancelButton;
    private int buttonOrientation = LinearLayout.HORIZONTAL;
    private OnDialogButtonClickListener onOk, onCancel;

    private MessageDialog(AppCompatActivity context, String title, String message, String okButton, String cancelButton) {
        super(context, DialogSettings.theme);
        this.title = title;
        this.message = message;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton, String cancelButton) {
        MessageDialog d = new MessageDialog(context, title, message, okButton, cancelButton);
        d.show();
        return d;
    }

    public MessageDialog setButtonOrientation(int orientation) {
        buttonOrientation = orientation;
        refresh();
        return this;
    }

    public MessageDialog setTheme(DialogSettings.THEME theme) {
        this.theme = theme;
        refresh();
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        onOk = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        onCancel = listener;
        return this;
    }

    @Override
    protected View createView() {
        return box(title, message, null, okButton, cancelButton, buttonOrientation,
                v -> click(onOk, v), v -> click(onCancel, v));
    }

    private void click(OnDialogButtonClickListener listener, View v) {
        if (listener == null || !listener.onClick(this, v)) doDismiss();
    }

    @Override
    protected void setupWindow(Window window) {
        centerWidth(window);
    }
}
