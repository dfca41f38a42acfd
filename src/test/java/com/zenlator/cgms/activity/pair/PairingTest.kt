package com.zenlator.cgms.activity.pair

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import transmitter.Transmitter

/** Job 12: a typed serial is paired with the transmitter in range, registered on the backend, and the screen leaves for Main. */
@RunWith(CgmsTestRunner::class)
class PairingTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun typedSerialIsPairedAndRegistered() {
        val user = backend.loggedIn()
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        val pairing = pair(transmitter)
        val box = CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java)
        var toMain = false
        assertTrue(until { "device TX0001 registered to ${user.id}" in File(backend.server.dir, "backend.log").readText()
            && box.all.singleOrNull()?.accessId?.isNotEmpty() == true
            && (toMain || generateSequence { shadowOf(pairing).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name }.also { toMain = it }) })
        assertTrue(transmitter.isBonded)
        assertEquals("TX0001", box.all.single().deviceSn)
    }
}
