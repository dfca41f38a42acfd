// Stand-in for com.kongzue.dialog.v3.TipDialog (kongzue DialogV3, not served): a small box with a spinner or a
// success/warning/error mark and a message; one on screen at a time, a tip with a type closes after its tip time.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class TipDialog extends BaseDialog {
    public enum TYPE { SUCCESS, WARNING, ERROR }

    static TipDialog current;
    private String message;
    private TYPE type;
    private int tipTime = 1500;
    private TextView messageView;
    private final Runnable autoDismiss = this::doDismiss;

    TipDialog(AppCompatActivity context) {
        super(context, DialogSettings.tipTheme);
        cancelable = false;
    }

    public static TipDialog build(AppCompatActivity context) {
        return new TipDialog(context);
    }

    public static TipDialog show(AppCompatActivity context, String message, TYPE type) {
        return showTip(new TipDialog(context), message, type);
    }

    public static TipDialog show(AppCompatActivity context, int messageResId, TYPE type) {
        return show(context, context.getString(messageResId), type);
    }

    static <T extends TipDialog> T showTip(T d, String message, TYPE type) {
        TipDialog t = d;
        t.message = message;
        t.type = type;
        t.show();
        return d;
    }

    public TipDialog setTheme(DialogSettings.THEME theme) {
        this.theme = theme;
        refresh();
        return this;
    }

    public TipDialog setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public TipDialog setTip(TYPE type) {
        this.type = type;
        refresh();
        return this;
    }

    public TipDialog setTipTime(int tipTime) {
        this.tipTime = tipTime;
        return this;
    }

    @Override
    public void show() {
        if (current != null && current != this) current.doDismiss();
        current = this;
        super.show();
    }

    @Override
    public void doDismiss() {
        if (current == this) current = null;
        context.getWindow().getDecorView().removeCallbacks(autoDismiss);
        super.doDismiss();
    }

    @Override
    protected View createView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth(dp(120));
        box.setPadding(dp(20), dp(20), dp(20), dp(16));
        box.setBackground(panel());
        if (type == null) {
            box.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(40), dp(40)));
        } else {
            TextView mark = text(type == TYPE.SUCCESS ? "\u2713" : type == TYPE.ERROR ? "\u2715" : "!", 32, box);
            mark.setTextColor(type == TYPE.SUCCESS ? Color.parseColor("#35C759") : type == TYPE.ERROR
                    ? Color.parseColor("#FF3B30") : Color.parseColor("#FF9500"));
            View decor = context.getWindow().getDecorView();
            decor.removeCallbacks(autoDismiss);
            decor.postDelayed(autoDismiss, tipTime);
        }
        messageView = text(message, 14, box);
        messageView.setPadding(0, dp(8), 0, 0);
        return box;
    }

    @Override
    protected void setupWindow(Window window) {
        window.setDimAmount(0f);
    }
}
