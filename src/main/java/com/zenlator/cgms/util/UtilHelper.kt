/*
 * Schedules a report PDF download, saves it with OkHttp as report.pdf in the app's external files
 * directory, and posts the outcome as a Boolean on the "padDownload" event channel. download
 * resets the shared counter num and queues a delayed what=1 message carrying the URL. The handler
 * then gives up, shows the text as a toast, or calls downloadPDF. A response that is too small
 * re-queues the same message, so the handler counts each attempt.
 */
package com.zenlator.cgms.util

import android.os.Handler
import android.os.Message
import android.util.Log
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.viewmodel.SettingsViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Downloads the generated report PDF; the result is posted on "padDownload". */
fun SettingsViewModel.downloadReport(url: String) = UtilHelper.download(url)

object UtilHelper {

    private const val TAG = "UtilHelper"

    // Counts handler runs since the last download or give-up. It starts at 1, so only runs with
    // num 1 and 2 reach downloadPDF.
    var num = 1

    fun download(url: String) {
        num = 1
        // Drops any pending what=1 message, so calling download again replaces the earlier
        // schedule instead of running two retry chains.
        handler.removeMessages(1)
        val message = Message.obtain()
        message.obj = url
        message.what = 1
        handler.sendMessageDelayed(message, 6000)
    }

    // Retries the download up to three times; a non-URL message is shown as a toast
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Trace: a run at num=1 downloads and sets num to 2, a run at 2 downloads and sets it
            // to 3, and a run at 3 posts false and resets num to 1.
            if (num >= 3) {
                LogUtils.data("重试超过三次，下载失败")
                MyLiveEventBus.get<Boolean>("padDownload").post(false)
                num = 1
            } else {
                val u = msg.obj as String
                if (RegexUtils.isURL(u)) {
                    removeMessages(1)
                    downloadPDF(u)
                } else {
                    MyLiveEventBus.get<Boolean>("padDownload").post(false)
                    ToastUtils.showLong(u)
                }
                num += 1
            }
        }
    }

    fun downloadPDF(url: String) {
        Log.d(TAG, "downloadPDF: $url")
        val destPath =
            CgmsApplication.getInstance().getExternalFilesDir(null)?.absolutePath + File.separator + "report.pdf"
        val client = OkHttpClient()
        val request: Request = Request.Builder().url(url).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure ends the chain with false and no retry.
                handler.removeMessages(1)
                LogUtils.data("下载失败....")
                MyLiveEventBus.get<Boolean>("padDownload").post(false)
            }

            override fun onResponse(call: Call, response: Response) {
                // A null body gives 0 and an unknown length gives -1; both are at most the
                // 102400-byte threshold, so they take the retry branch.
                val len = response.body?.contentLength() ?: 0L
                LogUtils.data("length : $len")
                if (len > (100 * 1024)) {
                    val inputStream: InputStream = response.body!!.byteStream()
                    //创建目标文件
                    val file = File(destPath)
                    if (!file.exists()) {
                        file.createNewFile()
                    }

                    val fos = FileOutputStream(file)
                    try {
                        val b = ByteArray(1024)
                        var len: Int
                        while (inputStream.read(b).also { len = it } != -1) {
                            fos.write(b, 0, len)
                        }
                        fos.close()
                        MyLiveEventBus.get<Boolean>("padDownload").post(true)
                    } catch (e: IOException) {
                        LogUtils.data("下载失败....")
                        MyLiveEventBus.get<Boolean>("padDownload").post(false)
                    } finally {
                        fos.close()
                        // The finally block closes the response after both success and a copy
                        // error.
                        response.close()
                    }
                } else {
                    // Response too small to be the report; retry later
                    response.close()
                    val message = Message.obtain()
                    message.obj = url
                    message.what = 1
                    // The 4-second re-post goes back through the handler, which raises num.
                    handler.sendMessageDelayed(message, 4000)
                }
            }
        })
    }

}
