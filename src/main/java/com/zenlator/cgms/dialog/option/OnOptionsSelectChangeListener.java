/*
 * Callback that gets three int option positions each time the option selection changes.
 */
package com.zenlator.cgms.dialog.option;

/**
 * 功能：滚轮选择选项回调接口
 */
public interface OnOptionsSelectChangeListener {
    public void onOptionsSelectChanged(int options1, int option2, int options3);
}
