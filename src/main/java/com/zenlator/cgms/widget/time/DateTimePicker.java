/*
 * Fills six number columns from the current time. Years run from 100 before to 100 after the
 * current year, months from 1 to 12 and days up to this month's length. Changing the year or month
 * recomputes the day column's maximum for that month.
 */
package com.zenlator.cgms.widget.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenlator.cgms.databinding.DtLayoutDatePickerBinding;

import java.util.Calendar;

/**
 * Year, month, day, hour, minute and second columns, opening at now; the day column follows the
 * chosen month.
 */
public class DateTimePicker extends FrameLayout {
    private final DtLayoutDatePickerBinding vb;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        vb = DtLayoutDatePickerBinding.inflate(LayoutInflater.from(context), this, true);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        init(vb.npDatetimeYear, year - 100, year + 100, year);
        // Calendar months count from 0, so the column shows them from 1 and fitDays subtracts 1
        // again.
        init(vb.npDatetimeMonth, 1, 12, now.get(Calendar.MONTH) + 1);
        init(vb.npDatetimeDay, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        init(vb.npDatetimeHour, 0, 23, now.get(Calendar.HOUR_OF_DAY));
        init(vb.npDatetimeMinute, 0, 59, now.get(Calendar.MINUTE));
        init(vb.npDatetimeSecond, 0, 59, now.get(Calendar.SECOND));
        vb.npDatetimeYear.setOnValueChangedListener((p, o, n) -> fitDays());
        vb.npDatetimeMonth.setOnValueChangedListener((p, o, n) -> fitDays());
    }

    private static void init(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        // clear drops the time fields, and setting day 1 stops the month from rolling over. A
        // February in a leap year then gives a maximum of 29.
        c.clear();
        c.set(vb.npDatetimeYear.getValue(), vb.npDatetimeMonth.getValue() - 1, 1);
        vb.npDatetimeDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
