/*
 * Reports how a request ended when its body is not needed. Both paths dismiss the wait dialog. A
 * failure shows an error tip, and a success shows the localized str_succ tip unless mute is set.
 */
package com.zenlator.cgms.manager

import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.R
import com.rxlife.coroutine.RxLifeScope

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadCallback(
    private val context: AppCompatActivity?,
    private val mute: Boolean
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        WaitDialog.dismiss()
        LogUtils.e("关闭对话短")
        com.zenlator.cgms.util.LogUtils.error("error")
        RxLifeScope().launch {
            TipDialog.show(context, "${e.message} $e", TipDialog.TYPE.ERROR)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is never read, so the response is closed first; isSuccessful still works after
        // closing because it only checks the status code.
        response.close()
        if (!response.isSuccessful) {
            // A reply outside 200–299 is sent through onFailure, so it gets the same error tip as
            // a network failure.
            onFailure(call, IOException(response.toString()))
            return
        }
        WaitDialog.dismiss()
        LogUtils.e("关闭对话短")
        if (!mute) {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                val string = context?.resources?.getString(R.string.str_succ)
                TipDialog.show(context, string, TipDialog.TYPE.SUCCESS).setOnDismissListener {

                }
            }
        }
    }
}
