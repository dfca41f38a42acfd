/*
 * Listener that gets the chosen Date together with the related View.
 */
package com.zenlator.cgms.dialog.option;

import android.view.View;

import java.util.Date;

/**
 * 功能：时间滚动选择监听器
 */
public interface OnTimeSelectListener {
    public void onTimeSelect(Date date, View v);
}
