package com.zenlator.cgms.fragment.home

import android.os.Looper
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.launchMain
import com.zenlator.cgms.adapter.viewpager.MainViewPagerAdapter
import com.zenlator.cgms.fragment.pairedInAir
import java.time.Duration
import kotlinx.android.synthetic.main.activity_main.viewpager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import transmitter.Transmitter

/** Job 14: a new sensor's advert from the paired transmitter turns Home's panel to the new-sensor screen. */
@RunWith(CgmsTestRunner::class)
class NewSensorFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun newSensorAdvertShowsTheNewSensorPanel() {
        backend.loggedIn()
        pairedInAir(Transmitter("TX0002", "C0:FF:EE:00:00:02").apply { insertSensor() })
        val activity = launchMain()
        val home = (activity.viewpager.adapter as MainViewPagerAdapter).getItem(MainActivity.HOME)

        for (second in 0 until 20) {
            if (home.childFragmentManager.fragments.any { it is NewSensorFragment }) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        assertEquals(listOf(NewSensorFragment::class.java), home.childFragmentManager.fragments.map { it.javaClass })
    }
}
