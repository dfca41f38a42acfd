/*
 * Pairs one transmitter, unpairs it from the settings list and pairs it again. Each step is
 * checked against the ObjectBox store, the fake transmitter's bond state and the test backend's
 * log file. The `paired` lambda is the shared check after both pairings, and `log` is re-read on
 * every poll. The steps depend on their order: pairing leaves one stored entity, which gives the
 * settings list its single row. Unpairing empties the store, so the same settings entry then
 * starts serial input instead of the list.
 */
package com.zenlator.cgms.activity.settings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.activity.pair.PairActivity
import com.zenlator.cgms.activity.pair.InputTransmitterActivity
import com.zenlator.cgms.activity.pair.pair
import com.zenlator.cgms.activity.pair.until
import com.zenlator.cgms.activity.click
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.tuo.customview.VerificationCodeView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import transmitter.Transmitter

/** The paired transmitter is listed in its settings, unpaired (unregistered, forgotten) and paired again. */
@RunWith(CgmsTestRunner::class)
class TransmitterSettingsTest {
    /**
     * Gives the test a backend whose server directory holds the backend.log read below.
     */
    @get:Rule
    val backend = TestBackend()

    @Test
    fun listedUnpairedAndPairedAgain() {
        backend.loggedIn()
        val log = File(backend.server.dir, "backend.log")
        val box = CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java)
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        // Uses singleOrNull, so an empty box and a box with more than one transmitter both count
        // as not paired, as does an entity whose accessId is empty.
        val paired = { box.all.singleOrNull()?.accessId?.isNotEmpty() == true && transmitter.isBonded }
        val first = pair(transmitter)
        var left = false
        // nextStartedActivity removes each intent it returns, so `left` keeps the fact that
        // MainActivity was started once one poll has found it. Without it, later polls would find
        // nothing and never pass.
        assertTrue(until { paired() && (left || generateSequence { shadowOf(first).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name }.also { left = it }) })
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(first) // Main was started with CLEAR_TASK

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.click(R.id.siw_transmitter)
        // Building from the intent the settings click queued keeps whatever extras
        // SettingsActivity put into it.
        val list = Robolectric.buildActivity(TransmitterSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
        val recycler = list.get().findViewById<RecyclerView>(R.id.recycler)!!
        // Waits, with the limit 10 passed to until, for the adapter to lay out exactly the one
        // stored transmitter.
        assertTrue(until(10) { recycler.childCount == 1 })
        assertEquals("TX0001", recycler.getChildAt(0).findViewById<TextView>(R.id.tv_sn)!!.text.toString())
        recycler.getChildAt(0).findViewById<View>(R.id.button_unpair)!!.shown().performClick()
        // All four effects must hold together: the unregister POST logged with 100000, the box
        // empty, the transmitter unbonded and the list screen finishing.
        assertTrue(until { "POST /cgm-device/unregister -> 100000" in log.readText() && box.isEmpty && !transmitter.isBonded && list.get().isFinishing })
        list.destroy()

        // With the store now empty, the intent this click queues is built below as
        // InputTransmitterActivity.
        settings.findViewById<View>(R.id.siw_transmitter)!!.performClick()
        val input = Robolectric.buildActivity(InputTransmitterActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // Types the serial into the code view's own EditText, as a user would.
        input.findViewById<VerificationCodeView>(R.id.icv)!!.editText.setText(transmitter.sn)
        input.findViewById<View>(R.id.bt_confirm)!!.performClick()
        Robolectric.buildActivity(PairActivity::class.java, shadowOf(input).nextStartedActivity).setup()
        // Exactly two registration lines means one from the first pairing and one from this one,
        // and `paired()` confirms the new credentials were stored.
        assertTrue(until { log.readLines().count { "device TX0001 registered" in it } == 2 && paired() })
    }
}
