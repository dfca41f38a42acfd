// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the legend; the app only switches it off, so none is drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
