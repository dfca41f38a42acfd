package com.zenlator.cgms.activity.pair

import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.launchMain
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.chart.uitl.XAxisUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import transmitter.Transmitter

/** From Home, a typed serial is paired with the transmitter in range (its sensor running), registered on the backend; the screen closes to Home, which shows the reading and the sensor's remaining time. */
@RunWith(CgmsTestRunner::class)
class PairingTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun typedSerialIsPairedAndRegistered() {
        val user = backend.loggedIn()
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        val home = launchMain()
        val pairing = pair(transmitter, home)
        val box = CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java)
        val remaining = { home.findViewById<TextView>(R.id.tv_sensor_remain_time)?.takeIf { it.isShown }?.text?.toString() }
        assertTrue(until { "device TX0001 registered to ${user.id}" in File(backend.server.dir, "backend.log").readText()
            && box.all.singleOrNull()?.accessId?.isNotEmpty() == true && pairing.isFinishing })
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(pairing) // finished back to Home
        assertTrue(transmitter.isBonded)
        assertEquals("TX0001", box.all.single().deviceSn)
        assertTrue(until { home.findViewById<TextView>(R.id.tv_glucose_value)?.text?.toString()?.toDoubleOrNull() != null && remaining() != null })
        assertEquals(home.getString(R.string.expiring_in_days, "14"), remaining()) // a 14-day sensor started 3 h ago
        // Home's chart holds the readings, not the warm-up records
        val warmUp = CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java).all.filter { it.eventType == 4 }.map { XAxisUtils.dateToX(it.deviceTime) }
        assertTrue(warmUp.isNotEmpty() && ChartManager.instance().glucoseSets.none { set -> (0 until set.entryCount).any { set.getEntryForIndex(it).x in warmUp } })
    }
}
