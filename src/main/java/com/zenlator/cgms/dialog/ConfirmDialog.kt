/*
 * Builds one-call bottom-sheet confirmations for closing the urgent alert, deleting a CGM, logging
 * out, pairing errors and generic confirms. Each method builds a CgmBaseDialog through DateBuilder
 * with full alpha and auto-dismiss off, fills its texts, binds button ids to the caller's
 * callbacks, and shows it with state loss allowed on the activity's fragment manager. Because
 * auto-dismiss is off, every button listener dismisses the dialog itself. Most listeners run the
 * callback first, but one overload dismisses first.
 */
package com.zenlator.cgms.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenlator.cgms.R
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.convertPointer
import com.zenlator.cgms.widget.BaseFragDialog
import com.zenlator.cgms.widget.CgmBaseDialog

object ConfirmDialog {
    /**
     * The dialog is built non-cancelable, so the user must choose bt_ok, which runs onOk, or
     * bt_cancel, which runs onCancel. Its fragment tag is "1", while the other dialogs here share
     * "d3".
     */
    fun showCloseUrgent(context: AppCompatActivity, onOk: () -> Unit, onCancel: () -> Unit) {
        val urgentDialog = CgmBaseDialog.DateBuilder().setContentView(R.layout
                .dialog_close_urgent).setCancelable(false).setAlpha(1.0f).setAutoDismiss(false).setGravity(Gravity.BOTTOM).build()
        urgentDialog?.setListener(R.id.bt_ok, BaseFragDialog
                .OnListener { dialog: BaseFragDialog?, _: View? -> onOk(); dialog?.dismiss() })
                ?.setListener(R.id.bt_cancel, BaseFragDialog
                        .OnListener { dialog: BaseFragDialog?, _: View? -> onCancel(); dialog?.dismiss() })
                ?.showAllowingStateLoss(context.supportFragmentManager, "1")
        // The description is set in the view-created callback: tv_desc is read from the dialog's
        // rootView and filled with content_close_urgent.
        urgentDialog.setOnViewCreatedListener {
            // Urgent-low threshold in the user's glucose unit
            val threshold = if (UnitManager.glucoseUnit.index == 1) context.getString(R.string.DotTransform, 3.0f) else "54mg/dL"
            urgentDialog.rootView.findViewById<TextView>(R.id.tv_desc).text = context.getString(R.string.content_close_urgent,
                    threshold.convertPointer())
        }
    }

    @SuppressLint("SetTextI18n")
    fun showDeleteCgm(context: AppCompatActivity, text: String, content: String, onOk: () -> Unit) {
        // tv_desc is always made visible here, whatever the content is, and this dialog is built
        // cancelable.
        CgmBaseDialog.DateBuilder().setContentView(R.layout.dialog_delte_cgm).setCancelable(true).setAlpha(1f).setAutoDismiss(false).setGravity(Gravity.BOTTOM).build()
                ?.setText(R.id.tv_content, text)
                ?.setText(R.id.tv_desc, content)
                ?.setVisibility(R.id.tv_desc, true)
                ?.setListener(R.id.bt_ok, BaseFragDialog.OnListener { dialog, view ->
                    onOk()
                    dialog?.dismiss()
                })
                ?.setListener(R.id.bt_cancel, BaseFragDialog.OnListener { dialog, view ->
                    dialog?.dismiss()
                })
                ?.showAllowingStateLoss(context.supportFragmentManager, "d3")
    }


    @SuppressLint("SetTextI18n")
    fun show(context: AppCompatActivity, text: String, content: String, onOk: () -> Unit) {
        CgmBaseDialog.DateBuilder().setContentView(R.layout.dialog_delte_confirm).setCancelable(false).setAlpha(1f).setAutoDismiss(false).setGravity(Gravity.BOTTOM).build()
                ?.setText(R.id.tv_content, text)
                ?.setText(R.id.tv_desc, content)
                ?.setVisibility(R.id.tv_desc, content.isNotEmpty())
                ?.setListener(R.id.bt_ok, BaseFragDialog.OnListener { dialog, view ->
                    dialog?.dismiss()
                    // Here the dialog is dismissed before onOk runs, which is the reverse of the
                    // other confirms in this object.
                    onOk.invoke()
                })
                ?.setListener(R.id.bt_cancel, BaseFragDialog.OnListener { dialog, view ->
                    dialog?.dismiss()
                })
                ?.showAllowingStateLoss(context.supportFragmentManager, "d3")
    }

    fun logout(context: AppCompatActivity, onOk: () -> Unit) {
        // The texts come entirely from the dialog_login_exit layout; only bt_ok triggers onOk.
        CgmBaseDialog.DateBuilder().setContentView(R.layout.dialog_login_exit).setCancelable(true).setAlpha(1f).setAutoDismiss(false).setGravity(Gravity.BOTTOM).build()
                ?.setListener(R.id.bt_ok, BaseFragDialog.OnListener { dialog, view ->
                    onOk.invoke()
                    dialog?.dismiss()
                })
                ?.setListener(R.id.bt_cancel, BaseFragDialog.OnListener { dialog, view ->
                    dialog?.dismiss()
                })
                ?.showAllowingStateLoss(context.supportFragmentManager, "d3")
    }


    fun show(context: AppCompatActivity, onRetry: () -> Unit, onReset: () -> Unit, onCancel: () -> Unit) {
        // This is a three-button pairing error. bt_ok runs onCancel, bt_cancel runs onReset and
        // bt_retry runs onRetry, and each is followed by dismissal.
        CgmBaseDialog.DateBuilder().setContentView(R.layout.dialog_pair_error2).setCancelable(true).setAlpha(1f).setAutoDismiss(false).setGravity(Gravity.BOTTOM).build()
                ?.setListener(R.id.bt_ok, BaseFragDialog.OnListener { dialog, view ->
                    onCancel()
                    dialog?.dismiss()
                })
                ?.setListener(R.id.bt_cancel, BaseFragDialog.OnListener { dialog, view ->
                    onReset()
                    dialog?.dismiss()
                })
                ?.setListener(R.id.bt_retry, BaseFragDialog.OnListener { dialog, view ->
                    onRetry()
                    dialog?.dismiss()
                })
                ?.showAllowingStateLoss(context.supportFragmentManager, "d3")
    }

    fun show(context: AppCompatActivity, text: String, content: String, onCancel: () -> Unit, onOk: () -> Unit) {
        // No setVisibility call is made, so tv_desc keeps whatever visibility the
        // dialog_pair_error layout gives it.
        CgmBaseDialog.DateBuilder().setContentView(R.layout.dialog_pair_error).setCancelable(true).setAlpha(1f).setAutoDismiss(false).setGravity(Gravity.BOTTOM).build()
                ?.setText(R.id.tv_content, text)
                ?.setText(R.id.tv_desc, content)
                ?.setListener(R.id.bt_ok, BaseFragDialog.OnListener { dialog, view ->
                    onOk()
                    dialog?.dismiss()
                })
                ?.setListener(R.id.bt_cancel, BaseFragDialog.OnListener { dialog, view ->
                    onCancel()
                    dialog?.dismiss()
                })
                ?.showAllowingStateLoss(context.supportFragmentManager, "d3")

    }

    fun show(context: AppCompatActivity, text: String, onOk: () -> Unit) {
        // This is the single-text variant of the confirm layout: tv_desc is neither set nor
        // toggled. Unlike the content overload, it is cancelable and runs onOk before dismissing.
        CgmBaseDialog.DateBuilder().setContentView(R.layout.dialog_delte_confirm).setCancelable(true).setAlpha(1f).setAutoDismiss(false).setGravity(Gravity.BOTTOM).build()
                ?.setText(R.id.tv_content, text)
                ?.setListener(R.id.bt_ok, BaseFragDialog.OnListener { dialog, view ->
                    onOk()
                    dialog?.dismiss()
                })
                ?.setListener(R.id.bt_cancel, BaseFragDialog.OnListener { dialog, view ->
                    dialog?.dismiss()
                })
                ?.showAllowingStateLoss(context.supportFragmentManager, "d3")

    }


}
