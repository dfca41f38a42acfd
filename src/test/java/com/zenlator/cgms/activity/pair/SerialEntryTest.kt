/*
 * Checks serial entry in InputTransmitterActivity, opened with the "immediately" extra, both typed
 * and scanned. The shared state under test is TransmitterManager's default model. It stays null
 * after a refused entry and is set to the serial after an accepted one. It is removed before the
 * scan part, so the later assertion cannot pass on the typed entry's model. The scan path gets a
 * camera permission, goes through ScanQrCodeActivity and is fed a result by RemoteView.see.
 */
package com.zenlator.cgms.activity.pair

import android.content.Intent
import android.os.Looper
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.tuo.customview.VerificationCodeView
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.settings.ScanQrCodeActivity
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.activity.click
import com.zenlator.cgms.util.permission.PermissionListener
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.manager.TransmitterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The serial typed (6 characters, a 5-character one refused) or scanned (its last 6). */
@RunWith(CgmsTestRunner::class)
class SerialEntryTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun typedOrScannedSerialLeadsToPairing() {
        backend.loggedIn()
        val app = RuntimeEnvironment.getApplication()
        val input = Robolectric.buildActivity(InputTransmitterActivity::class.java,
            Intent(app, InputTransmitterActivity::class.java).putExtra("immediately", true)).setup().get()
        val icv = input.findViewById<VerificationCodeView>(R.id.icv)!!
        // Five characters, one short of the six the screen accepts.
        icv.editText.setText("TX001")
        input.click(R.id.bt_confirm)
        assertFalse(input.isFinishing)
        // The refused serial neither closes the screen nor creates a default model.
        assertNull(TransmitterManager.instance().getDefaultModel())

        icv.editText.setText("TX0001")
        input.click(R.id.bt_confirm)
        // Six characters are accepted and stored as the model's deviceSn before PairActivity is
        // started.
        assertEquals("TX0001", TransmitterManager.instance().getDefaultModel()!!.entity.deviceSn)
        assertEquals(PairActivity::class.java.name, shadowOf(input).nextStartedActivity.component!!.className)

        TransmitterManager.instance().removeDefaultModel()
        // Granting the camera permissions up front lets the scan icon open the scanner without a
        // prompt.
        shadowOf(app).grantPermissions(*PermissionListener.CAMERA2)
        val input2 = Robolectric.buildActivity(InputTransmitterActivity::class.java,
            Intent(app, InputTransmitterActivity::class.java).putExtra("immediately", true)).setup().get()
        input2.findViewById<ActionBarWidget>(R.id.action_bar)!!.rightIcon.shown().performClick() // the scan icon
        val scan = Robolectric.buildActivity(ScanQrCodeActivity::class.java, shadowOf(input2).nextStartedActivity).setup().get()
        // An 18-character QR text; the serial taken is its last 6, "CD1234", with case kept.
        RemoteView.see("0123456789abCD1234", HmsScan.QRCODE_SCAN_TYPE)
        // Idling lets the scan callback run, which sets the model and starts pairing.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("CD1234", TransmitterManager.instance().getDefaultModel()!!.entity.deviceSn)
        // PairActivity is started by the scan screen itself, not by the input screen behind it.
        assertEquals(PairActivity::class.java.name, shadowOf(scan).nextStartedActivity.component!!.className)
    }
}
