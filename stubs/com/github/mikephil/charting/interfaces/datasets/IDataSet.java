// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a labelled list of entries on one Y axis.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
  String getLabel();
  int getEntryCount();
  T getEntryForIndex(int index);
  YAxis.AxisDependency getAxisDependency();
  float getXMin();
  float getXMax();
  float getYMin();
  float getYMax();
  boolean isVisible();
  boolean isHighlightEnabled();
  void calcMinMax();
}
