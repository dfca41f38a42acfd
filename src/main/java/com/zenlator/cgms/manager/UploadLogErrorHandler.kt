/*
 * Builds an error handler that dismisses any wait dialog, then shows the throwable's message
 * followed by its string form in an error tip.
 */
package com.zenlator.cgms.manager

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

fun uploadLogErrorHandler(context: AppCompatActivity): (Throwable) -> Unit {
    return {
        WaitDialog.dismiss()
        LogUtils.e("关闭对话短")
        TipDialog.show(context, "${it.message} $it", TipDialog.TYPE.ERROR)
    }
}
