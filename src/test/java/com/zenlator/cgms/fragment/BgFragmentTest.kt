/*
 * Covers the BG tab end to end against a transmitter set up by pairedInAir and a signed-in
 * backend. A finger-stick value is recorded into the list and the store. An off-ruler value is
 * refused with a toast and nothing stored. A valid calibration is saved, posted to the backend,
 * applied on the transmitter and confirmed in a dialog. Finally "more history" must show the
 * finger-stick in HistoryFragment. The calibration steps rely on the advert wait done first, so
 * the default model already has glucose.
 */
package com.zenlator.cgms.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.launchMain
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.activity.pair.until
import com.zenlator.cgms.activity.click
import com.zenlator.cgms.adapter.recyclerview.HistoryDetailAdapter
import com.zenlator.cgms.adapter.viewpager.MainViewPagerAdapter
import com.zenlator.cgms.entity.HistoryType
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.manager.CalibrateManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.util.toGlucoseString
import java.io.File
import kotlinx.android.synthetic.main.activity_main.main_tab_view
import kotlinx.android.synthetic.main.activity_main.viewpager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import transmitter.Transmitter

/** The BG tab records a finger-stick value into its list (and History's), refuses one off the ruler, and calibrates the paired transmitter. */
@RunWith(CgmsTestRunner::class)
class BgFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun fingerStickIsRecordedAndCalibrationSent() {
        backend.loggedIn()
        // The sensor is started three hours before now, so the transmitter has readings to
        // advertise.
        val transmitter = pairedInAir(Transmitter("TX0027", "C0:FF:EE:00:00:27").apply { startSensor(now() - 3 * 3600) })
        val activity = launchMain()
        // The default model only has glucose once an advert from the paired transmitter has been
        // handled.
        assertTrue("an advert", until { TransmitterManager.instance().getDefaultModel()?.glucose != null })

        activity.main_tab_view.getChildAt(MainActivity.BG).performClick()
        // Idling lets the tab switch create the BG page before its view is read.
        shadowOf(Looper.getMainLooper()).idle()
        val page = (activity.viewpager.adapter as MainViewPagerAdapter).getItem(MainActivity.BG).requireView()
        val input = page.findViewById<EditText>(R.id.etGlucoseValue)!!.shown()
        // The value is typed as the text toGlucoseString gives, the same way a user would enter
        // it.
        input.setText(6.2f.toGlucoseString())
        page.findViewById<View>(R.id.button_record)!!.shown().performClick()
        assertTrue("entry in the list", until { page.findViewById<RecyclerView>(R.id.rv_time_slop)!!.adapter!!.itemCount == 1 })
        // The 0.05 tolerance accepts a value that changed slightly on its way through the text
        // field.
        assertEquals(6.2f, CgmsApplication.boxStore.boxFor(BloodGlucoseEntity::class.java).all.single().bloodGlucose, 0.05f)

        // 30 is rejected: a please_input toast appears and the calibration box stays empty.
        input.setText(30f.toGlucoseString())
        page.findViewById<View>(R.id.button_calibration)!!.shown().performClick()
        assertEquals(activity.getString(R.string.please_input), ShadowToast.getTextOfLatestToast())
        assertEquals(0, CalibrateManager.entityBox.count())

        input.setText(6.2f.toGlucoseString())
        page.findViewById<View>(R.id.button_calibration)!!.performClick()
        // Read right after the click, without polling, so the calibration record must be stored
        // synchronously; single() also requires that only one exists.
        val cal = CalibrateManager.entityBox.all.single()
        val log = File(backend.server.dir, "backend.log")
        assertTrue("cal record on the backend", until { "POST /cgm-cal-record -> 100000" in log.readText() })
        // calTime is in milliseconds and glucoseAt takes seconds, hence the division by 1000.
        assertTrue("calibration on the transmitter", until { transmitter.glucoseAt(cal.calTime.time / 1000) == 6.2f })
        val success = activity.getString(R.string.calibration_success)
        // Searches every shown dialog's view tree, because the success text may sit in any of its
        // TextViews.
        assertTrue("success shown", until { ShadowDialog.getShownDialogs().any { it.window!!.decorView.shows(success) } })

        page.click(R.id.tvMoreHistory)
        val history = activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        // Passes once HistoryFragment's adapter holds a FINGER_BLOOD item.
        assertTrue("finger-stick in History", until { (history.vb.rvHistoryDetail.adapter as HistoryDetailAdapter).data.any { it.type == HistoryType.FINGER_BLOOD.value } })
    }

    /**
     * Depth-first search: true if this view is a TextView with exactly `text`, or if any
     * descendant of a ViewGroup is.
     */
    private fun View.shows(text: String): Boolean =
        (this is TextView && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })
}
