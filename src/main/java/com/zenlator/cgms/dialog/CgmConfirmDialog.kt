/*
 * Collects one-call helpers that put up confirmation, tip, input and update dialogs on an
 * AppCompatActivity, using the Kongzue dialog library, CgmBaseDialog and the ConfirmDialog and
 * MessageDialog helpers, and hands button presses back to caller lambdas. Texts come from string
 * resources, some formatted with the app name or a version. Where a button handler has a caller
 * callback, it runs that callback before dismissing, and any input read is passed to it as text.
 * The only state written is updateDialog, which checkUpdateApp replaces on each call.
 */
package com.zenlator.cgms.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.InputType
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.blankj.utilcode.util.AppUtils
import com.deadline.statebutton.StateButton
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.util.InputInfo
import com.kongzue.dialog.v3.InputDialog
import com.kongzue.dialog.v3.TipDialog
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.ThemeUtils
import com.zenlator.cgms.widget.CgmBaseDialog

import java.io.File
import java.io.IOException

object CgmConfirmDialog {

    /**
     * Set to a new CgmBaseDialog by each checkUpdateApp call and never cleared here, so after
     * dismissal it still points at the last update dialog.
     */
    var updateDialog: CgmBaseDialog? = null
    var btnUpdate: StateButton? = null
    var updateBtnProgress: TextView? = null
    fun showTip(tipMsg: String, context: AppCompatActivity) {
        MessageDialog.show(
            context,
            tipMsg,
            null
        )
    }

    fun showAgreeTip(context: AppCompatActivity) {
        // The theme follows ThemeUtils.isLight(), and the result of the builder chain is cast back
        // to TipDialog before the show listener is set.
        val dialog = TipDialog.build(context).setTheme(
            if (ThemeUtils.isLight()) DialogSettings.THEME.LIGHT else DialogSettings.THEME.DARK
        )
            .setMessage(context.resources.getString(R.string.user_check))
            .setTip(TipDialog.TYPE.WARNING) as TipDialog
        dialog.setOnShowListener {

        }
            .show()
    }

    fun showBlueTooth(
        context: AppCompatActivity,
        onClickBack: () -> Unit

    ) {
        // The title and guide text come from string resources; onClickBack is wrapped in a lambda
        // and given to ConfirmDialog as the confirm action.
        ConfirmDialog.show(context,
            context.resources.getString(R.string.Bluetooth),
            context.resources.getString(R.string.guide_ble),
            { onClickBack() })
    }

    fun checkUpdateApp(
        context: AppCompatActivity,
        version: String,
        content: String,
        apkUrl: String,
        force: Int,
        onClickBack: () -> Unit,
        onDismiss: (() -> Unit)? = null
    ) {
        // Auto-dismiss is off and the dialog is not cancelable, so the button listeners below are
        // what close it.
        updateDialog =
            CgmBaseDialog.DateBuilder().setContentView(R.layout.dialog_update).setCancelable(false)
                .setAlpha(1.0f).setAutoDismiss(false)
                .setGravity(Gravity.CENTER).build()
        // For example, version "2.3.0" is placed into the title_update_version format; bt_cancel
        // is shown only when force is 0, so any other force value hides the cancel button.
        updateDialog?.setText(R.id.tv_title, String.format(context.getString(R.string.title_update_version), version))
        ?.setText(R.id.tv_content, content)
        ?.setVisibility(R.id.bt_cancel, force == 0)
        ?.setVisibility(R.id.tv_content, true)
        ?.setListener(R.id.bt_ok){dialog, v ->
            onClickBack()
            // onClickBack runs before the dismiss call, so the caller's work starts while the
            // dialog is still showing.
            dialog?.dismiss()
        }
        ?.setListener(R.id.bt_cancel){dialog, v ->
            dialog?.dismiss()
        }
        ?.showAllowingStateLoss(context.supportFragmentManager,"d3")
        // The listener is attached after the show call; a null onDismiss makes it do nothing, and
        // it is reached from both the OK and cancel paths.
        updateDialog?.setOnDialogDissmissListener {if(onDismiss !=null) onDismiss()}
    }

    /**
     * 安装apk
     */
    private fun installApk(path: String) {
        val file = File(path)
        val fileAbsolutePath = file.path
        setPermission(fileAbsolutePath)
        if (!file.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val contentUri = FileProvider.getUriForFile(
                CgmsApplication.getInstance(),
                CgmsApplication.getInstance().packageName + ".FileProvider",
                file
            )
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
        }
        CgmsApplication.getInstance().startActivity(intent)
    }
    private fun setPermission(filePath: String) {
        val command = "chmod 777 $filePath"
        val runtime = Runtime.getRuntime()
        try {
            runtime.exec(command)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
    fun showLocation(
        context: AppCompatActivity,
        onClickBack: () -> Unit

    ) {
        // No title is given; the message formats guide_location with the app name from AppUtils.
        ConfirmDialog.show(
            context, "", context.resources.getString(
                R.string.guide_location,
                AppUtils.getAppName()
            )
        ) { onClickBack() }
    }

    fun showBatteryIgnore(
        context: AppCompatActivity,
        onClickBack: () -> Unit

    ) {
        val dialog =
            com.kongzue.dialog.v3.MessageDialog.show(
                context,
                context.resources.getString(R.string.ignore_battery),
                context.resources.getString(
                    R.string.remain_backgroud, AppUtils.getAppName()
                ),
                context.resources.getString(R.string.btn_ok),
                context.resources.getString(R.string.btn_cancel)
            )
        // Buttons are stacked vertically; only OK gets a listener here, which runs onClickBack and
        // then dismisses, so the cancel button keeps the library's own behaviour.
        dialog.setButtonOrientation(LinearLayout.VERTICAL)
        dialog.setOnOkButtonClickListener(OnDialogButtonClickListener { baseDialog, v ->
            onClickBack()
            baseDialog?.doDismiss()
            true
        })
    }

    fun showShareAlias(context: AppCompatActivity, onClickBack: (String) -> Unit) {
        // MIUI style with a 30-character limit; the entered text goes to onClickBack without an
        // emptiness check, unlike showDeleteUser.
        InputDialog.build(context)
            .setStyle(DialogSettings.STYLE.STYLE_MIUI)
            .setTitle(context.resources.getString(R.string.make_alias))
            .setTheme(if (ThemeUtils.isLight()) DialogSettings.THEME.LIGHT else DialogSettings.THEME.DARK)
            .setMessage(context.resources.getString(R.string.set_new_alias)).setOkButton(
                context.resources.getString(R.string.btn_ok)
            ) { baseDialog, v, inputStr ->
                onClickBack(inputStr as String)
                baseDialog.doDismiss()
                true
            }.setCancelButton(context.resources.getString(R.string.btn_cancel))
            .setInputInfo(InputInfo().setMAX_LENGTH(30))
            .setCancelable(true).show()
    }

    fun showDeleteUser(context: AppCompatActivity, onClickBack: (String) -> Unit) {
        // The theme is picked by theme index, index 0 giving dark and any other light, instead of
        // ThemeUtils.isLight() as in the other helpers; the input is a 30-character password
        // field.
        InputDialog.build(context)
            .setTheme(if (ThemeUtils.getTheme().index == 0) DialogSettings.THEME.DARK else DialogSettings.THEME.LIGHT)
            .setTitle(context.resources.getString(R.string.Clear_information))
            .setMessage(context.resources.getString(R.string.Clear_information_content))
            .setOkButton(context.resources.getString(R.string.btn_ok)) { baseDialog, v, inputStr ->
                if (!inputStr.isNullOrEmpty()) {
                    // Empty or null input skips both onClickBack and doDismiss, so nothing is
                    // reported for it.
                    onClickBack(inputStr as String)
                    baseDialog.doDismiss()
                }
                true
            }.setCancelButton(context.resources.getString(R.string.btn_cancel))
            .setHintText(context.resources.getString(R.string.password))
            .setInputInfo(
                InputInfo().setMAX_LENGTH(30)
                    .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
            ).setCancelable(true).show()
    }
    fun pairLinkErr(
        context: AppCompatActivity,
        onRetry: () -> Unit,
        onReset: () -> Unit,
        onCancel: () -> Unit
    ) {
        // Uses the ConfirmDialog overload that takes retry, reset and cancel callbacks and no
        // texts.
        ConfirmDialog.show(context, onRetry, onReset, onCancel)
    }

    fun pairErr(
        context: AppCompatActivity,
        onClickBack: () -> Unit,
        onCancel: () -> Unit

    ) {
        // onClickBack and onCancel are passed to ConfirmDialog as they are, under the
        // pairing-failed title and denied-pair tip.
        ConfirmDialog.show(
            context,
            context.resources.getString(R.string.Pairing_Failed),
            context.resources.getString(R.string.Bluetooth_Pair_Denied_Tip),
            onClickBack,
            onCancel
        )
    }

    fun show(
        context: AppCompatActivity,
        content: String,
        onClickBack: () -> Unit
    ) {
        // Empty title, with the OK button labelled from bg_calibrate; the theme is always light
        // here, whatever ThemeUtils reports.
        com.kongzue.dialog.v3.MessageDialog.show(context,
            "",
            content,
            context.resources.getString(R.string.bg_calibrate),
            context.resources.getString(R.string.btn_cancel)
        ).apply {
            setButtonOrientation(LinearLayout.HORIZONTAL)
            //dialog style
            setTheme(DialogSettings.THEME.LIGHT)//light dialog
            setOnOkButtonClickListener(
                OnDialogButtonClickListener { baseDialog, v ->
                    onClickBack()
                    LogUtils.debug("button ok")
                    baseDialog?.doDismiss()
                    true
                })
            // Cancel only logs and dismisses; no caller callback is run for it.
            setOnCancelButtonClickListener(
                OnDialogButtonClickListener { baseDialog, v ->
                    LogUtils.debug("button cancel")
                    baseDialog?.doDismiss()
                    true
                })
        }
    }
}
