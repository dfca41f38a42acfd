/*
 * Creates MainService under Robolectric and advances the looper clock to watch its receivers. The
 * first test reads the keep-alive alarm and the latest wake lock after 2 seconds and again a
 * minute later. The second grants the Bluetooth permissions, enables the adapter and checks that a
 * time-zone broadcast writes last_scan_time to MMKV again.
 */
package com.zenlator.cgms.service

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.app.AlarmManager
import android.content.Intent
import android.os.SystemClock
import android.os.Looper
import com.tencent.mmkv.MMKV
import com.zenlator.cgms.CgmsApplication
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
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowPowerManager

/** MainService's receivers: the keep-alive alarm holds the CPU each minute; a time-zone change rescans. */
@RunWith(CgmsTestRunner::class)
class MainServiceReceiversTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun keepAliveAlarmHoldsTheCpuEachMinute() {
        backend.loggedIn()
        // With auto-scheduling, alarms fire as the looper clock passes them, which the 60-second
        // idle below relies on.
        ShadowAlarmManager.setAutoSchedule(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        CgmsApplication.appStatus = 1 // in the background
        val service = Robolectric.buildService(MainService::class.java).create().get()
        val alarms = shadowOf(service.getSystemService(AlarmManager::class.java))
        // single fails unless exactly one scheduled alarm's PendingIntent carries LOCK_ACTION.
        val keepAlive = { alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.action == LOCK_ACTION } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val first = ShadowPowerManager.getLatestWakeLock()
        assertTrue(first.isHeld)
        // Subtracting the 2 seconds just idled gives the time before the idle, and the alarm must
        // be 60 s after that. For example, at 12 000 ms now the trigger must be 70 000 ms.
        assertEquals(SystemClock.elapsedRealtime() - 2_000 + 60_000, keepAlive().triggerAtTime)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // A different wake lock object shows the alarm fired and a new lock was acquired.
        assertTrue(ShadowPowerManager.getLatestWakeLock() !== first && ShadowPowerManager.getLatestWakeLock().isHeld)
        // The alarm was set again for a time after the advanced clock.
        assertTrue(keepAlive().triggerAtTime > SystemClock.elapsedRealtime())
    }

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
        // Still 0 after 3 more seconds, so no scan ran on its own, and a later positive value
        // comes from the broadcast.
        assertEquals(0L, lastScan())

        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(lastScan() > 0)
    }
}
