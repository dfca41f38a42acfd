// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): maps values of one axis to pixels of the content area.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class Transformer {
  private final Matrix mValueToPixel = new Matrix();
  private final Matrix mPixelToValue = new Matrix();

  /** x from lowX over rangeX, y from minY over rangeY, onto content. */
  public void prepare(RectF content, float lowX, float rangeX, float minY, float rangeY) {
    float sx = content.width() / rangeX;
    float sy = content.height() / rangeY;
    mValueToPixel.setValues(new float[] {
        sx, 0, content.left - lowX * sx,
        0, -sy, content.bottom + minY * sy,
        0, 0, 1});
    mValueToPixel.invert(mPixelToValue);
  }

  public Matrix getValueMatrix() {
    return mValueToPixel;
  }

  public void pointValuesToPixel(float[] pts) {
    mValueToPixel.mapPoints(pts);
  }

  public void pixelsToValue(float[] pixels) {
    mPixelToValue.mapPoints(pixels);
  }
}
