package com.zenlator.cgms.activity.settings

import android.content.Intent
import android.os.Looper
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.TestBackend
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 11: a scanned 32-character code links the watch to the signed-in account. */
@RunWith(CgmsTestRunner::class)
class WatchLinkTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun scannedWatchCodeIsLinked() {
        val user = backend.loggedIn()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(ScanQrCodeActivity::class.java, Intent(app, ScanQrCodeActivity::class.java)).setup()
        val code = "0123456789abcdef0123456789ABCDEF"
        RemoteView.see(code, HmsScan.QRCODE_SCAN_TYPE)
        val log = File(backend.server.dir, "backend.log")
        val end = System.nanoTime() / 1_000_000 + 10_000
        while (System.nanoTime() / 1_000_000 < end && "watch $code linked to ${user.id}" !in log.readText()) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertTrue("watch $code linked to ${user.id}" in log.readText())
    }
}
