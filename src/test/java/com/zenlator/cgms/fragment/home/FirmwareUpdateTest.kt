/*
 * Takes a firmware package from download to the DFU service and follows the update dialog
 * afterwards. The test backend serves version 2.0.0 with a minimal zip, while the stored
 * transmitter reports 0.0.1, and the transmitter stays out of range until the package is recorded
 * in otaBox. Pressing the new-sensor button starts AidexDfuService with the device address and
 * package path, and the test then runs that service itself. After the library reports its result
 * and no completion follows, the operation record gets a timeout result, the dialog offers
 * re-pairing, and confirming lets the sync upload the record as updateRecords.
 */
package com.zenlator.cgms.fragment.home

import android.view.View
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.launchMain
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.activity.pair.until
import com.zenlator.cgms.adapter.viewpager.MainViewPagerAdapter
import com.zenlator.cgms.dfu.AidexDfuService
import com.zenlator.cgms.dfu.OperationManager
import com.zenlator.cgms.dfu.RecordManager
import com.zenlator.cgms.dialog.TransmitterUpdateDialog
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.fragment.pairedInAir
import com.zenlator.cgms.manager.AppUpdateManager
import com.google.gson.JsonParser
import java.io.File
import no.nordicsemi.android.dfu.DfuBaseService
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.android.synthetic.main.activity_main.viewpager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transmitter.Air
import transmitter.Transmitter

/** A newer downloaded firmware package is started from the new-sensor screen through the DFU library; the dialog follows what it reports. */
@RunWith(CgmsTestRunner::class)
class FirmwareUpdateTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun updateRunsOnWhatTheLibraryReports() {
        backend.loggedIn()
        // The backend serves these files: a version text, ini14.json copied from the app's assets,
        // and a zip whose manifest names a zero-filled application.bin and application.dat.
        val served = File(backend.server.dir, "packages").apply { mkdirs() }
        File(served, "version.txt").writeText("2.0.0")
        File(served, "ini14.json").writeBytes(RuntimeEnvironment.getApplication().assets.open("ini14.json").readBytes())
        ZipOutputStream(File(served, "G7_T01.zip").outputStream()).use { zip ->
            mapOf("manifest.json" to """{"manifest":{"application":{"bin_file":"application.bin","dat_file":"application.dat"}}}""".toByteArray(),
                "application.bin" to ByteArray(64), "application.dat" to ByteArray(16)).forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes) }
        }
        val transmitter = pairedInAir(Transmitter("TX0003", "C0:FF:EE:00:00:03").apply { insertSensor() })
        Air.remove(transmitter)
        val box = CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java)
        // The stored version 0.0.1 is older than the served 2.0.0.
        box.put(box.all.single().apply { version = "0.0.1"; expirationTime = 14 })

        val activity = launchMain()
        until { AppUpdateManager.otaBox.all.any { it.name == "t01" } }
        Air.add(transmitter)
        val home = (activity.viewpager.adapter as MainViewPagerAdapter).getItem(MainActivity.HOME)
        until { home.childFragmentManager.fragments.any { it is NewSensorFragment } }
        val fragment = home.childFragmentManager.fragments.single() as NewSensorFragment
        fragment.requireView().findViewById<View>(R.id.button_new_sensor)!!.shown().performClick()

        val app = RuntimeEnvironment.getApplication()
        // Takes started services one by one until it reaches the DFU service; if none was started,
        // the sequence ends and first throws.
        val dfu = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == AidexDfuService::class.java.name }
        assertEquals(transmitter.mac, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        assertEquals(AppUpdateManager.otaBox.all.single { it.name == "t01" }.path, dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))
        val dialog = fragment.mDialog
        // Once the service has started, the dialog is in the updating state and the OTA flag is
        // set.
        assertTrue(dialog.isShowing && dialog.state == TransmitterUpdateDialog.STATE_UPDATING && OperationManager.isOtaUpdating)

        // The service runs as Android would start it; the library reports its failure (README: how far DFU goes here).
        Robolectric.buildService(AidexDfuService::class.java, dfu).create().startCommand(0, 1)
        until { OperationManager.isAfterDfuComplete }
        assertFalse(OperationManager.isOtaUpdating)
        // The library finishing clears the OTA flag, but the dialog still shows updating.
        assertEquals(TransmitterUpdateDialog.STATE_UPDATING, dialog.state)

        // No completion follows: the 3-minute watch closes the record and the dialog asks for a re-pair.
        val reboot = dialog.findViewById<View>(R.id.tv_reboot)!!
        assertTrue(until(90) { dialog.findViewById<View>(R.id.layout_complete)!!.isShown && reboot.isShown })
        // Exactly one operation record exists: type 1 with the timeout result string.
        assertEquals(listOf(1 to "超时"), RecordManager.recordBox.all.map { it.operationType to it.result })

        // Confirming ends the record; MainService's sync uploads it.
        dialog.findViewById<View>(R.id.button_confirm)!!.shown().performClick()
        val db = File(backend.server.dir, "db.json")
        // Waits until the sync has written updateRecords into the backend's db.json.
        assertTrue(until(60) { db.exists() && "\"updateRecords\"" in db.readText() })
        val sent = JsonParser.parseString(db.readText()).asJsonObject.getAsJsonArray("updateRecords").single().asJsonObject
        assertEquals(listOf("TX0003", "超时"), listOf(sent["deviceSn"].asString, sent["result"].asString))
        // After the upload, the local record's flag becomes 1.
        assertTrue(until { RecordManager.recordBox.all.single().flag == 1 })
    }
}
