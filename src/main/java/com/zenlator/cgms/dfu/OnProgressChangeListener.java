/*
 * Receives a DFU state code and an overall progress value.
 */
package com.zenlator.cgms.dfu;

public interface OnProgressChangeListener {
    void onStateChange(int state, int progess);
}
