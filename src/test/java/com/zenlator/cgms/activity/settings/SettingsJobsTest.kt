/*
 * Exercises SettingsActivity's avatar, unit, language and theme rows, plus the profile and
 * more-info screens. Four helpers carry most of the work. pick sets a wheel in the newest dialog
 * and presses OK. answer pops the next started-for-result request, builds the reply with a lambda
 * and delivers it through receiveResult. resultOf runs the requested activity for real and returns
 * the code and data it set. Together answer and resultOf play out a result round trip without a
 * real activity stack. waitFor and profile() poll until backend work is visible.
 */
package com.zenlator.cgms.activity.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.contrarywind.view.WheelView
import com.google.gson.Gson
import com.yalantis.ucrop.UCropActivity
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.click
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.activity.type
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import transmitter.Transmitter

/** Settings' avatar, display preferences and health profile. */
@RunWith(CgmsTestRunner::class)
class SettingsJobsTest {
    @get:Rule
    val backend = TestBackend()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Calls idle, not idleFor, so only tasks already due run; after 15 s it fails with "timed out:
     * <what>".
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.nanoTime() / 1_000_000 + 15_000
        while (!check()) {
            if (System.nanoTime() / 1_000_000 > end) error("timed out: $what")
            idle(); Thread.sleep(20)
        }
    }

    /** Picks an entry of the OptionsDialog on screen and presses OK. */
    private fun pick(which: Int) {
        // The newest dialog is taken to be the one the preceding row click opened.
        val d = ShadowDialog.getLatestDialog()
        // The wheel's currentItem is set directly instead of scrolling.
        d.findViewById<WheelView>(R.id.options1).currentItem = which
        d.window!!.decorView.click(R.id.bt_ok)
    }

    /** Runs the activity a result intent asks for and hands its result back to [from]. */
    private fun answer(from: Activity, result: (Intent) -> Pair<Int, Intent?>) {
        // receiveResult matches the request by its intent, so the reply reaches the requestCode
        // that was asked for.
        val asked = shadowOf(from).nextStartedActivityForResult
        val (code, data) = result(asked.intent)
        shadowOf(from).receiveResult(asked.intent, code, data); idle()
    }

    private fun <T : Activity> resultOf(cls: Class<T>, intent: Intent, act: (T) -> Unit = {}): Pair<Int, Intent?> {
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        act(a); idle()
        // Returns whatever the activity passed to setResult, or the default result if it set none.
        return shadowOf(a).resultCode to shadowOf(a).resultIntent
    }

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun avatarIsPickedCroppedAndUploaded() {
        backend.loggedIn()
        val app = RuntimeEnvironment.getApplication()
        // Granting the photo permissions up front lets the avatar flow reach the picker without a
        // prompt.
        shadowOf(app).grantPermissions(*PermissionListener.getPHOTO())
        // A 400 by 300 red JPEG at quality 90 in the cache dir serves as the picked image.
        val photo = File(app.cacheDir, "photo.jpg").apply {
            outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val activity = settings()

        activity.click(R.id.ivUserAvatar)
        // The dialog's positive choice must lead to an ACTION_PICK request, as the next line
        // asserts.
        ShadowDialog.getLatestDialog().window!!.decorView.click(R.id.tv_standard_positive)
        answer(activity) { assertEquals(Intent.ACTION_PICK, it.action); Activity.RESULT_OK to Intent().setData(Uri.fromFile(photo)) }
        // The second request is the crop; UCropActivity runs on that intent and its own result is
        // passed back.
        answer(activity) { resultOf(UCropActivity::class.java, it) }

        val avatars = File(backend.server.dir, "avatars")
        // The upload is asynchronous; any non-empty file in the backend's avatars folder counts as
        // arrived.
        waitFor("avatar on the backend") { avatars.listFiles()?.any { it.length() > 0 } == true }
        // A fresh view model reads the avatar back from the backend to confirm it is served, not
        // only stored.
        val vm = SettingsViewModel().apply { getAvatarBase64() }
        assertTrue(awaitValue(vm.avatarBase64Data, vm.errData).getOrThrow().avatarBase64!!.isNotEmpty())
    }

    @Test
    fun unitLanguageAndThemeAreSavedAndMainRestarts() {
        backend.loggedIn()
        val activity = settings()
        // Each call pops one started intent, and is true only for a MainActivity start with the
        // CLEAR_TASK bit set; Kotlin applies and before !=, so the mask is tested.
        val restarted = {
            val next = shadowOf(activity).nextStartedActivity
            next != null && next.component!!.className == MainActivity::class.java.name &&
                next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
        }

        val before = UnitManager.getGlucoseUnit()
        activity.click(R.id.siw_unit)
        // The index is the position in GlucoseUnit.values() of the first unit other than the
        // current one; if the current unit is at 0, index 1 is picked.
        pick(UnitManager.GlucoseUnit.values().indexOfFirst { it != before })
        waitFor("Main restarted after the unit") { restarted() }
        assertTrue(UnitManager.getGlucoseUnit() != before)

        activity.click(R.id.siw_language)
        pick(1)
        waitFor("Main restarted after the language") { restarted() }
        // Entry 1 is stored as the selected language, and the applied locale must equal the one
        // the app resolves from that setting.
        assertEquals(1, LanguageUtil.getInstance(activity).selectLanguage)
        assertEquals(LocalManageUtil.getSetLanguageLocale(activity), LanguageUtils.getAppliedLanguage())

        activity.click(R.id.siw_theme)
        pick(0)
        // Entry 0 of the theme wheel must give the dark theme and turn on AppCompat night mode.
        waitFor("Main restarted after the theme") { restarted() }
        assertEquals(ThemeUtils.Theme.DARK, ThemeUtils.getTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun profileEditsAreSavedAndSeenAfterSigningInAgain() {
        backend.loggedIn()
        val settings = settings()
        settings.click(R.id.siw_profile)
        val activity = Robolectric.buildActivity(ProfileSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The email row showing the signed-in address marks the profile as loaded before any edit.
        waitFor("profile and genders loaded") {
            activity.findViewById<com.zenlator.settingsitem.SettingItemWidget>(R.id.siw_email)!!.value == "ann@example.org"
        }

        activity.click(R.id.siw_name)
        // Editing the name opens SettingsInputActivity for a result; its typed and saved text is
        // handed back to the profile screen.
        answer(activity) { intent ->
            resultOf(SettingsInputActivity::class.java, intent) {
                it.type(R.id.etInput, "Ann B")
                it.click(R.id.tvSave)
            }
        }
        // Checked through a new login and a fresh profile fetch, so the name must be on the
        // backend.
        waitFor("name saved") { backend.login("ann@example.org", "Secret123").isSuccess && profile().name == "Ann B" }

        activity.click(R.id.siw_gender)
        pick(1)
        // Gender 1 must be stored as a non-null, non-zero value, and the name must survive that
        // second save.
        waitFor("gender saved") { profile().gender != null && profile().gender != 0 && profile().name == "Ann B" }
    }

    @Test
    fun moreInfoGoesFromTheBasicStepToTheHealthStep() {
        backend.loggedIn()
        // Birth date and country code are saved first so the basic step loads with them; the wait
        // below watches the birthday field.
        val basic = profile().apply { birthDate = "1990-05-01"; countryIsdCode = "+44" }
        SettingsViewModel().run { saveProfile(Gson().toJson(basic)); awaitValue(saveProfileData, errData).getOrThrow() }
        val activity = Robolectric.buildActivity(ProvideMoreInfoActivity::class.java).setup().get()
        waitFor("profile loaded") { activity.findViewById<TextView>(R.id.tvBirthday)!!.text.isNotEmpty() }

        activity.click(R.id.tvNext)
        // Next moves to the health step inside the same activity rather than finishing it.
        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.llHealthInfo)!!.shown()
        activity.findViewById<View>(R.id.tvFinish)!!.shown()
    }

    /**
     * Fetches the profile through a new SettingsViewModel each time, so every call reflects the
     * backend's current state.
     */
    private fun profile() = SettingsViewModel().run { getProfile(); awaitValue(getProfileData, errData).getOrThrow() }
}
