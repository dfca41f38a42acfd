// Stand-in for the kongzue DialogV3 interface (not served): called when a dialog closes.
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
