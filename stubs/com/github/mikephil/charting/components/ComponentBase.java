// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): enabled flag, offsets and text of a chart part.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
  protected boolean mEnabled = true;
  protected float mXOffset = Utils.convertDpToPixel(5f);
  protected float mYOffset = Utils.convertDpToPixel(5f);
  protected float mTextSize = Utils.convertDpToPixel(10f);
  protected int mTextColor = Color.BLACK;

  public boolean isEnabled() { return mEnabled; }
  public void setEnabled(boolean enabled) { mEnabled = enabled; }
  public float getXOffset() { return mXOffset; }
  public void setXOffset(float dp) { mXOffset = Utils.convertDpToPixel(dp); }
  public float getYOffset() { return mYOffset; }
  public void setYOffset(float dp) { mYOffset = Utils.convertDpToPixel(dp); }
  /** In pixels. */
  public float getTextSize() { return mTextSize; }
  /** In dp, kept within 6..24. */
  public void setTextSize(float size) { mTextSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size))); }
  public int getTextColor() { return mTextColor; }
  public void setTextColor(int color) { mTextColor = color; }
}
