package com.zenlator.cgms.fragment.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenlator.blecomm.constant.CgmOperation
import com.zenlator.cgms.R
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.launchMain
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.adapter.viewpager.MainViewPagerAdapter
import com.zenlator.cgms.fragment.pairedInAir
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlinx.android.synthetic.main.activity_main.viewpager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import transmitter.Air
import transmitter.Transmitter

/** A new sensor's advert turns Home's panel to the new-sensor screen; starting it puts the transmitter into warm-up; a phone the transmitter is no longer bonded to is sent to re-pair instead. */
@RunWith(CgmsTestRunner::class)
class NewSensorFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun newSensorIsStartedAndWarmsUp() {
        backend.loggedIn()
        val transmitter = pairedInAir(Transmitter("TX0002", "C0:FF:EE:00:00:02").apply { insertSensor() })
        val activity = launchMain()
        val home = (activity.viewpager.adapter as MainViewPagerAdapter).getItem(MainActivity.HOME)

        val panel = { home.childFragmentManager.fragments.map<Fragment, Class<*>> { it.javaClass } }
        until { panel().contains(NewSensorFragment::class.java) }
        assertEquals(listOf(NewSensorFragment::class.java), panel())

        home.childFragmentManager.fragments.single().requireView().findViewById<View>(R.id.button_new_sensor)!!.shown().performClick()
        until { panel().contains(WarmingUpFragment::class.java) }
        assertEquals(listOf(WarmingUpFragment::class.java), panel())
        assertEquals(1, transmitter.sensorIndex)

        // Another phone pairs with the transmitter and a new sensor goes in: this phone is sent to re-pair, nothing starts.
        until { !Air.isLinked(transmitter) }
        val frame = { op: Int, host: String -> ByteBuffer.allocate(2 + host.length).order(ByteOrder.LITTLE_ENDIAN).putShort(op.toShort()).put(host.toByteArray()).array() }
        transmitter.linkOpened("0A:1B:2C:3D:4E:5F")
        transmitter.handle(frame(CgmOperation.PAIR, "another host")); transmitter.handle(frame(CgmOperation.BOND, ""))
        transmitter.insertSensor()
        until { panel().contains(NewSensorFragment::class.java) }
        home.childFragmentManager.fragments.single().requireView().findViewById<View>(R.id.button_new_sensor)!!.shown().performClick()
        val notice = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_desc)?.text?.toString() }
        until { notice() == activity.getString(R.string.desc_change_primary) }
        assertEquals(activity.getString(R.string.desc_change_primary), notice())
        assertEquals(1, transmitter.sensorIndex)
    }

    /** The main looper, its clock a second a step, until [done] or 30 s of that clock. */
    private fun until(done: () -> Boolean) {
        for (second in 0 until 30) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }
}
