/*
 * Shows a bottom-aligned ruler dialog for picking the high glucose threshold, starting from the
 * value stored in ThresholdManager. OK converts the ruler value with fromGlucoseValue and saves it
 * in ThresholdManager and Constant.hyper_value. A coroutine then sends it as health alert 0,
 * refreshes the transmitter model and invokes the chart callback if one is set. The dialog closes
 * right after the launch without waiting for the coroutine, and every close ends in onDismiss.
 */
package com.zenlator.cgms.dialog

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.settings.ThresholdManager
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.fromGlucoseValue
import com.zenlator.cgms.widget.RulerWidget
import com.rxlife.coroutine.RxLifeScope

object CgmHyperSettingDialog {
    fun show(context: AppCompatActivity, model: CgmModel, onDismiss: () -> Unit) {
        // This lambda binds the inflated layout, so the ruler starts at the stored threshold each
        // time the dialog is built.
        val hyperDialog = CustomDialog.build(context, R.layout.dialog_ruler) { dialog, inflate ->
            val value = ThresholdManager.getHyperThreshold()
            inflate.findViewById<RulerWidget>(R.id.rw_number).setType(RulerWidget.RulerType.HYPER, value)
            inflate.findViewById<TextView>(R.id.bt_ok).setOnClickListener {
                inflate.findViewById<TextView>(R.id.bt_ok).text = context.getString(R.string.btn_ok)
                val hyperValue = fromGlucoseValue(
                    inflate.findViewById<RulerWidget>(R.id.rw_number).currentValue
                )
                ThresholdManager.setHyperThreshold(
                    hyperValue
                )
                Constant.hyper_value = hyperValue
                // The coroutine reads Constant.hyper_value, not the local value, so that field
                // must be assigned before the launch. Type 0 goes with the hyper value here, and 1
                // with the hypo value in CgmHypoSettingDialog.
                RxLifeScope().launch {
                    UserInfoManager.instance().updateHealthAlert(0, Constant.hyper_value)
                    LogUtils.data("controller update hypo ${ThresholdManager.getHypoThreshold()} hyper ${ThresholdManager.getHyperThreshold()}")
                    TransmitterManager.instance().updateModel(model)
                    ChartManager.instance().onUpdate?.invoke()
                }
                dialog.doDismiss()
            }
            inflate.findViewById<TextView>(R.id.bt_cancel).setOnClickListener {
                dialog.doDismiss()
            }
            dialog.setOnDismissListener {
                onDismiss();
            }
        }
        hyperDialog.setCustomLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        hyperDialog.setAlign(BaseDialog.ALIGN.BOTTOM)
        // Back presses and outside taps cannot close it, so only the OK and cancel buttons reach
        // the dismiss listener.
        hyperDialog.setCancelable(false)
        hyperDialog.show()
    }
}
