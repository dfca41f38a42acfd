package com.zenlator.cgms.fragment

import android.os.Looper
import android.widget.TextView
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.launchMain
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.manager.TransmitterManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transmitter.Transmitter

/** Job 9: Home shows the paired transmitter's current glucose and how long ago it was read. */
@RunWith(CgmsTestRunner::class)
class HomeFragmentTest {
    @get:Rule
    val backend = TestBackend()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun homeShowsTheAdvertisedGlucose() {
        backend.loggedIn()
        val app = RuntimeEnvironment.getApplication()
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        val index = transmitter.lastIndex()
        CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java).put(TransmitterEntity(transmitter.sn).apply {
            id = "device-1"; deviceMac = transmitter.mac; sensorIndex = 1; eventIndex = index - 1; fullEventIndex = index - 1
        })
        runBlocking { TransmitterManager.instance().loadTransmitter() }
        val activity = launchMain()

        TransmitterManager.instance().getDefaultModel()!!.handleAdvertisement(app, transmitter.scanRecord())
        idle()

        val end = System.currentTimeMillis() + 10_000
        while (activity.findViewById<TextView>(R.id.tv_glucose_value)?.text?.toString()?.toDoubleOrNull() == null) {
            check(System.currentTimeMillis() < end) { "no glucose shown; panel: " + activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments } }
            idle()
            Thread.sleep(20)
        }
        val value = activity.findViewById<TextView>(R.id.tv_glucose_value)!!.text.toString()
        assertEquals(transmitter.glucoseAt(transmitter.timeOf(index)).toDouble(), value.toDouble(), 0.05)
        assertEquals(app.getString(R.string.now), activity.findViewById<TextView>(R.id.tv_value_time)!!.text.toString())
    }
}
