/*
 * Checks a QR scan in ScanQrCodeActivity: once with the backend running, where the link must reach
 * its log, and once with the server stopped, where a failure dialog must appear and nothing may
 * crash. Both tests sign in through the TestBackend rule before the activity starts, and they feed
 * the code through RemoteView.see.
 */
package com.zenlator.cgms.activity.settings

import android.content.Intent
import android.os.Looper
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.texts
import com.zenlator.cgms.activity.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A scanned 32-character code links the watch to the signed-in account. */
@RunWith(CgmsTestRunner::class)
class WatchLinkTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun scannedWatchCodeIsLinked() {
        // The returned user's id is part of the log line the backend writes for the link.
        val user = backend.loggedIn()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(ScanQrCodeActivity::class.java, Intent(app, ScanQrCodeActivity::class.java)).setup()
        val code = "0123456789abcdef0123456789ABCDEF"
        RemoteView.see(code, HmsScan.QRCODE_SCAN_TYPE)
        val log = File(backend.server.dir, "backend.log")
        // Uses a deadline 10 seconds ahead in wall-clock milliseconds taken from nanoTime, not
        // from the looper's clock.
        val end = System.nanoTime() / 1_000_000 + 10_000
        while (System.nanoTime() / 1_000_000 < end && "watch $code linked to ${user.id}" !in log.readText()) {
            // Idling the main looper runs whatever the scan posted back to it, and the 20 ms sleep
            // lets background work reach the backend.
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // Reads the log again so that a timed-out loop fails here.
        assertTrue("watch $code linked to ${user.id}" in log.readText())
    }

    /** Scanned while the backend can't be reached: the screen says it failed instead of closing the app. */
    @Test
    fun aCodeScannedWhileOfflineShowsTheFailure() {
        backend.loggedIn()
        // Stopping after sign-in leaves a session in place, but every request then fails.
        backend.server.stop()
        val crashes = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e } // what would end the app
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(ScanQrCodeActivity::class.java, Intent(app, ScanQrCodeActivity::class.java)).setup()
        RemoteView.see("0123456789abcdef0123456789ABCDEF", HmsScan.QRCODE_SCAN_TYPE)
        // Polls until a dialog is both latest and showing, then returns it.
        val tip = waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(texts(tip.window!!.decorView).contains(app.getString(R.string.failure)))
        // Comparing with an empty list makes a failure print the caught throwables.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
