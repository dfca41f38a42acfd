/*
 * Holds the settings for a TimePickerView: the listener, a custom layout and its hook, which
 * wheels show, the range, the start date, the labels and the centre text colour. Each setter
 * stores its value and returns the builder for chaining. build passes the builder itself to
 * TimePickerView, which reads these package-private fields directly.
 */
package com.zenlator.cgms.dialog.option;

import android.content.Context;

import java.util.Calendar;

/**
 * 功能：时间选择器配置
 */
public class TimePickerBuilder {
    final Context context;
    final OnTimeSelectListener timeSelectListener;
    /**
     * Has no default: setLayoutRes must be called before build, since TimePickerView inflates this
     * resource.
     */
    int layoutRes;
    CustomListener customListener;
    /**
     * Defaults to showing year, month and day only.
     */
    boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * TimePickerView fills null dates with its own range and the current time.
     */
    Calendar startDate, endDate, date;
    /**
     * Six null labels until setLabel is called; the order matches type.
     */
    String[] labels = new String[6];
    /**
     * An Integer, so null means the wheels keep their own colour.
     */
    Integer textColorCenter;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        this.layoutRes = res;
        this.customListener = listener;
        return this;
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public TimePickerBuilder setType(boolean[] type) {
        // Must hold six entries, since TimePickerView reads indexes 0 to 5.
        this.type = type;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
