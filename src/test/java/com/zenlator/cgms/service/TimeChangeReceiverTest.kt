package com.zenlator.cgms.service

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import com.tencent.mmkv.MMKV
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.TestBackend
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 19: a time-zone change caught by MainService's receiver starts a BLE rescan. */
@RunWith(CgmsTestRunner::class)
class TimeChangeReceiverTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun timeZoneChangeRescans() {
        backend.loggedIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        BluetoothAdapter.getDefaultAdapter().enable()
        Robolectric.buildService(MainService::class.java).create()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the start's own scan
        MMKV.defaultMMKV().putLong("last_scan_time", 0) // ... long ago
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val lastScan = { MMKV.defaultMMKV().getLong("last_scan_time", 0) }
        assertEquals(0L, lastScan())

        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(lastScan() > 0)
    }
}
