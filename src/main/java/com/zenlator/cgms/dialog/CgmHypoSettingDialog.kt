/*
 * Shows the same bottom ruler dialog as CgmHyperSettingDialog, but for the low glucose threshold.
 * OK converts the ruler value and stores it in Constant.hypo_value and ThresholdManager. A
 * coroutine then sends it as health alert 1, updates the transmitter model and triggers the chart
 * refresh callback if one is set. The dialog closes at once, and every close ends in onDismiss.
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
import com.zenlator.cgms.util.fromGlucoseValue
import com.zenlator.cgms.widget.RulerWidget
import com.rxlife.coroutine.RxLifeScope

object CgmHypoSettingDialog {
    fun show(context: AppCompatActivity, model: CgmModel, onDismiss: () -> Unit) {
        val hypoDialog = CustomDialog.build(context, R.layout.dialog_ruler) { dialog, inflate ->
            val value = ThresholdManager.getHypoThreshold()
            inflate.findViewById<RulerWidget>(R.id.rw_number).setType(RulerWidget.RulerType.HYPO, value)
            inflate.findViewById<TextView>(R.id.bt_ok).setOnClickListener {
                inflate.findViewById<TextView>(R.id.bt_ok).text = context.getString(R.string.bt_retry)
                val hypoValue = fromGlucoseValue(
                    inflate.findViewById<RulerWidget>(R.id.rw_number).currentValue
                )
                // This is assigned before the launch below because the coroutine reads
                // Constant.hypo_value rather than the local hypoValue.
                Constant.hypo_value = hypoValue
                ThresholdManager.setHypoThreshold(
                    hypoValue
                )
                RxLifeScope().launch {
                    UserInfoManager.instance().updateHealthAlert(1, Constant.hypo_value)
                    TransmitterManager.instance().updateModel(model)
                    ChartManager.instance().onUpdate?.invoke()
                }
                // The dialog closes without waiting for the coroutine, so closing does not depend
                // on its outcome. Cancel also goes through doDismiss, so both buttons end in
                // onDismiss.
                dialog.doDismiss()
            }
            inflate.findViewById<TextView>(R.id.bt_cancel).setOnClickListener {
                dialog.doDismiss()
            }
            dialog.setOnDismissListener {
                onDismiss();
            }
        }
        hypoDialog.setCustomLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        hypoDialog.setAlign(BaseDialog.ALIGN.BOTTOM)
        // Back presses and outside taps are disabled, leaving OK and cancel as the only ways out.
        hypoDialog.setCancelable(false)
        hypoDialog.show()
    }
}
