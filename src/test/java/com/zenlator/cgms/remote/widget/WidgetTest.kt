/*
 * Checks the home-screen widget through Robolectric's AppWidgetManager shadow. The test creates an
 * AidexWidgetProvider widget, loads a paired transmitter into MainService and handles one
 * advertisement. It then sends the system's update broadcast itself and reads the glucose
 * TextView. After the user exits, the same broadcast must produce "--".
 */
package com.zenlator.cgms.remote.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.pair.until
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.service.MainService
import com.zenlator.cgms.service.paired
import com.zenlator.cgms.util.toGlucoseStringWithLowAndHigh
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transmitter.Transmitter

/** The home-screen widget shows the latest reading, and the placeholder once logged out. */
@RunWith(CgmsTestRunner::class)
class WidgetTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun widgetShowsTheLatestValueThenThePlaceholderAfterLogOut() {
        backend.loggedIn()
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(AidexWidgetProvider::class.java, R.layout.layout_aidex_widget)
        // The system's periodic update (updatePeriodMillis); MainService's refresh goes through
        // updateAppWidget(ComponentName, ...), which Robolectric's AppWidgetManager does not apply.
        val systemUpdate = {
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, AidexWidgetProvider::class.java))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Reads the glucose text from the views Robolectric built for this widget id. The !! fails
        // the test if the layout has no such view.
        val value = { widgets.getViewFor(id).findViewById<TextView>(R.id.widget_glucose_value)!!.text.toString() }
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        paired(transmitter)
        val service = Robolectric.buildService(MainService::class.java).create().get()
        // The check never passes, so this call only waits out the limit, and until returns false
        // instead of failing.
        until(5) { false } // the service loads the paired transmitter (twice: onCreate and autoStart)
        // Formatted with the same helper the widget text is compared against, so the assertion is
        // plain string equality.
        val latest = transmitter.glucoseAt(transmitter.timeOf(transmitter.lastIndex())).toGlucoseStringWithLowAndHigh()
        TransmitterManager.instance().getDefaultModel()!!.handleAdvertisement(service, transmitter.scanRecord())

        systemUpdate()
        assertEquals(latest, value())

        UserInfoManager.instance().onUserExit()
        // Lets any work onUserExit posted to the main looper run before the update broadcast.
        shadowOf(Looper.getMainLooper()).idle()
        systemUpdate()
        assertEquals("--", value())
    }
}
