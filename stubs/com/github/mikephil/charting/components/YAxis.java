// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a Y axis on the left or right side.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
  public enum AxisDependency { LEFT, RIGHT }

  public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

  private final AxisDependency mAxisDependency;
  private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
  private float mSpacePercentTop = 10f;
  private float mSpacePercentBottom = 10f;

  public YAxis(AxisDependency position) {
    mAxisDependency = position;
    mYOffset = 0f;
  }

  public AxisDependency getAxisDependency() { return mAxisDependency; }
  public YAxisLabelPosition getPosition() { return mPosition; }
  public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }

  /** Adds 10 % above and below the data where no custom bound is set. */
  @Override
  public void calculate(float dataMin, float dataMax) {
    float range = Math.abs(dataMax - dataMin);
    if (range == 0f) range = 1f;
    super.calculate(dataMin - range / 100f * mSpacePercentBottom, dataMax + range / 100f * mSpacePercentTop);
  }

  /** Whether labels need room beside the content. */
  public boolean needsOffset() {
    return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
  }
}
