// Stand-in for com.kongzue.dialog.v3.InputDialog (kongzue DialogV3, not served): a message with a text field and OK/cancel.
package com.kongzue.dialog.v3;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.InputInfo;

public class InputDialog extends BaseDialog {
    private DialogSettings.STYLE style = DialogSettings.style;
    private String title, message, okButton, cancelButton, hintText;
    private OnInputDialogButtonClickListener onOk;
    private InputInfo inputInfo;

    private InputDialog(AppCompatActivity context) {
        super(context, DialogSettings.theme);
    }

    public static InputDialog build(AppCompatActivity context) {
        return new InputDialog(context);
    }

    /**
     * The style is stored but createView never reads it, so every style draws the same box in this
     * stub, whereas DialogV3 picks a different layout for each style.
     */
    public InputDialog setStyle(DialogSettings.STYLE style) {
        this.style = style;
        return this;
    }

    public InputDialog setTheme(DialogSettings.THEME theme) {
        this.theme = theme;
        return this;
    }

    public InputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InputDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public InputDialog setOkButton(String text, OnInputDialogButtonClickListener listener) {
        okButton = text;
        onOk = listener;
        return this;
    }

    public InputDialog setCancelButton(String text) {
        cancelButton = text;
        return this;
    }

    public InputDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public InputDialog setInputInfo(InputInfo inputInfo) {
        this.inputInfo = inputInfo;
        return this;
    }

    @Override
    protected View createView() {
        EditText input = new EditText(context);
        input.setHint(hintText);
        input.setTextColor(textColor());
        input.setSingleLine();
        if (inputInfo != null) {
            if (inputInfo.getMAX_LENGTH() > 0)
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputInfo.getMAX_LENGTH())});
            input.setInputType(InputType.TYPE_CLASS_TEXT | inputInfo.getInputType());
        }
        return box(title, message, input, okButton, cancelButton, LinearLayout.HORIZONTAL, v -> {
            if (onOk == null || !onOk.onClick(this, v, input.getText().toString())) doDismiss();
        }, v -> doDismiss());
    }

    @Override
    protected void setupWindow(Window window) {
        centerWidth(window);
    }
}
