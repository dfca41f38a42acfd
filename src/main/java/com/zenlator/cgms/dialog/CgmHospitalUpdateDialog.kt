/*
 * Shows at most one hospital-update dialog at a time: mUpdateDialogShowimg is raised on show and
 * cleared by the dismiss listener, so repeat calls while it is open return early.
 */
package com.zenlator.cgms.dialog

import android.view.Gravity

import androidx.appcompat.app.AppCompatActivity

import com.zenlator.cgms.R
import com.zenlator.cgms.widget.CgmBaseDialog

object CgmHospitalUpdateDialog {
    var dialog: CgmBaseDialog? = null
    var mUpdateDialogShowimg = false
    /**
     * Does nothing when no dialog has been built yet.
     */
    fun dismiss() {
        dialog?.dismiss()
    }
    fun  showUpdate(context: AppCompatActivity, onOk: () -> Unit, onCancel: () -> Unit) {
        if (mUpdateDialogShowimg) return
        mUpdateDialogShowimg = true
        dialog = CgmBaseDialog.DateBuilder().setContentView(R.layout.dialog_hospital_update)
            .setCancelable(true).setAlpha(1.0f).setAutoDismiss(false)
            .setGravity(Gravity.CENTER).build()
        dialog?.setOnDialogDissmissListener { mUpdateDialogShowimg = false }
        // Each button runs its callback first, then dismisses, which clears the flag through the
        // listener above.
        dialog?.setListener(R.id.bt_ok) { dialog, v ->
            onOk.invoke()
            dialog?.dismiss()
        }
        ?.setListener(R.id.bt_cancel) { dialog, v ->
            onCancel.invoke()
            dialog?.dismiss()
        }
        ?.showAllowingStateLoss(context.supportFragmentManager, "d3")

    }
}
