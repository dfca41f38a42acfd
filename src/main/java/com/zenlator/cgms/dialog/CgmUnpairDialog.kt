/*
 * Offers a show entry point with CgmToastDialog's parameters; its body builds a WaitDialog for the
 * activity.
 */
package com.zenlator.cgms.dialog

import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.manager.model.CgmModel

object CgmUnpairDialog {
    fun show(activity: AppCompatActivity, model: CgmModel, operation: Int, high: Int = 0) {
        val waitDialog = WaitDialog.build(activity)
    }
}
