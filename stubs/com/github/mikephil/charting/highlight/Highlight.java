// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the selected entry (data index 0 = lines, 1 = scatter).
package com.github.mikephil.charting.highlight;

public class Highlight {
  private final float mX;
  private final float mY;
  private final int mDataIndex;
  private final int mDataSetIndex;

  public Highlight(float x, float y, int dataIndex, int dataSetIndex) {
    mX = x;
    mY = y;
    mDataIndex = dataIndex;
    mDataSetIndex = dataSetIndex;
  }

  public float getX() { return mX; }
  public float getY() { return mY; }
  public int getDataIndex() { return mDataIndex; }
  public int getDataSetIndex() { return mDataSetIndex; }

  public boolean equalTo(Highlight h) {
    return h != null && h.mX == mX && h.mDataIndex == mDataIndex && h.mDataSetIndex == mDataSetIndex;
  }
}
