/*
 * Seeds a paired transmitter in the ObjectBox store and loads it through TransmitterManager before
 * any settings screen is built, since alert settings need the paired model. AlertSettingsActivity
 * is then opened from SettingsActivity's alert row. setRuler opens a row's ruler dialog, moves the
 * ruler and presses OK. The test ends by reading the two thresholds back from ThresholdManager.
 */
package com.zenlator.cgms.activity.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import com.contrarywind.view.WheelView
import com.yalantis.ucrop.UCropActivity
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.click
import com.zenlator.cgms.awaitValue
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.blankj.utilcode.util.LanguageUtils
import com.zenlator.cgms.util.LanguageUtil
import com.zenlator.cgms.util.LocalManageUtil
import com.zenlator.cgms.util.ThemeUtils
import com.zenlator.cgms.util.permission.PermissionListener
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.zenlator.cgms.util.toGlucoseValue
import com.zenlator.rulerview.RulerView
import org.robolectric.util.ReflectionHelpers
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import transmitter.Transmitter

/** Alert settings (own JVM: after the other Settings tests in one sandbox the paired model is not loaded). */
@RunWith(CgmsTestRunner::class)
class AlertSettingsTest {
    @get:Rule
    val backend = TestBackend()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * row is the settings row to tap; mmol is the wanted value, converted by toGlucoseValue before
     * it reaches the ruler.
     */
    private fun setRuler(a: Activity, row: Int, mmol: Float) {
        a.click(row)
        val d = ShadowDialog.getLatestDialog()
        val rv = d.findViewById<RulerView>(R.id.rv_number)
        // Reads the ruler's min, max and per fields by reflection, so setValue keeps the ruler's
        // own range and step and changes only the value.
        val f = { n: String -> ReflectionHelpers.getField<Float>(rv, n) }
        rv.setValue(mmol.toGlucoseValue(), f("min"), f("max"), f("per"))
        // The idle after OK lets the dialog's handler store the value before the next row is set.
        d.findViewById<View>(R.id.bt_ok).performClick(); idle()
    }

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun newThresholdsAreStoredForTheAlerts() {
        backend.loggedIn()
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        // Read once, so the stored entity's eventIndex and fullEventIndex both equal the
        // transmitter's last index at seeding time.
        val index = transmitter.lastIndex()
        CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java).put(TransmitterEntity(transmitter.sn).apply {
            id = "device-1"; deviceMac = transmitter.mac; sensorIndex = 1; eventIndex = index; fullEventIndex = index
        })
        // loadTransmitter suspends; runBlocking waits for it so the default model exists before
        // Settings is built.
        runBlocking { TransmitterManager.instance().loadTransmitter() }
        assertTrue("paired", TransmitterManager.instance().defaultModel != null)
        val settings = settings()
        settings.click(R.id.siw_alert)
        val activity = Robolectric.buildActivity(AlertSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()

        setRuler(activity, R.id.siw_hypo, 4.5f)
        setRuler(activity, R.id.siw_hyper, 12.0f)

        // Thresholds are compared in mmol with a 0.01 tolerance, so 4.5 passes anywhere between
        // 4.49 and 4.51.
        assertEquals(4.5f, ThresholdManager.hypoThreshold, 0.01f)
        assertEquals(12.0f, ThresholdManager.hyperThreshold, 0.01f)
    }
}
