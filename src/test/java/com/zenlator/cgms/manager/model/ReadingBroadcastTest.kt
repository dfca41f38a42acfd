package com.zenlator.cgms.manager.model

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.manager.TransmitterManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transmitter.Transmitter

/** A live advert of the paired transmitter goes out to other apps as an xDrip BgEstimate. */
@RunWith(CgmsTestRunner::class)
class ReadingBroadcastTest {
    @Test
    fun advertisedReadingIsBroadcast() {
        val app = RuntimeEnvironment.getApplication()
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        val index = transmitter.lastIndex()
        // Paired and synced up to the record before the advertised one.
        CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java).put(TransmitterEntity(transmitter.sn).apply {
            id = "device-1"; deviceMac = transmitter.mac; sensorIndex = 1; eventIndex = index - 1; fullEventIndex = index - 1
        })
        runBlocking { TransmitterManager.instance().loadTransmitter() }

        TransmitterManager.instance().getDefaultModel()!!.handleAdvertisement(app, transmitter.scanRecord())

        val sent = shadowOf(app).broadcastIntents.single { it.action == "com.eveningoutpost.dexdrip.BgEstimate" }
        val extras = "com.eveningoutpost.dexdrip.Extras"
        // Receivers read BgEstimate in mg/dL; the app holds mmol/L.
        assertEquals(transmitter.glucoseAt(transmitter.timeOf(index)) * 18.0, sent.getDoubleExtra("$extras.BgEstimate", 0.0), 1e-4)
        assertEquals(transmitter.timeOf(index) * 1000, sent.getLongExtra("$extras.Time", 0))
    }
}
