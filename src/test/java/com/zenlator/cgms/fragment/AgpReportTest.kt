/*
 * Runs the AGP report flow from the Trends tab. A tap and a confirm in the "d3" dialog lead to a
 * downloaded report.pdf, a started PdfActivity and a share chooser. Started intents are consumed
 * in order from MainActivity's shadow until the PdfActivity one appears. That same intent then
 * builds the PDF screen, whose action-bar icon must produce a chooser holding a FileProvider Uri
 * for the file.
 */
package com.zenlator.cgms.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.PdfActivity
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.activity.pair.until
import com.zenlator.cgms.activity.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The AGP button on Trends requests the report, downloads it, opens PdfActivity, and shares the file. */
@RunWith(CgmsTestRunner::class)
class AgpReportTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun reportIsRequestedDownloadedShownAndShared() {
        backend.loggedIn()
        val activity = openMainTab(MainActivity.TRENDS)
        // Requires exactly one TrendsFragmentV2 among the attached fragments.
        val root = activity.supportFragmentManager.fragments.filterIsInstance<TrendsFragmentV2>().single().requireView()
        root.click(R.id.iv_generation_agp)
        (activity.supportFragmentManager.findFragmentByTag("d3") as DialogFragment).requireView().findViewById<View>(R.id.bt_ok)!!.performClick()

        // MainActivity's start-up intents (permissions, Bluetooth) are queued before the report's: skip them.
        var next: Intent? = null
        // Assigns `next` inside the polled lambda, so the intent found on the successful poll
        // stays available after until returns.
        assertTrue(until(60) {
            next = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == PdfActivity::class.java.name }
            next != null
        })
        // The first five bytes of a PDF file are the "%PDF-" header, so this checks that the
        // downloaded file is a PDF and not, for example, an error body.
        assertEquals("%PDF-", File(activity.getExternalFilesDir(null), "report.pdf").inputStream().use { String(it.readNBytes(5)) })

        // PDFView's pages come from android.graphics.pdf.PdfRenderer, native with no Robolectric shadow: not checked here.
        val pdf = Robolectric.buildActivity(PdfActivity::class.java, next).setup().get()

        // The right icon of the action bar starts the share.
        pdf.findViewById<ActionBarWidget>(R.id.action_bar)!!.rightIcon.shown().performClick()
        val chooser = shadowOf(pdf).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual share intent under EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", share.type)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The Uri authority is the package name plus ".FileProvider", and its last path segment is
        // the downloaded file's name.
        assertEquals("${pdf.packageName}.FileProvider", uri.authority)
        assertEquals("report.pdf", uri.lastPathSegment)
    }
}
