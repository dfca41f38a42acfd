// Stand-in for the Android-WheelView library (com.contrarywind, not served): an item that names its own text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
