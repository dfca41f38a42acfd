// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a line set with circles and fill. As in the app's
// build of the library, circle colours and a six-colour fill go by zone: below, inside and above the chart's grid band.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
  public enum Mode { LINEAR, CUBIC_BEZIER }

  private Mode mMode = Mode.LINEAR;
  private float mLineWidth = Utils.convertDpToPixel(2.5f);
  private List<Integer> mCircleColors = new ArrayList<>();
  private float mCircleRadius = Utils.convertDpToPixel(8f);
  private float mCircleHoleRadius = Utils.convertDpToPixel(4f);
  private boolean mDrawCircles = true;
  private boolean mDrawCircleHole = true;
  private boolean mDrawFilled;
  private int mFillColor = Color.rgb(140, 234, 255);
  private int mFillAlpha = 85;
  private List<Integer> mFillColors;
  private IFillFormatter mFillFormatter;

  public LineDataSet(List<Entry> values, String label) {
    super(values, label);
    mCircleColors.add(Color.rgb(140, 234, 255));
  }

  public Mode getMode() { return mMode; }
  public void setMode(Mode mode) { mMode = mode; }
  public float getLineWidth() { return mLineWidth; }
  /** In dp, kept within 0..10. */
  public void setLineWidth(float width) { mLineWidth = Utils.convertDpToPixel(Math.max(0f, Math.min(10f, width))); }
  public List<Integer> getCircleColors() { return mCircleColors; }
  public void setCircleColors(List<Integer> colors) { mCircleColors = colors; }
  public float getCircleRadius() { return mCircleRadius; }
  public void setCircleRadius(float radius) { mCircleRadius = Utils.convertDpToPixel(radius); }
  public float getCircleHoleRadius() { return mCircleHoleRadius; }
  public boolean isDrawCirclesEnabled() { return mDrawCircles; }
  public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
  public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }
  public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }
  public boolean isDrawFilledEnabled() { return mDrawFilled; }
  public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
  public int getFillColor() { return mFillColor; }
  public void setFillColor(int color) { mFillColor = color; }
  public int getFillAlpha() { return mFillAlpha; }
  public void setFillAlpha(int alpha) { mFillAlpha = alpha; }
  /** Two colours per zone, bottom to top: a gradient within each zone of the grid band. */
  public List<Integer> getFillColors() { return mFillColors; }
  public void setFillColors(List<Integer> colors) { mFillColors = colors; }
  public IFillFormatter getFillFormatter() { return mFillFormatter; }
  public void setFillFormatter(IFillFormatter f) { mFillFormatter = f; }
}
