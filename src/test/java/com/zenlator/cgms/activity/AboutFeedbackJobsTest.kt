package com.zenlator.cgms.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.settings.FeedBackActivity
import com.zenlator.cgms.activity.settings.OtherSettingsActivity
import com.zenlator.cgms.activity.settings.SettingsActivity
import com.zenlator.cgms.awaitValue
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.util.permission.PermissionListener
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.zenlator.cgms.widget.BaseWebView
import com.zenlator.settingsitem.SettingItemWidget
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** About and the update check, log upload, feedback, help pages. */
@RunWith(CgmsTestRunner::class)
class AboutFeedbackJobsTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * A getter, so each use fetches the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 20 000 ms; each round runs queued main-thread work and sleeps 20 ms, and it
     * fails with the given label once the deadline passes. Times come from nanoTime, so wall-clock
     * changes do not move the deadline.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.nanoTime() / 1_000_000 + 20_000
        while (!check()) {
            if (System.nanoTime() / 1_000_000 > end) error("timed out: $what")
            idle(); Thread.sleep(20)
        }
    }

    /** The device is online (Robolectric's default network has no internet capability). */
    @Before
    fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Only the active network gains the internet capability.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * Checks that the intent targets cls before building that activity with it, so a click that
     * opens the wrong screen fails here rather than later.
     */
    private fun <T : Activity> follow(cls: Class<T>, intent: Intent): T {
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun aboutShowsTheVersionAndANewerOneOnTheBackend() {
        backend.loggedIn()
        // The test expects a versionID of 999999 to count as newer than the installed build; the
        // file is written before Settings opens.
        File(backend.server.dir, "app-update.json").writeText(
            """{"virtual": {"versionID": 999999, "version": "99.0.0", "force": true, "desc": "New release."}}"""
        )
        val settings = settings()
        settings.click(R.id.siw_about)
        val about = follow(AboutActivity::class.java, shadowOf(settings).nextStartedActivity)
        val check = about.findViewById<SettingItemWidget>(R.id.setting_checkVersion)!!
        assertTrue(about.findViewById<SettingItemWidget>(R.id.setting_softVersion)!!.value!!.startsWith("V"))

        // The badge appears only once the check's answer arrives, so it is polled rather than
        // asserted at once.
        waitFor("new-version badge") { check.secondTextView.text == about.getString(R.string.txt_new) }

        check.performClick()
        // The store intent for the app's own package is read from the application's shadow, since
        // it is started there.
        waitFor("the store page for the update") {
            shadowOf(app).nextStartedActivity?.let { it.action == Intent.ACTION_VIEW && it.data.toString() == "market://details?id=${app.packageName}" } == true
        }
    }

    @Test
    fun logUploadFromOtherSettingsArrivesAsZip() {
        backend.loggedIn()
        // External storage is marked mounted for the log files and the zip.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val settings = settings()
        settings.click(R.id.siw_other)
        val other = follow(OtherSettingsActivity::class.java, shadowOf(settings).nextStartedActivity)
        // A line logged just before the upload makes sure there is log content to pack.
        com.zenlator.cgms.util.LogUtils.data("log line for the upload")

        other.click(R.id.setting_log)

        val logs = File(backend.server.dir, "logs")
        waitFor("zip on the backend") { logs.listFiles()?.any { it.name.endsWith(".zip") } == true }
        // Only the entry names are compared, taken from the first zip found.
        val names = ZipFile(logs.listFiles()!!.first { it.name.endsWith(".zip") }).use { z -> z.entries().toList().map { it.name } }
        assertTrue(names.toString(), names.any { it.endsWith("CgmHistory.json") })
        assertTrue(names.toString(), names.any { it.endsWith(".xlog") })
    }

    @Test
    fun feedbackWithTextAndTwoPhotosArrives() {
        backend.loggedIn()
        // A residence country is saved in the profile first; the form sends its ISD code, alpha
        // code and English name joined as +44-GB-United Kingdom.
        SettingsViewModel().run {
            getProfile()
            val p = awaitValue(getProfileData, errData).getOrThrow()
            p.countryIsdCode = "+44"; p.countryAlphaCode = "GB"; p.countryEnglishName = "United Kingdom"
            saveProfile(Gson().toJson(p)); awaitValue(saveProfileData, errData).getOrThrow()
        }
        // Camera permission is granted up front so picking photos meets no permission request.
        shadowOf(app).grantPermissions(*PermissionListener.CAMERA)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val settings = settings()
        // Settings caches the profile locally, and the form is opened only after the cached
        // country is there.
        waitFor("profile cached by Settings") { LocalRepository.getUserProfile()?.countryIsdCode == "+44" }
        settings.click(R.id.ivFeedback)
        val activity = follow(FeedBackActivity::class.java, shadowOf(settings).nextStartedActivity)
        val submit = activity.findViewById<View>(R.id.bt_feedback_submit)!!
        activity.type(R.id.et_feedback_name, "Ann")
        activity.type(R.id.et_feedback_contact, "ann@example.org")
        activity.type(R.id.et_feedback_serial, "TX0001")
        // With name, contact and serial typed, submit stays disabled until a description is given.
        assertFalse(submit.isEnabled)
        activity.findViewById<View>(R.id.tvResidenceCountry)!!.shown()
        activity.type(R.id.et_feedback_desc, "The app shows no reading.")
        assertTrue(submit.isEnabled)

        // For each slot, a blue 300 x 200 JPEG is written to the cache folder and the slot is
        // clicked. The album entry is chosen in the dialog that opens, and the pick result is
        // handed back with the file's URI.
        listOf(R.id.pic_one, R.id.pic_two).forEachIndexed { i, id ->
            val photo = File(app.cacheDir, "p$i.jpg").apply {
                outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            activity.click(id)
            ShadowDialog.getLatestDialog().window!!.decorView.click(R.id.tv_album)
            val asked = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, asked.intent.action)
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo))); idle()
        }
        submit.shown().performClick(); idle()

        val stored = File(backend.server.dir, "feedback")
        // Waits for one feedback folder that holds three files: fields.json and the two photos.
        waitFor("feedback on the backend") { stored.listFiles()?.singleOrNull()?.listFiles()?.size == 3 }
        val dir = stored.listFiles()!!.single()
        val fields = JsonParser.parseString(File(dir, "fields.json").readText()).asJsonObject
        assertEquals("The app shows no reading.", fields["desc"].asString)
        assertEquals("+44-GB-United Kingdom", fields["countryJoinStr"].asString)
        assertEquals(2, dir.listFiles()!!.count { it.name.endsWith(".jpg") })
        // Success closes the screen and shows the str_succ toast.
        waitFor("success toast, screen closed") { activity.isFinishing }
        assertEquals(activity.getString(R.string.str_succ), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun helpPagesOpenFromTheBackendAndTheCloseUrlClosesThem() {
        backend.loggedIn()
        val settings = settings()
        settings.click(R.id.llHelpCenter)
        val help = follow(WebActivity::class.java, shadowOf(settings).nextStartedActivity)
        // After clicking About, AboutActivity is built directly without the started intent. The
        // terms and privacy pages it starts are read from the application's shadow.
        settings.click(R.id.siw_about)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.click(R.id.setting_service)
        val terms = follow(WebActivity::class.java, shadowOf(app).nextStartedActivity)
        about.click(R.id.setting_protocal)
        val privacy = follow(WebActivity::class.java, shadowOf(app).nextStartedActivity)

        // Each page must load from the backend's /h5/ path, answer with status 200 and link to
        // /h5/close. The page's WebViewClient must take over that close URL and finish the
        // activity.
        for (page in listOf(help, terms, privacy)) {
            val web = page.findViewById<BaseWebView>(R.id.web_base)!!.mWebView
            val url = shadowOf(web).lastLoadedUrl
            assertTrue(url, url.startsWith(backend.server.url + "/h5/"))
            val c = URL(url).openConnection() as HttpURLConnection
            assertEquals(200, c.responseCode)
            assertTrue(c.inputStream.bufferedReader().readText().contains("/h5/close"))

            val close = Uri.parse(backend.server.url + "/h5/close")
            val taken = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(close))
            assertTrue(taken && page.isFinishing)
        }
    }

    /**
     * A main-frame GET with a gesture, enough for shouldOverrideUrlLoading to act on the URL.
     */
    private fun request(uri: Uri) = object : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
