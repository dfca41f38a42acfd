// Stand-in for the Android-WheelView library (com.contrarywind, not served): called when a wheel settles.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
