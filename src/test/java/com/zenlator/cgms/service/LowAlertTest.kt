/*
 * Provides paired(), which the other service tests share. It stores a TransmitterEntity and loads
 * it through TransmitterManager. In the background, an advert below the threshold must post
 * notification 10002 with the stored vibration and no notice sound. In front, CgmModel.notify must
 * open a dialog tagged d3 in the current activity. The second test opens two such dialogs and
 * checks that acknowledging one leaves the other showing.
 */
package com.zenlator.cgms.service

import android.app.NotificationManager
import android.os.Looper
import android.os.Vibrator
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tencent.mmkv.MMKV
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.click
import com.zenlator.cgms.activity.settings.SettingsActivity
import com.zenlator.cgms.activity.waitUntil
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.push.SoundPlayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import transmitter.Transmitter
import com.zenlator.cgms.lumi.mmol.R as MmolR

/** The transmitter paired before (stored with its accessId, synced up to the record before the current one) and loaded. */
fun paired(transmitter: Transmitter): CgmModel {
    // The last index is read first so that eventIndex and fullEventIndex stop one short of it.
    // That leaves the current record still new when an advert arrives.
    val index = transmitter.lastIndex()
    CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java).put(TransmitterEntity(transmitter.sn).apply {
        id = "device-1"; deviceMac = transmitter.mac; accessId = byteArrayOf(1, 2, 3, 4)
        sensorIndex = transmitter.sensorIndex; eventIndex = index - 1; fullEventIndex = index - 1
    })
    // loadTransmitter is a suspend call, so runBlocking makes sure the model exists before
    // getDefaultModel is read. The !! fails if no model was created.
    runBlocking { TransmitterManager.instance().loadTransmitter() }
    return TransmitterManager.instance().getDefaultModel()!!
}

/** A reading under the low threshold posts the low alert, with the stored method (vibration only); in front, as a dialog. */
@RunWith(CgmsTestRunner::class)
class LowAlertTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun lowReadingIsAlertedWithTheStoredMethod() {
        backend.loggedIn()
        val app = RuntimeEnvironment.getApplication()
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        // The threshold sits 0.5 above the reading the advert carries, so that reading counts as
        // low whatever its value. For example, a 3.9 reading gives a threshold of 4.4.
        Constant.hypo_value = transmitter.glucoseAt(transmitter.timeOf(transmitter.lastIndex())) + 0.5f // the user's low threshold
        MMKV.defaultMMKV().encode("notice_method", 1)
        CgmsApplication.appStatus = 1 // in the background
        val model = paired(transmitter)
        val service = Robolectric.buildService(MainService::class.java).create().get()

        model.handleAdvertisement(service, transmitter.scanRecord())

        // Polls until notification 10002 exists and returns it, so alert is not null below.
        val alert = waitUntil(30) { shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(10002) }
        assertTrue(alert.extras.getString("android.text")!!.endsWith(app.getString(R.string.low_gluecose_alert)))
        // Android vibration patterns alternate wait and vibrate times. Here that is no wait, 500
        // ms on, 500 ms off, 500 ms on and 500 ms off.
        assertArrayEquals(longArrayOf(0, 500, 500, 500, 500), shadowOf(service.getSystemService(Vibrator::class.java)).pattern)
        // SoundPlayer's private pool is reached by reflection so the check runs on the shadow of
        // that exact SoundPool.
        assertFalse(shadowOf(ReflectionHelpers.getField<android.media.SoundPool>(SoundPlayer, "mSoundPool")).wasResourcePlayed(R.raw.common_notice))

        CgmsApplication.appStatus = 0 // in front: the model's next low alert opens in the open screen
        val front = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Type 2 produces the low alert. The dialog text is the given time, a space and the
        // low-alert string. Idling lets the dialog show.
        CgmModel.notify!!("12:00", 2); shadowOf(Looper.getMainLooper()).idle()
        // Both alert dialogs use tag d3; here only one is open, so the lookup is unambiguous.
        val dialog = front.supportFragmentManager.findFragmentByTag("d3") as DialogFragment
        assertEquals("12:00 " + app.getString(R.string.low_gluecose_alert), dialog.requireView().findViewById<TextView>(MmolR.id.tv_content)!!.text.toString())
    }

    /** Two alerts open in front (sound only, so nothing vibrates): OK on one closes that one alone. */
    @Test
    fun acknowledgingOneAlertLeavesTheOtherOpen() {
        backend.loggedIn()
        MMKV.defaultMMKV().encode("notice_method", 0)
        Robolectric.buildService(MainService::class.java).create()
        CgmsApplication.appStatus = 0
        val front = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Type 2 and then type 1 both open d3 dialogs. The destructuring needs at least two and
        // takes the first as the low one.
        CgmModel.notify!!("12:00", 2); CgmModel.notify!!("12:05", 1); shadowOf(Looper.getMainLooper()).idle()
        val (low, high) = front.supportFragmentManager.fragments.filter { it.tag == "d3" }.map { it as DialogFragment }
        // Presses OK in the low dialog only; the high dialog must stay open.
        low.requireView().click(MmolR.id.bt_ok)
        assertFalse(low.dialog?.isShowing == true)
        assertTrue(high.dialog?.isShowing == true)
    }
}
