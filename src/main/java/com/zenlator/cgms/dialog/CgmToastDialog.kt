/*
 * Shows a wait dialog that follows one BLE command for the model's controller until a result
 * broadcast settles it. A receiver on BleIntent.ACTION filters by serial number and decides
 * success or failure. A Handler runs the delayed outcomes: what 0 dismisses the dialog and what -1
 * shows the failure text. The receiver is unregistered when the dialog closes. A successful plain
 * command (high 0) also clears the sensor insertion error flags and the default model's new-sensor
 * request time and count.
 */
package com.zenlator.cgms.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.blecomm.entity.BleMessage
import com.zenlator.cgms.R
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.intent.BleIntent
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.util.LogUtils

object CgmToastDialog {
    fun show(activity: AppCompatActivity, model: CgmModel, operation: Int, high: Int = 0) {
        val waitDialog = WaitDialog.build(activity)
        // This Handler is built without a Looper, so messages run on the calling thread's looper.
        // Returning false lets the Handler's normal message handling run as well.
        val handler = Handler { msg ->
            when (msg.what) {
                0 -> {
                    waitDialog.doDismiss()
                }

                -1 -> {
                    waitDialog.setMessage(activity.getString(R.string.State_Fail))
                }
            }
            false
        }
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val sn = intent.getSerializableExtra("sn") as String
                val message = intent.getSerializableExtra("message") as BleMessage
                if (sn != model.controller.sn) {
                    return
                }
                var success: Boolean? = null

                // A result for this exact operation decides either way. A failed result for
                // operation 1, 2 or 3 also counts as a failure. Their successes, and results for
                // any other operation, leave success null and are ignored. For example, if
                // operation 5 is pending and a failed operation 2 arrives, the dialog shows
                // State_Fail and closes after 1 s.
                if (message.operation == operation) {
                    success = message.isSuccess
                } else if (message.operation == 1 || message.operation == 2 || message.operation == 3) {
                    if (!message.isSuccess) {
                        success = false
                    }
                }

                if (success != null) {
                    waitDialog.setMessage(
                        if (success) {
                            if (high == 0) {
                                LogUtils.data("传感器状态回归默认状态   Constant.sensorInsetErrorSuper = false + Constant.sensorInsetError = false")

                                Constant.sensorInsetErrorSuper = false
                                Constant.sensorInsetError = false
                                val tempModel = TransmitterManager.instance().defaultModel
                                if (tempModel != null) {
                                    tempModel.updateSensorStatus(false)
                                    tempModel.lastRequestNewSensorTime = 0
                                    tempModel.lastRequestNewSensorNum = 0
                                }
                            }

                            activity.getString(R.string.State_Done)
                        } else {
                            activity.getString(R.string.State_Fail)
                        }
                    )
                    handler.sendEmptyMessageDelayed(0, 1000)
                }
            }
        }


        if (ActivityUtils.isActivityAlive(activity)) {
            // From API 34 on, the receiver is registered with RECEIVER_NOT_EXPORTED. If the
            // activity is not alive, nothing is registered here, and the try around
            // unregisterReceiver later absorbs that case.
            if (Build.VERSION.SDK_INT >= 34) {
                activity.registerReceiver(
                    broadcastReceiver, IntentFilter(BleIntent.ACTION),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                activity.registerReceiver(broadcastReceiver, IntentFilter(BleIntent.ACTION))
            }
        }

        // Operations 0 and 65535 are rejected at once and the dialog closes after 1 s. Other
        // operations show a sending or alert text, and switch to State_Fail after 24 s if no
        // broadcast settles them sooner.
        if (operation == 0 || operation == 65535) {
            waitDialog.setMessage(activity.getString(R.string.State_Reject))
            handler.sendEmptyMessageDelayed(0, 1000)
        } else {
            if (high == 0) {
                waitDialog.setMessage(activity.getString(R.string.sending))
            } else {
                waitDialog.setMessage(if (high == 1) activity.getString(R.string.Alert_Set_Hyper) else activity.getString(R.string.Alert_Set_Hypo))
            }
            handler.sendEmptyMessageDelayed(-1, 24 * 1000)
        }
        waitDialog.setTipTime(15 * 1000).setOnDismissListener {
            if (ActivityUtils.isActivityAlive(activity)) {
                try {
                    activity.unregisterReceiver(broadcastReceiver)
                } catch (e: Exception) {
                    LogUtils.data("错误 ${e.message}")
                }
            }
        }.show()
    }
}
