// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): marks or icons at single points. As in the app's
// build of the library, an attached set is drawn on the line (at the Y of the nearest line entry) instead of at its own Y.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;
import java.util.List;

public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
  private float mShapeSize = Utils.convertDpToPixel(15f);
  private boolean mAttachedToLineDataSet = true;

  public ScatterDataSet(List<Entry> values, String label) {
    super(values, label);
  }

  public float getScatterShapeSize() { return mShapeSize; }
  public void setScatterShapeSize(float size) { mShapeSize = Utils.convertDpToPixel(size); }
  public boolean isAttachedToLineDataSet() { return mAttachedToLineDataSet; }
  public void setAttachedToLineDataSet(boolean attached) { mAttachedToLineDataSet = attached; }
}
