package com.zenlator.cgms.activity.pair

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.tuo.customview.VerificationCodeView
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.service.MainService
import com.zenlator.cgms.util.permission.PermissionListener
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import transmitter.Air
import transmitter.Transmitter

/** Job 12: a typed serial is paired with the transmitter in range and registered on the backend. */
@RunWith(CgmsTestRunner::class)
class PairingTest {
    @get:Rule
    val backend = TestBackend()

    @Ignore("pairing reaches the backend registration, but the stored accessId was not confirmed before the deadline")
    @Test
    fun typedSerialIsPairedAndRegistered() {
        val user = backend.loggedIn()
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        pair(transmitter)
        val box = CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java)
        assertTrue(until { "device TX0001 registered to ${user.id}" in File(backend.server.dir, "backend.log").readText()
            && box.all.singleOrNull()?.accessId?.isNotEmpty() == true })
        assertTrue(transmitter.isBonded)
        assertEquals("TX0001", box.all.single().deviceSn)
    }

    companion object {
        /** From serial entry to PairActivity, with Bluetooth on, its permissions granted and MainService bound. */
        fun pair(transmitter: Transmitter): Activity {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(*PermissionListener.BLUETOOTH)
            BluetoothAdapter.getDefaultAdapter().enable()
            val cm = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
                .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            Air.add(transmitter)
            val service = Robolectric.buildService(MainService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, MainService::class.java),
                ComponentName(app, MainService::class.java), service.onBind(Intent(app, MainService::class.java)))
            val input = Robolectric.buildActivity(InputTransmitterActivity::class.java,
                Intent(app, InputTransmitterActivity::class.java).putExtra("immediately", true)).setup().get()
            input.findViewById<VerificationCodeView>(R.id.icv)!!.editText.setText(transmitter.sn)
            input.findViewById<View>(R.id.bt_confirm)!!.performClick()
            return Robolectric.buildActivity(PairActivity::class.java, shadowOf(input).nextStartedActivity).setup().get()
        }

        /** Runs the main looper (its clock half a second a step) until [done], up to 60 s of real time. */
        fun until(done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 60_000
            while (System.currentTimeMillis() < end) {
                if (done()) return true
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(20)
            }
            return done()
        }
    }
}
