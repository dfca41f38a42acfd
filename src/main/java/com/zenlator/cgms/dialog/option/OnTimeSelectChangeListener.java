/*
 * Callback that gets the newly selected Date each time the time selection changes.
 */
package com.zenlator.cgms.dialog.option;

import java.util.Date;

/**
 * 功能：时间滚动选择回调接口
 */
public interface OnTimeSelectChangeListener {
    public void onTimeSelectChanged(Date date);
}
