/*
 * Shows a full-width, bottom-aligned password prompt with the dark style; OK passes the typed
 * password to onOk and then dismisses, and cancel only dismisses.
 */
package com.zenlator.cgms.dialog

import android.annotation.SuppressLint
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.zenlator.cgms.R

object ClearInfoDialog {
    @SuppressLint("SetTextI18n")
    fun show(context: AppCompatActivity, onOk: (password: String) -> Unit) {
        CustomDialog.build(context, R.layout.dialog_clear_info) { dialog, view ->
            view.findViewById<TextView>(R.id.bt_ok).setOnClickListener {
                val password = view.findViewById<EditText>(R.id.txt_password).text.toString()
                // An empty field is ignored and the dialog stays open, so onOk only ever receives
                // a non-empty string.
                if (password.isEmpty()) {
                    return@setOnClickListener
                }
                onOk(password)
                dialog.doDismiss()
            }

            view.findViewById<TextView>(R.id.bt_cancel).setOnClickListener {
                dialog.doDismiss()
            }
        }.setCustomDialogStyleId(R.style.AppThemeDark).apply {
            customLayoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            setAlign(BaseDialog.ALIGN.BOTTOM)
            // Back presses and outside taps cannot close it; only the two buttons do.
            setCancelable(false)
            show()
        }
    }
}
