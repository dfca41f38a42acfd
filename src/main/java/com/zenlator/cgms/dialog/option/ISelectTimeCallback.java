/*
 * Callback interface with one no-argument hook, fired when the time selection changes.
 */
package com.zenlator.cgms.dialog.option;

/**
 * 功能：选择时间回调接口
 */
public interface ISelectTimeCallback {

    void onTimeSelectChanged();

}
