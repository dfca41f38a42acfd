// Stand-in for com.flyco.roundview.RoundViewDelegate (FlycoRoundView, not served): paints its view's background
// (fill and a 1dp stroke) once a setter is called; no caller sets a radius.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private final GradientDrawable drawable = new GradientDrawable();
    private final int strokeWidth;
    private int backgroundColor, strokeColor;

    public RoundViewDelegate(View view) {
        this.view = view;
        strokeWidth = Math.round(view.getResources().getDisplayMetrics().density);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        apply();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        apply();
    }

    private void apply() {
        drawable.setColor(backgroundColor);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
