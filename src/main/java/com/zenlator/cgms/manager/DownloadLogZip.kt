/*
 * Forwards to the manager's download with the last flag false; downloadLogZipMute differs only by
 * passing true.
 */
package com.zenlator.cgms.manager

import androidx.appcompat.app.AppCompatActivity

import java.io.File

suspend fun AppUpdateManager.downloadLogZip(
    activity: AppCompatActivity,
    logFile: File,
    pathZip: String
) {
    download(
        activity,
        logFile,
        pathZip,
        false
    )
}
