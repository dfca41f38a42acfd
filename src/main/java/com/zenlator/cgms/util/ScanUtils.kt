/*
 * Throttles BLE scanning through PdaBle, starting a scan only when forced or when at least 30
 * seconds have passed since the last recorded start. The start time is stored in MMKV, so the
 * interval holds across app restarts. Each start first stops any running scan, then begins a new
 * one two seconds later on the main thread.
 */
package com.zenlator.cgms.util

import android.os.Handler
import android.os.Looper
import com.zenlator.cgms.ble.PdaBle
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit

object ScanUtils {

    private const val LAST_SCAN_TIME_KEY = "last_scan_time"
    private const val SCAN_INTERVAL = 30 * 1000
    private val mmkv = MMKV.defaultMMKV()

    fun startScan(immediately: Boolean = false) {
        val currentTime = System.currentTimeMillis()
        val lastScanTime = mmkv.getLong(LAST_SCAN_TIME_KEY, 0)

        // With abs, a stored time that lies in the future still counts by its distance from now.
        val canScan = Math.abs(currentTime - lastScanTime) >= SCAN_INTERVAL
        LogUtils.data("ScanUtils 是否满足条件  $canScan")

        if (immediately || Math.abs(currentTime - lastScanTime) >= SCAN_INTERVAL) {
            (PdaBle.getInstance() as PdaBle).stopScan()
            executeScan()
        }
    }

    private fun executeScan() {
        Handler(Looper.getMainLooper()).postDelayed({
            // The timestamp is written when the scan actually starts, not when it was requested.
            mmkv.putLong(LAST_SCAN_TIME_KEY, System.currentTimeMillis())
            PdaBle.getInstance().executeStartScan()
        }, TimeUnit.SECONDS.toMillis(2))
        LogUtils.data("ScanUtils 开始扫描")
    }

    fun stopScan() {
        PdaBle.getInstance().executeStopScan()
    }
}
