/*
 * Checks activation of a 7-day hospital transmitter, whose serial starts with Y. The simulated
 * transmitter receives a SET_DEFAULT_PARAM frame, and its stored entity is set to 7 days. Pressing
 * the new-sensor button opens CgmHospitalUpdateDialog, and accepting it starts the sensor, stores
 * 14 days and records the activation. Each result is polled with until because it arrives
 * asynchronously.
 */
package com.zenlator.cgms.fragment.home

import android.view.View
import com.zenlator.blecomm.constant.CgmOperation
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.launchMain
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.activity.pair.until
import com.zenlator.cgms.adapter.viewpager.MainViewPagerAdapter
import com.zenlator.cgms.dfu.RecordManager
import com.zenlator.cgms.dialog.CgmHospitalUpdateDialog
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.fragment.pairedInAir
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.android.synthetic.main.activity_main.viewpager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import transmitter.Transmitter

/** A 7-day hospital transmitter (serial Y...) is offered activation on the new-sensor screen; accepting writes the 14-day configuration and starts the sensor. */
@RunWith(CgmsTestRunner::class)
class HospitalActivationTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun activationMakesAFourteenDayTransmitter() {
        backend.loggedIn()
        val transmitter = pairedInAir(Transmitter("Y00015", "C0:FF:EE:00:00:15").apply { insertSensor() })
        // The 10-byte little-endian frame is the 2-byte operation code followed by two floats, 7
        // and 1.
        transmitter.handle(ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN)
            .putShort(CgmOperation.SET_DEFAULT_PARAM.toShort()).putFloat(7f).putFloat(1f).array())
        val box = CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java)
        box.put(box.all.single().apply { expirationTime = 7 })

        val activity = launchMain()
        val home = (activity.viewpager.adapter as MainViewPagerAdapter).getItem(MainActivity.HOME)
        assertTrue(until { home.childFragmentManager.fragments.any { it is NewSensorFragment } })
        home.childFragmentManager.fragments.single().requireView().findViewById<View>(R.id.button_new_sensor)!!.shown().performClick()
        // The dialog is held in a static field; the test waits until its view exists before
        // clicking.
        assertTrue("activation offered", until { CgmHospitalUpdateDialog.dialog?.view != null })
        CgmHospitalUpdateDialog.dialog!!.requireView().findViewById<View>(R.id.bt_ok)!!.shown().performClick()

        assertTrue("sensor started", until { transmitter.sensorIndex == 1 })
        assertTrue("14-day mode stored", until { box.all.single().expirationTime == 14 })
        // The activation record has operation type 2 and the success result string.
        assertTrue("activation recorded", until { RecordManager.recordBox.all.any { it.operationType == 2 && it.result == "激活成功!" } })
    }
}
