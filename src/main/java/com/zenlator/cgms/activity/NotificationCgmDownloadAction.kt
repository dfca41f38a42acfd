/*
 * Logs a marker and then downloads CGM data through EventUploadUtils, suspending until the
 * download returns.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.util.EventUploadUtils
import com.zenlator.cgms.util.LogUtils

internal class NotificationCgmDownloadAction {
    suspend fun run() {
        LogUtils.data("从通知进入高低血糖 加载血糖 ")
        EventUploadUtils.downloadCgmData()
    }
}
