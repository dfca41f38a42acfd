/*
 * Opens a wait dialog with the localized log_uploading text and returns it; a null activity also
 * gives a null message.
 */
package com.zenlator.cgms.manager

import androidx.appcompat.app.AppCompatActivity

import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.R

suspend fun showUploadingWaitDialog(activity: AppCompatActivity?): TipDialog {
    return WaitDialog.show(activity, activity?.resources?.getString(R.string.log_uploading))
}
