package com.zenlator.cgms.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.fragment.trends.LbgiCursorView
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.getStartOfTheDay
import com.zenlator.cgms.widget.chart.TrendsChart
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.ln
import kotlin.math.pow

/**
 * The Trends tab first shows the empty state (no records in the last 7 days), then, with two
 * weeks of readings in the store, the 7- and 14-day presets show time in range, LBGI and HbA1c as
 * computed by hand from the same values; a time of day without readings leaves the AGP scaled to them.
 */
@RunWith(CgmsTestRunner::class)
class TrendsTabTest {
    @get:Rule
    val backend = TestBackend()

    // Days 1-6 back cycle low, normal, normal, high; days 7-13 back low, normal, high, high (mmol/L).
    private val recent = listOf(3.0, 5.5, 8.0, 12.0)
    private val older = listOf(3.0, 5.5, 12.0, 12.0)

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    @Test
    fun trendsShowEmptyStateThenSevenAndFourteenDays() {
        val user = backend.loggedIn().id!!
        val activity = openMainTab(MainActivity.TRENDS)
        idle()
        val root = activity.supportFragmentManager.fragments.filterIsInstance<TrendsFragmentV2>().single().requireView()
        fun text(id: Int) = root.findViewById<TextView>(id)!!.text.toString()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.txt_empty_pies)!!.visibility)
        assertEquals("— —", text(R.id.tv_glucose_average))
        assertEquals("0", text(R.id.tv_monitor_times_value))

        val today = getStartOfTheDay(Date()).time
        val readings = (1..13).flatMap { back ->
            (0 until 288).map { slot ->
                CgmHistoryEntity().apply {
                    deviceTime = Date(today - back * 86_400_000L + slot * 300_000L + 60_000L); eventType = 7
                    eventData = (if (back <= 6) recent else older)[slot % 4].toFloat()
                    authorizationId = user; recordUuid = UUID.randomUUID().toString()
                }
            }
        }
        CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java).put(readings)

        for ((preset, days) in listOf(R.id.tv_last_7_days to 6, R.id.tv_last_14_days to 13)) {
            root.findViewById<View>(R.id.rl_date_space)!!.shown().performClick()
            idle()
            ShadowDialog.getLatestDialog().findViewById<View>(preset)!!.shown().performClick()
            idle()
            val values = readings.filter { it.deviceTime.time >= today - days * 86_400_000L }.map { it.eventData!!.toDouble() }
            assertEquals(values.size.toString(), text(R.id.tv_monitor_times_value))
            assertEquals(View.GONE, root.findViewById<View>(R.id.txt_empty_pies)!!.visibility)
            assertEquals(pct(values.count { it > 10.0 }, values.size), text(R.id.high_percent))
            assertEquals(pct(values.count { it in 3.9..10.0 }, values.size), text(R.id.normal_percent))
            // Kovatchev: f = 1.509 ((ln mg/dL)^1.084 - 5.381), LBGI = mean of 10 f^2 over f < 0.
            val lbgi = values.sumOf { v -> val f = 1.509 * (ln(v * 18).pow(1.084) - 5.381); if (f < 0) 10 * f * f else 0.0 } / values.size
            val shown = ReflectionHelpers.getField<Float>(root.findViewById<LbgiCursorView>(R.id.cursor_view), "value")
            assertEquals(BigDecimal(lbgi).setScale(1, RoundingMode.FLOOR).toFloat(), shown, 0f)
            // ADAG: HbA1c % = (mean mg/dL + 46.7) / 28.7.
            val hba1c = (values.average() * 18 + 46.7) / 28.7
            assertEquals(String.format(Locale.ENGLISH, "%.1f", hba1c), text(R.id.trend_hemoglobin))
        }

        // No readings in the first five minutes of any day: the AGP still scales to the readings (all under 18 mmol/L).
        CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java).remove(readings.filterIndexed { i, _ -> i % 288 == 0 })
        root.findViewById<View>(R.id.rl_date_space)!!.shown().performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_last_14_days)!!.shown().performClick()
        idle()
        val top = if (UnitManager.getGlucoseUnit() == UnitManager.GlucoseUnit.MG_PER_DL) 360f else 20f
        assertEquals(top, root.findViewById<TrendsChart>(R.id.chart)!!.axisLeft.axisMaximum, 0f)
    }

    private fun pct(n: Int, of: Int) = String.format(Locale.ENGLISH, "%.1f%%", n * 100.0 / of)
}
