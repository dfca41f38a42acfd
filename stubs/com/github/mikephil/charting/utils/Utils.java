// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): dp conversion and text measuring.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Utils {
  private static float density = 1f;

  public static void init(Context context) {
    density = context.getResources().getDisplayMetrics().density;
  }

  public static float convertDpToPixel(float dp) {
    return dp * density;
  }

  public static int calcTextWidth(Paint paint, String text) {
    return (int) paint.measureText(text);
  }

  public static int calcTextHeight(Paint paint, String text) {
    Rect r = new Rect();
    paint.getTextBounds(text, 0, text.length(), r);
    return r.height();
  }
}
