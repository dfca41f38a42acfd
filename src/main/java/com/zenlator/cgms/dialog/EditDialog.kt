/*
 * Shows a full-width, bottom-aligned edit dialog prefilled with the given text, and hands the
 * edited value to onOk when OK is tapped; OK and Cancel both dismiss it.
 */
package com.zenlator.cgms.dialog

import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.zenlator.cgms.R

object EditDialog {
    fun show(
        context: AppCompatActivity,
        text: String,
        onOk: (String) -> Unit
    ) {
        val dialog = CustomDialog.build(context, R.layout.dialog_edit) { dialog, view ->
            view.findViewById<AppCompatEditText>(R.id.et_value).setText(text)
            view.findViewById<TextView>(R.id.bt_ok).setOnClickListener {
                // Reads the field at click time, so onOk gets the user's current edit rather than
                // the initial text, and it runs before the dialog closes.
                onOk(view.findViewById<AppCompatEditText>(R.id.et_value).text.toString())
                dialog.doDismiss()
            }
            view.findViewById<TextView>(R.id.bt_cancel).setOnClickListener {
                dialog.doDismiss()
            }
        }.setCustomDialogStyleId(R.style.AppThemeDark)
        dialog.setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setAlign(BaseDialog.ALIGN.BOTTOM)
        // Back presses and outside taps cannot close it, so only the two buttons end it.
        dialog.setCancelable(false)

        dialog.show()
    }
}
