/*
 * Shows a full-width, non-cancelable message dialog with the desc_change_primary text. Its OK
 * button is the only way to close it, and no callback runs afterwards.
 */
package com.zenlator.cgms.dialog

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.zenlator.cgms.R

object CgmsRePairDialog {
    fun show(context: AppCompatActivity) {
        val invalidData = CustomDialog.build(context, R.layout.dialog_message) { dialog, inflate ->
            inflate.findViewById<TextView>(R.id.tv_desc).text =
                context.getString(R.string.desc_change_primary)
            inflate.findViewById<TextView>(R.id.bt_ok).setOnClickListener {
                dialog.doDismiss()
            }
        }
        invalidData.setCustomLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // This uses DEFAULT alignment, unlike the bottom-aligned ruler dialogs, but keeps the same
        // full-width, wrap-height layout params.
        invalidData.setAlign(BaseDialog.ALIGN.DEFAULT)
        invalidData.setCancelable(false)

        invalidData.show()
    }
}
