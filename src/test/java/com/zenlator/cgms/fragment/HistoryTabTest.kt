/*
 * Seeds a day of readings and a diet, opens MainActivity on the History tab with openMainTab, and
 * checks the day view. It checks the pie percentages, the curve points, the entry list, moving
 * back a day and forward again, deleting the diet and the alert sub-tab. The `idle` and `until`
 * helpers pump the main looper on wall-clock time, and `curve` reads the points the day chart
 * shows inside its window. openMainTab is shared with other tests in this package: it binds
 * MainService before the activity starts.
 */
package com.zenlator.cgms.fragment

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.adapter.recyclerview.HistoryDetailAdapter
import com.zenlator.cgms.chart.uitl.XAxisUtils
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.DietDetailEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.util.getStartOfTheDay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.zenlator.cgms.service.MainService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.UUID

/** MainActivity started with MainService created and bound as Android does, then a tab tapped. */
internal fun openMainTab(tab: Int): AppCompatActivity {
    // MainService is created before MainActivity, and its binder is registered, so MainActivity's
    // bindService is answered with this service.
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(MainService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MainService::class.java), service.onBind(Intent()))
    val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
    // Runs work posted during setup before the tab child is looked up and clicked.
    shadowOf(Looper.getMainLooper()).idle()
    activity.findViewById<ViewGroup>(R.id.main_tab_view)!!.getChildAt(tab).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** The History tab of MainActivity shows a day's curve, pie and entries, moves a day back and forth, deletes an entry, lists the alerts. */
@RunWith(CgmsTestRunner::class)
class HistoryTabTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Pumps the main looper every 10 ms for `ms` milliseconds of real time.
     */
    private fun idle(ms: Long = 300) {
        // Wall-clock time: Robolectric's System.currentTimeMillis is the looper's clock.
        val end = System.nanoTime() + ms * 1_000_000
        while (System.nanoTime() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /**
     * Within the body, `check()` with no arguments calls the lambda, while check(condition) { what
     * } is Kotlin's check, which throws IllegalStateException with `what` once the 10-second
     * deadline passes.
     */
    private fun until(what: String, check: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000
        while (!check()) { check(System.nanoTime() < end) { what }; idle(50) }
    }

    @Test
    fun historyShowsEachDayAndDeletesAnEntry() {
        val user = backend.loggedIn().id!!
        // Day boundaries are one 86,400,000 ms day apart, so yesterday starts exactly one day
        // before today's start.
        val today = getStartOfTheDay(Date())
        val yesterday = Date(today.time - 86_400_000)
        runBlocking {
            // Today 3 low, 6 normal, 3 high (the highs raise an alert); yesterday 10 normal.
            listOf(3.0f, 3.0f, 3.0f, 6f, 6f, 6f, 6f, 6f, 6f, 12f, 12f, 12f).forEachIndexed { i, v ->
                LocalRepository.saveEventEntity(reading(user, Date(today.time + (10 + 5 * i) * 60_000L), v, if (v > 10) 1 else 0))
            }
            // Yesterday's ten readings fall from 10:00 to 10:45, all at 6f.
            repeat(10) { LocalRepository.saveEventEntity(reading(user, Date(yesterday.time + (600 + 5 * it) * 60_000L), 6f, 0)) }
            LocalRepository.saveDiet(DietEntity().apply {
                mealTime = Date(today.time + 30 * 60_000L); authorizationId = user; momentType = 2
                recordUuid = UUID.randomUUID().toString()
                relList.add(DietDetailEntity(name = "Rice", quantity = 150.0, unit = 1, carbohydrate = 38.5))
            })
        }

        val activity = openMainTab(MainActivity.HISTORY)
        idle()
        val main = activity.supportFragmentManager.fragments.filterIsInstance<HistoryMainFragment>().single()
        val day = activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        val list = day.vb.rvHistoryDetail.adapter as HistoryDetailAdapter
        // 3 high of 12 readings is 25%, the 6 normal ones give 50%, and the 3 low ones give 25%.
        until("today's pie") { day.vb.tvHighPercent.text.toString() == "25%" }
        assertEquals("50%", day.vb.tvNormalPercent.text.toString())
        assertEquals("25%", day.vb.tvLowPercent.text.toString())
        // The only entry today is the diet, and its content must show the 38.5 carbohydrate.
        until("today's entries") { list.data.size == 1 }
        assertTrue(list.data.single().contentList.first().contains("38.5"))
        assertEquals(12, curve(day).size)

        main.vb.ivLastDay.shown().performClick()
        until("yesterday's pie") { day.vb.tvNormalPercent.text.toString() == "100%" }
        // Yesterday's ten readings are all normal: 100% normal and 10 curve points.
        until("yesterday's curve") { curve(day).size == 10 }
        until("yesterday has no entries") { list.data.isEmpty() }
        idle() // HistoryFragment.refreshUI drops a call within 100 ms of the last one
        main.vb.ivNextDay.shown().performClick()
        until("today's entries again") { list.data.size == 1 && day.vb.tvHighPercent.text.toString() == "25%" }
        assertEquals(12, curve(day).size)

        // Without a measure and layout pass the RecyclerView has no child views, and
        // findViewHolderForAdapterPosition would return null.
        day.vb.rvHistoryDetail.measure(0, 0); day.vb.rvHistoryDetail.layout(0, 0, 1000, 2000)
        val row = day.vb.rvHistoryDetail.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<TextView>(R.id.tvHistoryDelete)!!.performClick()
        idle()
        assertEquals(0, list.data.size)
        // The list empties at once, but the store deletion is polled, because it may finish later.
        until("diet deleted from the store") {
            runBlocking { LocalRepository.getDietHistoryAllVersion(today, Date(today.time + 86_400_000), user).isEmpty() }
        }

        // The second child of the indicator opens the alert sub-tab.
        main.vb.stIndicator.getChildAt(1).performClick()
        until("alert sub-tab") { activity.supportFragmentManager.fragments.any { it is BloodGlucoseNotificationFragment } }
        val alertList = activity.supportFragmentManager.fragments.filterIsInstance<BloodGlucoseNotificationFragment>().single()
            .vb.rvHistoryDetail.adapter as HistoryDetailAdapter
        // The three alerts are today's three readings saved with warning 1.
        until("three alerts") { alertList.data.size == 3 }
    }

    /** The glucose points the day chart draws inside its own window. */
    private fun curve(day: HistoryFragment): List<Float> {
        val chart = day.vb.chart
        val from = XAxisUtils.dateToX(chart.startDate); val to = XAxisUtils.dateToX(chart.endDate)
        return chart.data?.lineData?.dataSets.orEmpty().drop(2)
            .flatMap { s -> (0 until s.entryCount).map { s.getEntryForIndex(it) } }
            .filter { it.x in from..to }.map { it.y }
    }

    /**
     * Builds a glucose reading with eventType 7, the same type LocalRepositoryStoreTest reads back
     * through getCgmHistory.
     */
    private fun reading(user: String, time: Date, value: Float, warning: Int) = CgmHistoryEntity().apply {
        deviceTime = time; eventType = 7; eventData = value; eventWarning = warning
        authorizationId = user; recordUuid = UUID.randomUUID().toString()
    }
}
