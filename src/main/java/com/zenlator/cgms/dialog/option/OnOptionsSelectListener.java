/*
 * Listener that gets three int option positions plus the View tied to the selection.
 */
package com.zenlator.cgms.dialog.option;

import android.view.View;

/**
 * 功能：滚动选择监听器
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
