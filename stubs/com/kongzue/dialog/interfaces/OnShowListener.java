// Stand-in for the kongzue DialogV3 interface (not served): called when a dialog appears.
package com.kongzue.dialog.interfaces;

import com.kongzue.dialog.util.BaseDialog;

public interface OnShowListener {
    void onShow(BaseDialog dialog);
}
