// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): range, labels, grid and limit lines of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
  protected ValueFormatter mAxisValueFormatter;
  private int mGridColor = Color.GRAY;
  private float mGridLineWidth = 1f;
  private int mAxisLineColor = Color.GRAY;
  private float mAxisLineWidth = 1f;
  protected boolean mDrawGridLines = true;
  protected boolean mDrawAxisLine = true;
  protected boolean mDrawLabels = true;
  private DashPathEffect mGridDashPathEffect;
  private int mLabelCount = 6;
  private boolean mForceLabels;
  private float mGranularity = 1f;
  private boolean mGranularityEnabled;
  protected boolean mCustomAxisMin;
  protected boolean mCustomAxisMax;
  public float mAxisMinimum;
  public float mAxisMaximum;
  public float mAxisRange;
  /** Label values of the last {@link #computeEntries}. */
  public float[] mEntries = new float[0];
  public int mDecimals;
  protected final List<LimitLine> mLimitLines = new ArrayList<>();

  public AxisBase() {
    mTextSize = Utils.convertDpToPixel(10f);
  }

  public int getGridColor() { return mGridColor; }
  public void setGridColor(int color) { mGridColor = color; }
  public float getGridLineWidth() { return mGridLineWidth; }
  public void setGridLineWidth(float width) { mGridLineWidth = Utils.convertDpToPixel(width); }
  public int getAxisLineColor() { return mAxisLineColor; }
  public float getAxisLineWidth() { return mAxisLineWidth; }
  public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
  public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
  public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
  public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
  public boolean isDrawLabelsEnabled() { return mDrawLabels; }
  public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
  public void setGridDashedLine(DashPathEffect effect) { mGridDashPathEffect = effect; }
  public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }

  public int getLabelCount() { return mLabelCount; }
  public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); mForceLabels = false; }
  public void setLabelCount(int count, boolean force) { setLabelCount(count); mForceLabels = force; }
  public boolean isForceLabelsEnabled() { return mForceLabels; }
  public float getGranularity() { return mGranularity; }
  public void setGranularity(float granularity) { mGranularity = granularity; mGranularityEnabled = true; }
  public boolean isGranularityEnabled() { return mGranularityEnabled; }

  /**
   * Null until a formatter is set in this stub; the library's getter never gives null and falls
   * back to a default formatter that follows the axis decimals.
   */
  public ValueFormatter getValueFormatter() { return mAxisValueFormatter; }
  public void setValueFormatter(ValueFormatter f) { mAxisValueFormatter = f; }

  public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
  public void removeAllLimitLines() { mLimitLines.clear(); }
  public List<LimitLine> getLimitLines() { return mLimitLines; }

  public float getAxisMinimum() { return mAxisMinimum; }
  public float getAxisMaximum() { return mAxisMaximum; }
  public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; mAxisRange = Math.abs(mAxisMaximum - min); }
  public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; mAxisRange = Math.abs(max - mAxisMinimum); }
  public void resetAxisMinimum() { mCustomAxisMin = false; }
  public void resetAxisMaximum() { mCustomAxisMax = false; }

  /** Takes the data range where no custom bound is set. */
  public void calculate(float dataMin, float dataMax) {
    // The library's calculate also takes the axis space setting off the minimum and adds it to the
    // maximum; this stub has no such setting and uses the data range as given, so only the YAxis
    // override pads it.
    float min = mCustomAxisMin ? mAxisMinimum : dataMin;
    float max = mCustomAxisMax ? mAxisMaximum : dataMax;
    if (Math.abs(max - min) == 0f) { max = max + 1f; min = min - 1f; }
    mAxisMinimum = min;
    mAxisMaximum = max;
    mAxisRange = Math.abs(max - min);
  }

  /** Label values for min..max: evenly spread when forced, else at round steps of at least the granularity. */
  public void computeEntries(float min, float max) {
    int count = mLabelCount;
    double range = Math.abs(max - min);
    if (count == 0 || range <= 0 || Double.isInfinite(range)) {
      mEntries = new float[0];
      mDecimals = 0;
      return;
    }
    double interval = roundToNextSignificant(range / count);
    if (mGranularityEnabled && interval < mGranularity) interval = mGranularity;
    double magnitude = roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
    if ((int) (interval / magnitude) > 5) interval = Math.floor(10 * magnitude);
    if (mForceLabels) {
      interval = range / (count - 1);
      mEntries = new float[count];
      for (int i = 0; i < count; i++) mEntries[i] = (float) (min + i * interval);
    } else {
      double first = interval == 0 ? 0 : Math.ceil(min / interval) * interval;
      double last = interval == 0 ? 0 : Math.floor(max / interval) * interval;
      int n = interval == 0 ? 0 : (int) Math.round((last - first) / interval) + 1;
      mEntries = new float[Math.max(0, n)];
      for (int i = 0; i < n; i++) mEntries[i] = (float) (first + i * interval);
    }
    mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(roundToNextSignificant(interval))) : 0;
  }

  /**
   * An index outside mEntries throws here, whereas the library returns an empty string for it.
   */
  public String getFormattedLabel(int index) {
    float v = mEntries[index];
    if (mAxisValueFormatter != null) return mAxisValueFormatter.getFormattedValue(v);
    return String.format(java.util.Locale.getDefault(), "%." + mDecimals + "f", v);
  }

  private static double roundToNextSignificant(double number) {
    if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) return 0;
    float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
    int pw = 1 - (int) d;
    float magnitude = (float) Math.pow(10, pw);
    return Math.round(number * magnitude) / magnitude;
  }
}
