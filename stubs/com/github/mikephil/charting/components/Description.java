// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the text drawn on the chart, by default at its bottom right.
package com.github.mikephil.charting.components;

import android.graphics.Paint;
import android.graphics.PointF;

public class Description extends ComponentBase {
  private String text = "Description Label";
  private PointF mPosition;
  private Paint.Align mTextAlign = Paint.Align.RIGHT;

  public Description() { mTextSize = com.github.mikephil.charting.utils.Utils.convertDpToPixel(8f); }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  /** In pixels; null until set. */
  public PointF getPosition() { return mPosition; }
  public void setPosition(float x, float y) { mPosition = new PointF(x, y); }
  public Paint.Align getTextAlign() { return mTextAlign; }
  public void setTextAlign(Paint.Align align) { mTextAlign = align; }
}
