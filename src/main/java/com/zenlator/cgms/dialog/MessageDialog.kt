/*
 * Shows single-button message dialogs built by CgmBaseDialog, all on the activity's
 * supportFragmentManager under the shared tag "d3". showAlert is the only variant that tracks its
 * dialog. It first dismisses tracked dialogs of the same alert type, then adds the new one to
 * listDialog, and its dismiss listener later calls removeObject with the dialog's timestamp tag.
 * In every variant that shows a dialog, the OK button dismisses the dialog and then calls
 * tryRemove to clear a leftover "d3" fragment that is no longer showing.
 */
package com.zenlator.cgms.dialog

import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.zenlator.cgms.R
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.push.SoundPlayer
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.widget.BaseFragDialog
import com.zenlator.cgms.widget.CgmBaseDialog
import com.zenlator.cgms.lumi.mmol.R as MmolR

object MessageDialog {
    /**
     * Holds only dialogs created by showAlert; dialogs from show and showClose are never added, so
     * removeObjectAndDismiss cannot reach them.
     */
    var listDialog = mutableListOf<BaseFragDialog>()
    fun showAlert(context: AppCompatActivity, text: String, content: String?, alertType: Int) {
        // Returning before removeObjectAndDismiss means a blank alert leaves any open dialog of
        // the same type untouched.
        if (text.isBlank()) {
            return
        }
        // 先移除相同类型的dialog
        removeObjectAndDismiss(alertType)

        val dialog = CgmBaseDialog.DateBuilder()
            .setContentView(R.layout.dialog_message)
            .setCancelable(false)
            .setAlpha(1.0f)
            .setAutoDismiss(false)
            .setGravity(Gravity.CENTER)
            .build()

        // removeObjectAndDismiss matches on this value to find earlier alerts of the same type.
        dialog.typeDialog = alertType

        // The creation time in milliseconds serves as the identity removeObject matches on, so two
        // alerts built in the same millisecond share a tag and are removed together.
        dialog.tag = System.currentTimeMillis()
        dialog.setOnDialogDissmissListener {
            removeObject(dialog.tag)
        }
        dialog?.setText(MmolR.id.tv_content, text)
            ?.setText(MmolR.id.tv_desc, content)
            ?.setVisibility(MmolR.id.tv_desc, content != null)
            ?.setListener(MmolR.id.bt_ok) { baseFragDialog: BaseFragDialog?, view: View? ->
                try {
                    // Dismissing comes first, then stopping the alert sound and posting true on
                    // "stop_shake", so the OK button ends both sound and vibration; any exception
                    // is printed instead of escaping the click handler.
                    baseFragDialog?.dismiss()
                    SoundPlayer.stopPlay()
                    MyLiveEventBus.get<Boolean>("stop_shake").post(true)
                    tryRemove(context)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            ?.showAllowingStateLoss(context.supportFragmentManager, "d3")
        // The dialog is added after the show call has been made, so it is tracked from then until
        // its dismiss listener removes it by tag.
        listDialog.add(dialog)
    }

    fun removeObjectAndDismiss(type: Int) {
        // This loop only dismisses; entries leave listDialog through removeObject, which showAlert
        // wires to each dialog's dismiss listener.
        for (bd in listDialog) {
            if (bd.typeDialog == type) {
                LogUtils.error("存在类型为${bd.typeDialog} dialog  先移除")
                bd.dismissAllowingStateLoss()
            }
        }
        LogUtils.error("dialog size ${listDialog.size}")
    }

    fun removeObject(tag: Long) {
        // Matches are collected first and removed afterwards so listDialog is not modified while
        // it is being iterated; every entry with an equal tag is dropped.
        val removeDdialog = mutableListOf<BaseFragDialog>()
        for (bd in listDialog) {
            if (bd.tag == tag) {
                removeDdialog.add(bd)
            }
        }
        listDialog.removeAll(removeDdialog)
        LogUtils.error("dialog dismiss size ${listDialog.size}")
    }

    /**
     * Same layout and flags as showAlert, but the dialog is untracked and OK does nothing beyond
     * dismissing and tryRemove.
     */
    fun show(context: AppCompatActivity, text: String, content: String?) {
        if (text.isBlank()) {
            return
        }
        val dialog = CgmBaseDialog.DateBuilder()
            .setContentView(R.layout.dialog_message)
            .setCancelable(false)
            .setAlpha(1.0f)
            .setAutoDismiss(false)
            .setGravity(Gravity.CENTER)
            .build()
        dialog?.setText(MmolR.id.tv_content, text)
            ?.setText(MmolR.id.tv_desc, content)
            ?.setVisibility(MmolR.id.tv_desc, content != null)
            ?.setListener(MmolR.id.bt_ok) { baseFragDialog: BaseFragDialog?, view: View? ->
                baseFragDialog?.dismiss()
                tryRemove(context)
            }
            ?.showAllowingStateLoss(context.supportFragmentManager, "d3")
    }

    fun show(context: AppCompatActivity, onOk: () -> Unit, onCancel: () -> Unit) {
        val dialog = CgmBaseDialog.DateBuilder()
            .setContentView(R.layout.dialog_user_agree)
            .setCancelable(false)
            .setAlpha(1.0f)
            .setAutoDismiss(false)
            .setGravity(Gravity.CENTER)
            .build()
    }

    fun show(context: AppCompatActivity, text: String, content: String?, onCallback: () -> Unit) {
        if (text.isBlank()) {
            return
        }
        val dialog = CgmBaseDialog.DateBuilder()
            .setContentView(R.layout.dialog_message)
            .setCancelable(false)
            .setAlpha(1.0f)
            .setAutoDismiss(false)
            .setGravity(Gravity.CENTER)
            .build()
        dialog?.setText(MmolR.id.tv_content, text)
            ?.setText(MmolR.id.tv_desc, content)
            ?.setVisibility(MmolR.id.tv_desc, content != null)
            ?.setListener(MmolR.id.bt_ok) { baseFragDialog: BaseFragDialog?, view: View? ->
                baseFragDialog?.dismiss()
                // The callback runs after dismiss and before tryRemove, so it sees the dialog
                // already dismissed.
                onCallback()
                tryRemove(context)
            }
            ?.showAllowingStateLoss(context.supportFragmentManager, "d3")
    }


    /**
     * Differs from the two-string show only in passing true to setCancelable.
     */
    fun showClose(context: AppCompatActivity, text: String, content: String?) {
        if (text.isBlank()) {
            return
        }
        val dialog = CgmBaseDialog.DateBuilder()
            .setContentView(R.layout.dialog_message)
            .setCancelable(true)
            .setAlpha(1.0f)
            .setAutoDismiss(false)
            .setGravity(Gravity.CENTER)
            .build()
        dialog?.setText(MmolR.id.tv_content, text)
            ?.setText(MmolR.id.tv_desc, content)
            ?.setVisibility(MmolR.id.tv_desc, content != null)
            ?.setListener(MmolR.id.bt_ok) { baseFragDialog: BaseFragDialog?, view: View? ->
                baseFragDialog?.dismiss()
                tryRemove(context)
            }
            ?.showAllowingStateLoss(context.supportFragmentManager, "d3")
    }

    private fun tryRemove(context: AppCompatActivity) {
        try {
            // Every dialog here is shown under the tag "d3", so the fragment the manager returns
            // for that tag may be another open dialog; it is handled only when no longer showing.
            val fragment: DialogFragment? =
                context.supportFragmentManager.findFragmentByTag("d3") as DialogFragment?
            if (fragment != null && fragment.dialog?.isShowing != true) {
                // Dismissing and then removing the fragment in a transaction clears the "d3" entry
                // from the fragment manager; commitAllowingStateLoss lets this run even after the
                // activity has saved its state.
                fragment.dismiss()
                com.blankj.utilcode.util.LogUtils.e("移除对话框")
                context.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



}
