package com.zenlator.cgms.activity

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.pair.InputTransmitterActivity
import com.zenlator.cgms.activity.settings.ThresholdManager
import com.zenlator.cgms.awaitValue
import com.zenlator.cgms.entity.UserProferEntity
import com.zenlator.cgms.fragment.guidance.AlertFragment
import com.zenlator.cgms.fragment.guidance.DisturbFragment
import com.zenlator.cgms.fragment.guidance.HyperFragment
import com.zenlator.cgms.fragment.guidance.HypoFragment
import com.zenlator.cgms.fragment.guidance.InsertionFragment
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.viewmodel.UserViewModel
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.rulerview.RulerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter

@RunWith(CgmsTestRunner::class)
class GuidanceActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theGuideStoresThresholdsAndGuidanceDoneSoTheNextSignInOpensMain() {
        backend.loggedIn("ann@example.org", "Secret123")
        val a = Robolectric.buildActivity(GuidanceActivity::class.java).setup().get()
        fun page(): Fragment = a.supportFragmentManager.findFragmentById(R.id.page)!!
        // mmol/L as the ruler shows it in either unit
        fun ruler(mmol: Float, min: Float, max: Float) {
            // k converts mmol/L to the unit shown: 18 for mg/dL, else 1. For example, 4.5 on 3 to
            // 6 becomes 81 on a 54 to 108 ruler with step 1, or stays 4.5 with step 0.1.
            val k = if (UnitManager.glucoseUnit == UnitManager.GlucoseUnit.MG_PER_DL) 18f else 1f
            page().requireView().findViewById<RulerView>(R.id.rv_number)!!.setValue(mmol * k, min * k, max * k, if (k == 1f) 0.1f else 1f)
        }
        // Earlier pages are passed over with next until the hypo page shows.
        while (page() !is HypoFragment) a.click(R.id.button_next)
        ruler(4.5f, 3f, 6f)
        a.click(R.id.button_next)
        assertTrue(page() is HyperFragment)
        ruler(12f, 7f, 20f)
        a.click(R.id.button_next)

        // The last page starts pairing for a result. Skipping there yields RESULT_OK, which is fed
        // back to the guide by hand, since the two activities are driven separately.
        val input = shadowOf(a).nextStartedActivityForResult
        assertEquals(InputTransmitterActivity::class.java.name, input.intent.component!!.className)
        val skip = Robolectric.buildActivity(InputTransmitterActivity::class.java, input.intent).setup().get()
        skip.click(R.id.txt_skip)
        assertEquals(Activity.RESULT_OK, shadowOf(skip).resultCode)
        shadowOf(a).receiveResult(input.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page() is InsertionFragment)
        a.click(R.id.button_next)

        // Every queued start is drained, as more than one may come before MainActivity.
        val started = generateSequence { shadowOf(a).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), MainActivity::class.java.name in started)
        assertEquals(4.5f, ThresholdManager.hypoThreshold, 0.01f)
        assertEquals(12f, ThresholdManager.hyperThreshold, 0.01f)
        // Polls the backend's preferences until the first record reports guidanceDone; takeIf
        // turns false into null, so the wait goes on.
        waitUntil {
            UserViewModel().run { getUserPrefence(); awaitValue(preferenData, errData).getOrThrow() }
                .records.firstOrNull()?.let { (it as UserProferEntity).guidanceDone.takeIf { d -> d } }
        }

        // Notifications are granted so the sign-in does not detour through the permission screen.
        shadowOf(a.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.et_username, "ann@example.org")
        login.type(R.id.et_pwd, "Secret123")
        login.click(R.id.button_login)
        // A longer wait of 30; with guidanceDone stored, sign-in must land on MainActivity, not
        // the guide.
        assertEquals(MainActivity::class.java.name, waitUntil(30) { shadowOf(login).nextStartedActivity }.component!!.className)
    }

    /** On a phone without Bluetooth the guide opens; turned on a later page, it keeps that page, its title and the way on. */
    @Test
    fun theGuideOpensWithoutBluetoothAndKeepsItsPageWhenTurned() {
        backend.loggedIn()
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        val guide = Robolectric.buildActivity(GuidanceActivity::class.java).setup()
        guide.get().click(R.id.button_next)
        guide.get().click(R.id.button_next)
        // recreate destroys and rebuilds the activity; a is taken only afterwards, as the old
        // instance is gone.
        guide.recreate()
        val a = guide.get()
        fun page(): Fragment = a.supportFragmentManager.findFragmentById(R.id.page)!!
        assertTrue(page() is DisturbFragment)
        // The action bar's first child holds the title, which must still be the do-not-disturb
        // one.
        assertEquals(a.getString(R.string.do_not_disturb), (a.findViewById<ActionBarWidget>(R.id.action_bar)!!.getChildAt(0) as TextView).text.toString())
        a.click(R.id.button_next)
        assertTrue(page() is AlertFragment)
    }
}
