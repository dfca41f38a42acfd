package com.zenlator.cgms.util

import android.os.Build
import com.blankj.utilcode.util.AppUtils

/**
 * Installed app version, version comparison and the device names used in log file names.
 */
object DeviceHelper {
    fun installVersion(): String = AppUtils.getAppVersionName() ?: ""

    /** True when installed is older than latest, compared number by number ("1.2.10" > "1.2.9"). */
    fun verSionCompare(installed: String?, latest: String?): Boolean {
        val a = installed.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }
        val b = latest.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x < y
        }
        return false
    }

    fun deviceName(): String = Build.MODEL ?: ""

    fun osVersion(): String = Build.VERSION.RELEASE ?: ""
}
