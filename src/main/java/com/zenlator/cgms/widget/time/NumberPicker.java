/*
 * Adds nothing to the platform number picker beyond its two constructors. DateTimePicker's init
 * takes this type for its columns.
 */
package com.zenlator.cgms.widget.time;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One column of DateTimePicker.
 */
public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
