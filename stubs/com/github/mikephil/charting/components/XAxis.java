// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the X axis, labels above or below the content.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
  public enum XAxisPosition { TOP, BOTTOM }

  private XAxisPosition mPosition = XAxisPosition.TOP;

  public XAxisPosition getPosition() { return mPosition; }
  public void setPosition(XAxisPosition pos) { mPosition = pos; }
}
