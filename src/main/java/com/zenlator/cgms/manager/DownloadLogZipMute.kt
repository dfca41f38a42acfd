/*
 * Forwards to the manager's download just as downloadLogZip does, but with the last flag set to
 * true.
 */
package com.zenlator.cgms.manager

import androidx.appcompat.app.AppCompatActivity

import java.io.File

suspend fun AppUpdateManager.downloadLogZipMute(
    activity: AppCompatActivity,
    logFile: File,
    pathZip: String
) {
    download(
        activity,
        logFile,
        pathZip,
        true
    )
}
