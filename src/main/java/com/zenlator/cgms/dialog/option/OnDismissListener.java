/*
 * Listener whose onDismiss gets one untyped Object, which implementers must cast to the type the
 * caller passes.
 */
package com.zenlator.cgms.dialog.option;

/**
 * 功能：关闭监听器
 */
public interface OnDismissListener {

    public void onDismiss(Object object);
}
