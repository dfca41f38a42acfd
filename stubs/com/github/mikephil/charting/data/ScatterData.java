// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the scatter sets of a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import java.util.List;

public class ScatterData extends ChartData<IScatterDataSet> {
  public ScatterData() {
  }

  public ScatterData(List<IScatterDataSet> dataSets) {
    super(dataSets);
  }
}
