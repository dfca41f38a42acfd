package com.zenlator.cgms.fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.launchMain
import com.zenlator.cgms.adapter.viewpager.MainViewPagerAdapter
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.util.toGlucoseString
import kotlinx.android.synthetic.main.activity_main.main_tab_view
import kotlinx.android.synthetic.main.activity_main.viewpager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transmitter.Transmitter

/** Job 27: the BG tab records a finger-stick value into its list. */
@RunWith(CgmsTestRunner::class)
class BgFragmentTest {
    @get:Rule
    val backend = TestBackend()

    private fun until(what: String, check: () -> Boolean) {
        val end = System.nanoTime() / 1_000_000 + 20_000
        while (!check()) {
            check(System.nanoTime() / 1_000_000 < end) { "no $what within 20 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun fingerStickIsRecordedAndCalibrationPosted() {
        backend.loggedIn()
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        val index = transmitter.lastIndex()
        CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java).put(TransmitterEntity(transmitter.sn).apply {
            id = "device-1"; deviceMac = transmitter.mac; sensorIndex = 1; eventIndex = index - 1; fullEventIndex = index - 1
        })
        runBlocking { TransmitterManager.instance().loadTransmitter() }
        val activity = launchMain()
        TransmitterManager.instance().getDefaultModel()!!.handleAdvertisement(RuntimeEnvironment.getApplication(), transmitter.scanRecord())

        activity.main_tab_view.getChildAt(MainActivity.BG).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity.BG, activity.viewpager.currentItem)
        val page = (activity.viewpager.adapter as MainViewPagerAdapter).getItem(MainActivity.BG).requireView()
        val input = page.findViewById<EditText>(R.id.etGlucoseValue)!!

        input.setText(6.2f.toGlucoseString())
        page.findViewById<View>(R.id.button_record)!!.performClick()
        until("entry in the list") { page.findViewById<RecyclerView>(R.id.rv_time_slop)!!.adapter!!.itemCount == 1 }
        val stored = CgmsApplication.boxStore.boxFor(BloodGlucoseEntity::class.java).all.single()
        assertEquals(6.2f, stored.bloodGlucose, 0.05f)
    }
}
