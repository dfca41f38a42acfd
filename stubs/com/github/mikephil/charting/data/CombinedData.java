// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): line and scatter data of one chart, drawn in that order.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
  private LineData mLineData;
  private ScatterData mScatterData;

  public void setData(LineData data) {
    mLineData = data;
    notifyDataChanged();
  }

  public void setData(ScatterData data) {
    mScatterData = data;
    notifyDataChanged();
  }

  public LineData getLineData() { return mLineData; }
  public ScatterData getScatterData() { return mScatterData; }

  /** Index 0 the line data, 1 the scatter data (null where not set). */
  public ChartData<?> getDataByIndex(int index) {
    return index == 0 ? mLineData : mScatterData;
  }

  @Override
  public List<IDataSet<? extends Entry>> getDataSets() {
    List<IDataSet<? extends Entry>> all = new ArrayList<>();
    if (mLineData != null) all.addAll(mLineData.getDataSets());
    if (mScatterData != null) all.addAll(mScatterData.getDataSets());
    return all;
  }
}
