package com.zenlator.cgms.service

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.constants.EventKey

/**
 * Receives the results of the PendingIntent scan AndroidBle starts and posts each one to the
 * BLE_RECEIVER bus, where AndroidBle handles it like a callback scan result.
 */
class PendingIntentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val results = intent.getParcelableArrayListExtra<ScanResult>(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT) ?: return
        for (result in results) {
            MyLiveEventBus.get(EventKey.BLE_RECEIVER, ScanResult::class.java).post(result)
        }
    }
}
