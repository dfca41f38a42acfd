// Stand-in for com.kongzue.dialog.v3.WaitDialog (kongzue DialogV3, not served): the TipDialog with a spinner, and
// the statics that show and close the one on screen.
package com.kongzue.dialog.v3;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog extends TipDialog {
    private WaitDialog(AppCompatActivity context) {
        super(context);
    }

    public static WaitDialog build(AppCompatActivity context) {
        return new WaitDialog(context);
    }

    public static WaitDialog show(AppCompatActivity context, String message) {
        return showTip(new WaitDialog(context), message, null);
    }

    public static WaitDialog show(AppCompatActivity context, int messageResId) {
        return show(context, context.getString(messageResId));
    }

    public static WaitDialog show(AppCompatActivity context, String message, TYPE type) {
        return showTip(new WaitDialog(context), message, type);
    }

    public static void dismiss() {
        if (current != null) current.doDismiss();
    }
}
