/*
 * Wraps EventUploadUtils.downloadCgmData in a suspending action, and loadStartupData creates and
 * runs a fresh one on each call.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.util.EventUploadUtils

internal class CgmDownloadAction {
    suspend fun run() {
        EventUploadUtils.downloadCgmData()
    }
}

internal suspend fun loadStartupData() = CgmDownloadAction().run()
