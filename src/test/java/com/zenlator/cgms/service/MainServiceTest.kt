/*
 * Runs pairing with pair(), catches the MainActivity intent it starts, destroys the pairing
 * activity and sets Main up with that intent. The test then hands the started MainService intent
 * to pairedService.onStartCommand itself, because Robolectric starts no services. Finally it polls
 * until the history box holds the transmitter's last record and the foreground notification's
 * value is within 0.05 of that record's glucose.
 */
package com.zenlator.cgms.service

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.pair.pair
import com.zenlator.cgms.activity.pair.pairedService
import com.zenlator.cgms.activity.pair.until
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import kotlin.math.abs
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transmitter.Transmitter

/** Once paired, MainService reads the transmitter's histories into the store and its ongoing notification shows the latest value. */
@RunWith(CgmsTestRunner::class)
class MainServiceTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun historiesAreStoredAndTheLatestValueNotified() {
        backend.loggedIn()
        val app = RuntimeEnvironment.getApplication()
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        val pairing = pair(transmitter)
        var main: Intent? = null
        // Other activities may start before Main. Once found, main is kept, so later polls do not
        // drain the queue again.
        assertTrue(until { main = main ?: generateSequence { shadowOf(pairing).nextStartedActivity }
            .firstOrNull { it.component?.className == MainActivity::class.java.name }; main != null })
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(pairing) // Main was started with CLEAR_TASK
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        // Takes started-service intents until it reaches MainService's; first throws if there is
        // none.
        pairedService.onStartCommand(generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == MainService::class.java.name }, 0, 1)

        val histories = CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java)
        // Inflates the last foreground notification's RemoteViews into a throwaway FrameLayout and
        // reads tv_glucose as a number. A missing step at any point gives null.
        val shown = { shadowOf(pairedService).lastForegroundNotification?.contentView?.apply(app, FrameLayout(app))
            ?.findViewById<TextView>(R.id.tv_glucose)?.text?.toString()?.toDoubleOrNull() }
        assertTrue(until {
            // Read again on each poll, so the check follows the transmitter's current last record.
            val last = transmitter.lastIndex()
            // The tolerance allows for a rounded display. For example, 6.43 shown as 6.4 differs
            // by 0.03 and passes.
            histories.all.any { it.eventIndex == last } && shown()?.let { abs(it - transmitter.glucoseAt(transmitter.timeOf(last))) < 0.05 } == true
        })
    }
}
