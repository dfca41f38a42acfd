/*
 * Starts a scan through ScanUtils on each broadcast received, unless this receiver's FastUtil
 * reports a fast repeat through isFastClick().
 */
package com.zenlator.cgms.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zenlator.cgms.util.FastUtil
import com.zenlator.cgms.util.ScanUtils

class TimeChangeReceiver : BroadcastReceiver() {
    private val fastUtil = FastUtil()
    override fun onReceive(context: Context?, intent: Intent?) {
        if (fastUtil.isFastClick()) {
            return
        }
        ScanUtils.startScan()
    }
}
