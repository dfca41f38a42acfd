/*
 * Listens for BLE result broadcasts for one CGM and reports the watched operation's outcome to
 * onResult. It dismisses the waiting CustomDialog only on success.
 */
package com.zenlator.cgms.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.kongzue.dialog.v3.CustomDialog
import com.zenlator.blecomm.entity.BleMessage
import com.zenlator.cgms.manager.model.CgmModel

class DialogReceiver(
    val dialog: CustomDialog,
    val model: CgmModel,
    val operation: Int,
    private val onResult: (success: Boolean) -> Unit

) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val sn = intent.getSerializableExtra("sn") as String
        val message = intent.getSerializableExtra("message") as BleMessage

        // Broadcasts for other serial numbers are ignored. Both extras must be present, because
        // the casts throw on null.
        if (sn != model.controller.sn) return

        // The when branches are tested in order. With operation 5, a failed op 2 gives false,
        // while a successful op 2 gives null and reports nothing.
        val result = when (message.operation) {
            operation -> message.isSuccess
            1, 2, 3 -> {
                if (!message.isSuccess) {
                    false
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
        result?.let { onResult(it) }

        if (result == true) {
            dialog.doDismiss()
        }
    }
}
