/*
 * Shows a bottom dialog of six numeric wheels for year, month, day, hour, minute and second,
 * limited to a start and end time. The constructor splits the start, end and current time into
 * per-column values, and refresh sets each wheel's range. A wheel change stores its value in
 * selected and re-limits the columns after it. returnData turns selected back into a Date for the
 * listener. Callers show, dismiss and call returnData themselves.
 */
package com.zenlator.cgms.dialog.option;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.zenlator.cgms.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 功能：时间选择器，年月日时分秒六个滚轮，按起止时间逐级限定范围
 */
public class TimePickerView {
    /**
     * Columns are indexed 0 to 5 in this order in every array of the class.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[6];
    /**
     * For each column: the range's bound values, the chosen value, and the value at index 0 of the
     * current adapter, which turns a wheel index back into a value.
     */
    private final int[] start = new int[6], end = new int[6], selected = new int[6], low = new int[6];

    TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        View view = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        // The custom listener gets the fresh view before the wheels are looked up.
        if (builder.customListener != null) builder.customListener.customLayout(view);
        Calendar from = builder.startDate, to = builder.endDate, cur = builder.date;
        // A missing start defaults to the start of 1900, a missing end to the last second of 2100,
        // and a missing date to now.
        if (from == null) {
            from = Calendar.getInstance();
            from.set(1900, 0, 1, 0, 0, 0);
        }
        if (to == null) {
            to = Calendar.getInstance();
            to.set(2100, 11, 31, 23, 59, 59);
        }
        if (cur == null) cur = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            start[i] = value(from, i);
            end[i] = value(to, i);
            selected[i] = value(cur, i);
            final int column = i;
            wheels[i] = view.findViewById(IDS[i]);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setLabel(builder.labels[i]);
            if (builder.textColorCenter != null) wheels[i].setTextColorCenter(builder.textColorCenter);
            // A wheel change turns its index into a value through low, then re-limits only the
            // later columns.
            wheels[i].setOnItemSelectedListener(index -> {
                selected[column] = low[column] + index;
                refresh(column + 1);
            });
        }
        // Sets every wheel's range once all arrays are filled.
        refresh(0);
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static int value(Calendar c, int i) {
        // Calendar counts months from 0, so column 1 is shifted to 1..12 to match the wheel.
        // daysInMonth and returnData subtract the shift again.
        return c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    /** Re-limits columns from the given one on, each bound only while all columns before it sit on that bound. */
    private void refresh(int from) {
        // atStart and atEnd track whether every earlier column sits on the start or end bound.
        // Example: for a range from 2020-03-15 to 2024-06-10 with year 2020, month is limited to
        // 3..12; month 3 gives day 15..31, and month 4 gives day 1..30.
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            // Month and day start at 1 and the others at 0; minute and second both end at 59.
            int min = i == 0 ? start[0] : i == 1 || i == 2 ? 1 : 0;
            int max = i == 0 ? end[0] : i == 1 ? 12 : i == 2 ? daysInMonth() : i == 3 ? 23 : 59;
            int lo = atStart ? Math.max(min, start[i]) : min;
            int hi = atEnd ? Math.min(max, end[i]) : max;
            if (i >= from) {
                // A value outside the new range is clamped, for example day 31 becomes 30 on a
                // move to April, and the wheel is rebuilt on it.
                selected[i] = Math.max(lo, Math.min(selected[i], hi));
                low[i] = lo;
                wheels[i].setAdapter(new NumericAdapter(lo, hi));
                wheels[i].setCurrentItem(selected[i] - lo);
            }
            // Uses the updated selected value, so the next column is bounded only when this one
            // sits exactly on the bound.
            atStart &= selected[i] == start[i];
            atEnd &= selected[i] == end[i];
        }
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Uses day 1, so the selected day cannot roll the date into another month before the
        // maximum is read.
        c.set(selected[0], selected[1] - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Shifts the month back to Calendar's 0-based form; clear leaves the milliseconds at zero.
        c.set(selected[0], selected[1] - 1, selected[2], selected[3], selected[4], selected[5]);
        Date date = c.getTime();
        // The second argument is always null here.
        if (builder.timeSelectListener != null) builder.timeSelectListener.onTimeSelect(date, null);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Maps wheel index i to the value min + i, so index 0 is the lowest allowed value.
     */
    private static final class NumericAdapter implements WheelAdapter<Integer> {
        private final int min, max;

        NumericAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            return min + index;
        }

        @Override
        public int indexOf(Integer o) {
            return o - min;
        }
    }
}
