/*
 * Checks that Home shows the glucose advertised by a transmitter set up through pairedInAir, and
 * checks which trend icon TrendBgSelector picks. pairedInAir runs PAIR and BOND on the fake
 * transmitter and stores the returned credentials as the phone's paired entity. It then adds the
 * transmitter to Air, so the app finds it without going through the pairing screens.
 */
package com.zenlator.cgms.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.widget.TextView
import com.zenlator.blecomm.constant.CgmOperation
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.launchMain
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.fragment.home.TrendBgSelector
import com.zenlator.cgms.manager.model.CgmModel.GlucoseLevel
import com.zenlator.cgms.manager.model.CgmModel.GlucoseTrend
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transmitter.Air
import transmitter.Transmitter

/** Home shows the paired transmitter's advertised glucose and how long ago it was read. */
@RunWith(CgmsTestRunner::class)
class HomeFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun homeShowsTheAdvertisedGlucose() {
        backend.loggedIn()
        val app = RuntimeEnvironment.getApplication()
        val transmitter = pairedInAir(Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) })
        val activity = launchMain()

        // Returns null while the value text is missing or not a number, which ends the polling
        // loop only once a number shows.
        val shown = { activity.findViewById<TextView>(R.id.tv_glucose_value)?.text?.toString()?.toDoubleOrNull() }
        // Up to 20 rounds, each advancing the looper clock one second and sleeping 50 ms of real
        // time for background work.
        for (second in 0 until 20) {
            if (shown() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        val index = transmitter.lastIndex()
        // The shown value must match, within 0.05, the glucose at the time of the transmitter's
        // last index, and its age must read as "now".
        assertEquals(transmitter.glucoseAt(transmitter.timeOf(index)).toDouble(), shown()!!, 0.05)
        assertEquals(app.getString(R.string.now), activity.findViewById<TextView>(R.id.tv_value_time)!!.text.toString())
    }
}

/** The home panel's trend icon: a fast trend has its own, apart from an ordinary rise or fall. */
@RunWith(CgmsTestRunner::class)
class GlucoseTrendIconTest {
    @Test
    fun fastAndOrdinaryTrendsHaveTheirOwnIcons() {
        val selector = TrendBgSelector.instance()
        // A fast rise at a high level and an ordinary fall at a low level must map to different
        // drawables.
        assertEquals(R.drawable.trends_fast_yellow_light, selector.getBgForTrend(GlucoseTrend.FAST_UP, GlucoseLevel.HIGH))
        assertEquals(R.drawable.trend_red_light, selector.getBgForTrend(GlucoseTrend.DOWN, GlucoseLevel.LOW))
    }
}

/** A transmitter paired earlier over its protocol, stored with its credentials, advertising in range, Bluetooth on. */
fun pairedInAir(transmitter: Transmitter): Transmitter {
    val app = RuntimeEnvironment.getApplication()
    // Grants the scan, connect and fine-location permissions so the app's Bluetooth paths are not
    // stopped at permission checks.
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
    BluetoothAdapter.getDefaultAdapter().enable()
    // Each request frame is just the operation code as a two-byte little-endian short.
    val frame = { op: Int -> ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(op.toShort()).array() }
    transmitter.linkOpened(BluetoothAdapter.getDefaultAdapter().address) // this phone
    transmitter.handle(frame(CgmOperation.PAIR))
    val bond = transmitter.handle(frame(CgmOperation.BOND))
    // In the BOND reply, byte 3 gives the access id's length. The id starts at byte 4 and the key
    // takes the remaining bytes, so a length of 16 gives an id from bytes 4 to 19 and a key from
    // 20 to the end.
    val idLength = bond[3].toInt()
    CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java).put(TransmitterEntity(transmitter.sn).apply {
        id = "device-1"; deviceMac = transmitter.mac
        accessId = bond.copyOfRange(4, 4 + idLength); encryptionKey = bond.copyOfRange(4 + idLength, bond.size)
        // The event indices are set one below the transmitter's last index, so at least one event
        // lies beyond what is stored.
        sensorIndex = transmitter.sensorIndex; eventIndex = transmitter.lastIndex() - 1; fullEventIndex = transmitter.lastIndex() - 1
    })
    // Adding the transmitter to Air puts it in range and advertising, as the doc comment above
    // says.
    Air.add(transmitter)
    return transmitter
}
