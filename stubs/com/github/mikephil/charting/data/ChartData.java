// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the data sets of a chart and their ranges per Y axis.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
  protected List<T> mDataSets;
  protected float mXMin;
  protected float mXMax;
  protected float mLeftYMin;
  protected float mLeftYMax;
  protected float mRightYMin;
  protected float mRightYMax;

  public ChartData() {
    this(new ArrayList<>());
  }

  public ChartData(List<T> dataSets) {
    mDataSets = dataSets;
    notifyDataChanged();
  }

  public List<T> getDataSets() { return mDataSets; }
  public int getDataSetCount() { return getDataSets().size(); }
  /**
   * Throws for an index out of range, where the library returns null.
   */
  public T getDataSetByIndex(int index) { return getDataSets().get(index); }

  /**
   * No null check here: the library ignores a null set, while this stub adds it and then throws
   * when notifyDataChanged calls calcMinMax on it.
   */
  public void addDataSet(T d) {
    mDataSets.add(d);
    notifyDataChanged();
  }

  public void notifyDataChanged() {
    float[] l = {Float.MAX_VALUE, -Float.MAX_VALUE};
    float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE};
    mXMin = Float.MAX_VALUE;
    mXMax = -Float.MAX_VALUE;
    for (T set : getDataSets()) {
      set.calcMinMax();
      if (set.getEntryCount() == 0) continue;
      mXMin = Math.min(mXMin, set.getXMin());
      mXMax = Math.max(mXMax, set.getXMax());
      float[] y = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? l : r;
      y[0] = Math.min(y[0], set.getYMin());
      y[1] = Math.max(y[1], set.getYMax());
    }
    // An axis without sets takes the range of the other one.
    if (l[0] == Float.MAX_VALUE) { l = r; }
    if (r[0] == Float.MAX_VALUE) { r = l; }
    mLeftYMin = l[0];
    mLeftYMax = l[1];
    mRightYMin = r[0];
    mRightYMax = r[1];
  }

  public float getXMin() { return mXMin; }
  public float getXMax() { return mXMax; }
  public float getYMin(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftYMin : mRightYMin; }
  public float getYMax(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftYMax : mRightYMax; }

  public int getEntryCount() {
    int n = 0;
    for (T set : getDataSets()) n += set.getEntryCount();
    return n;
  }
}
