package com.zenlator.cgms.manager

import android.app.NotificationManager
import android.os.Looper
import com.tencent.mmkv.MMKV
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.service.MainService
import com.zenlator.cgms.service.paired
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import transmitter.Transmitter

/** With the stored 30-minute step, the minute alarm raises signal loss once no reading came for over 30 minutes. */
@RunWith(CgmsTestRunner::class)
class SignalLossTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun silentTransmitterRaisesSignalLossAfterTheStoredStep() {
        backend.loggedIn()
        val app = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setAutoSchedule(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        MMKV.defaultMMKV().encode("signal_notice_frequency", 1)
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        val model = paired(transmitter)
        val service = Robolectric.buildService(MainService::class.java).create().get()
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java))
        model.handleAdvertisement(service, transmitter.scanRecord())

        // The receiver reads the wall clock (System.currentTimeMillis), which Robolectric's looper does not move:
        // the last reading is dated back, and the minute alarm runs on Robolectric's clock.
        val receiver = service.notifyAlarmReceiver!!
        receiver.updateLastReceiverTime(System.currentTimeMillis() - 29 * 60_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertNull(notifications.getNotification(10006))
        receiver.updateLastReceiverTime(System.currentTimeMillis() - 31 * 60_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        val loss = notifications.getNotification(10006)
        assertNotNull(loss)
        assertTrue(loss.extras.getString("android.text")!!.endsWith(app.getString(R.string.Signal_Loss)))
    }
}
