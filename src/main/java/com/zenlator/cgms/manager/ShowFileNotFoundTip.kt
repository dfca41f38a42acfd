/*
 * Shows an error tip saying "file not found"; the text is a fixed string, not a string resource.
 */
package com.zenlator.cgms.manager

import androidx.appcompat.app.AppCompatActivity

import com.kongzue.dialog.v3.TipDialog

suspend fun showFileNotFoundTip(context: AppCompatActivity) {
    TipDialog.show(context, "file not found", TipDialog.TYPE.ERROR)
}
