// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the entries of a data set and what line and scatter sets share (colours, values, highlight).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
  protected List<T> mValues;
  private String mLabel;
  protected List<Integer> mColors = new ArrayList<>();
  private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
  private boolean mDrawValues = true;
  private boolean mDrawIcons = true;
  private float mValueTextSize = Utils.convertDpToPixel(17f);
  private int mValueTextColor = Color.BLACK;
  private ValueFormatter mValueFormatter;
  private boolean mHighlightEnabled = true;
  private boolean mVisible = true;
  private int mHighLightColor = Color.rgb(255, 187, 115);
  private float mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
  private boolean mDrawHorizontalHighlightIndicator = true;
  private boolean mDrawVerticalHighlightIndicator = true;
  protected float mYMax = -Float.MAX_VALUE;
  protected float mYMin = Float.MAX_VALUE;
  protected float mXMax = -Float.MAX_VALUE;
  protected float mXMin = Float.MAX_VALUE;

  public DataSet(List<T> values, String label) {
    mValues = values == null ? new ArrayList<>() : values;
    mLabel = label;
    mColors.add(Color.rgb(140, 234, 255));
    calcMinMax();
  }

  @Override
  public void calcMinMax() {
    mYMax = -Float.MAX_VALUE;
    mYMin = Float.MAX_VALUE;
    mXMax = -Float.MAX_VALUE;
    mXMin = Float.MAX_VALUE;
    for (T e : mValues) calcMinMax(e);
  }

  /**
   * Unlike the library, a null entry is not skipped here, so addEntry(null) throws instead of
   * returning false.
   */
  protected void calcMinMax(T e) {
    mXMin = Math.min(mXMin, e.getX());
    mXMax = Math.max(mXMax, e.getX());
    mYMin = Math.min(mYMin, e.getY());
    mYMax = Math.max(mYMax, e.getY());
  }

  public void notifyDataSetChanged() { calcMinMax(); }

  public List<T> getValues() { return mValues; }
  public void setValues(List<T> values) { mValues = values; calcMinMax(); }
  public boolean addEntry(T e) { calcMinMax(e); return mValues.add(e); }
  public boolean removeEntry(T e) { boolean r = mValues.remove(e); if (r) calcMinMax(); return r; }
  public void clear() { mValues.clear(); calcMinMax(); }

  @Override public int getEntryCount() { return mValues.size(); }
  @Override public T getEntryForIndex(int index) { return mValues.get(index); }
  @Override public float getXMin() { return mXMin; }
  @Override public float getXMax() { return mXMax; }
  @Override public float getYMin() { return mYMin; }
  @Override public float getYMax() { return mYMax; }
  @Override public String getLabel() { return mLabel; }
  public void setLabel(String label) { mLabel = label; }

  public List<Integer> getColors() { return mColors; }
  public int getColor() { return mColors.get(0); }
  /** Colours repeat over the entries. */
  public int getColor(int index) { return mColors.get(index % mColors.size()); }
  public void setColors(List<Integer> colors) { mColors = colors; }
  public void setColor(int color) { mColors = new ArrayList<>(); mColors.add(color); }

  @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
  public void setAxisDependency(YAxis.AxisDependency d) { mAxisDependency = d; }
  public boolean isDrawValuesEnabled() { return mDrawValues; }
  public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
  public boolean isDrawIconsEnabled() { return mDrawIcons; }
  public void setDrawIcons(boolean enabled) { mDrawIcons = enabled; }
  public float getValueTextSize() { return mValueTextSize; }
  public void setValueTextSize(float size) { mValueTextSize = Utils.convertDpToPixel(size); }
  public int getValueTextColor() { return mValueTextColor; }
  public void setValueTextColor(int color) { mValueTextColor = color; }
  /**
   * Null until a formatter is set, and setValueFormatter accepts null; the library ignores a null
   * formatter and its getter falls back to a default one, so it never gives null.
   */
  public ValueFormatter getValueFormatter() { return mValueFormatter; }
  public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }
  @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
  public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
  @Override public boolean isVisible() { return mVisible; }
  public void setVisible(boolean visible) { mVisible = visible; }
  public int getHighLightColor() { return mHighLightColor; }
  public void setHighLightColor(int color) { mHighLightColor = color; }
  public float getHighlightLineWidth() { return mHighlightLineWidth; }
  public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlightIndicator; }
  public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlightIndicator = enabled; }
  public boolean isVerticalHighlightIndicatorEnabled() { return mDrawVerticalHighlightIndicator; }
  public void setDrawVerticalHighlightIndicator(boolean enabled) { mDrawVerticalHighlightIndicator = enabled; }
}
