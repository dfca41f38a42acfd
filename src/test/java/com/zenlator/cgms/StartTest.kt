/*
 * Drives the first screen through its agreement dialog, found by the fragment tag welcome.
 * Accepting stores firstOpen as false and removes the dialog; it opens MainActivity and finishes
 * only when has_login is set. Declining finishes the screen and never writes firstOpen.
 */
package com.zenlator.cgms

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.tencent.mmkv.MMKV
import com.zenlator.cgms.activity.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(CgmsTestRunner::class)
class StartTest {
    private fun agreementDialog(activity: AppCompatActivity): DialogFragment =
        activity.supportFragmentManager.findFragmentByTag("welcome") as DialogFragment

    /**
     * The buttons are looked up in the dialog fragment's own view, not in the activity's layout.
     */
    private fun click(activity: AppCompatActivity, id: Int) {
        agreementDialog(activity).requireView().click(id)
    }

    @Test
    fun startShowsTheAgreementAndAcceptingStoresIt() {
        val activity = AppStart.launch().get() as AppCompatActivity
        assertEquals("com.zenlator.cgms.activity.WelcomeActivity", activity.javaClass.name)
        assertTrue(agreementDialog(activity).dialog!!.isShowing)

        click(activity, R.id.bt_ok)

        assertFalse(MMKV.defaultMMKV().decodeBool("firstOpen", true))
        assertNull(activity.supportFragmentManager.findFragmentByTag("welcome"))
        assertFalse(activity.isFinishing)
        // With no login stored, accepting starts no other screen and the welcome screen stays
        // open.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun acceptingWhenLoggedInOpensMain() {
        // The application is fetched before the store is written, so start-up has run first.
        RuntimeEnvironment.getApplication()
        MMKV.defaultMMKV().encode("has_login", true)
        val activity = AppStart.launch().get() as AppCompatActivity

        click(activity, R.id.bt_ok)

        assertEquals("com.zenlator.cgms.activity.MainActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decliningFinishes() {
        val activity = AppStart.launch().get() as AppCompatActivity

        click(activity, R.id.bt_cancel)

        assertTrue(activity.isFinishing)
        // firstOpen was never written, so decodeBool hands back its default, true.
        assertTrue(MMKV.defaultMMKV().decodeBool("firstOpen", true))
    }
}
