// Stand-in for com.kongzue.dialog.v3.CustomDialog (kongzue DialogV3, not served): shows a layout of the app,
// bound by the caller, centred or at the bottom.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class CustomDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int layoutResId;
    private final OnBindView onBindView;
    private int styleId;
    private RelativeLayout.LayoutParams customLayoutParams;
    private ALIGN align = ALIGN.DEFAULT;

    private CustomDialog(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        super(context, DialogSettings.theme);
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(context, layoutResId, onBindView);
    }

    public CustomDialog setCustomDialogStyleId(int styleId) {
        this.styleId = styleId;
        return this;
    }

    public RelativeLayout.LayoutParams getCustomLayoutParams() {
        return customLayoutParams;
    }

    public void setCustomLayoutParams(RelativeLayout.LayoutParams params) {
        customLayoutParams = params;
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    @Override
    protected View createView() {
        Context ctx = styleId != 0 ? new ContextThemeWrapper(context, styleId) : context;
        View v = LayoutInflater.from(ctx).inflate(layoutResId, null);
        if (v.getBackground() == null) {
            TypedArray a = ctx.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            v.setBackgroundColor(a.getColor(0, 0xFFFFFFFF));
            a.recycle();
        }
        if (onBindView != null) onBindView.onBind(this, v);
        return v;
    }

    @Override
    protected void setupWindow(Window window) {
        window.setGravity(align == ALIGN.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
        if (customLayoutParams != null) window.setLayout(customLayoutParams.width, customLayoutParams.height);
        else if (align == ALIGN.DEFAULT) centerWidth(window);
    }
}
