/*
 * Declares a single no-argument callback for dialog dismissal.
 */
package com.zenlator.cgms.dialog;

public interface DialogDismissListener {
    void onDismiss();
}
