package com.zenlator.cgms.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessUtil {
    /**
     * The main process is the one named after the package; other processes carry a ":suffix".
     */
    fun isMainProcess(context: Context): Boolean =
        context.packageName == getProcessName(context)

    fun getProcessName(context: Context): String? {
        val pid = Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
