/*
 * Callback interface that hands a View to the implementer so it can set up a custom layout.
 */
package com.zenlator.cgms.dialog.option;

import android.view.View;

/**
 * 功能：自定义布局监听器
 */
public interface CustomListener {
    void customLayout(View v);
}
