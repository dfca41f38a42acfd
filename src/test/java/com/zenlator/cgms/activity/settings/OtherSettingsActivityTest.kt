/*
 * Tests OtherSettingsActivity's log-out and account-delete rows. Log-out confirms a DialogFragment
 * tagged "d3", then must open LoginActivity and clear the session. Delete is first refused while
 * TransmitterManager holds a model, and the tip must survive recreate. After unpairing, delete
 * asks for the password in a plain dialog found through ShadowDialog, and the account can no
 * longer sign in.
 */
package com.zenlator.cgms.activity.settings

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.LoginActivity
import com.zenlator.cgms.activity.click
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.activity.waitUntil
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(CgmsTestRunner::class)
class OtherSettingsActivityTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Finds the confirmation by its "d3" tag and clicks inside its view, idling the looper through
     * click.
     */
    private fun OtherSettingsActivity.confirm(button: Int) {
        (supportFragmentManager.findFragmentByTag("d3") as DialogFragment).requireView().click(button)
    }

    /**
     * Flattens a view tree in preorder, groups included, so the dialog's fields and buttons can be
     * searched by type.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    @Test
    fun logOutClearsTheSessionAndOpensLogin() {
        backend.loggedIn()
        val a = Robolectric.buildActivity(OtherSettingsActivity::class.java).setup().get()
        a.click(R.id.setting_logout)
        a.confirm(R.id.bt_ok)

        val next = generateSequence { shadowOf(a).nextStartedActivity }.last() // the first one started
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The Login intent carries isFromDeleteUser set to true even for a plain log-out.
        assertTrue(next.getBooleanExtra("isFromDeleteUser", false))
        assertFalse(UserInfoManager.instance().isLogin())
    }

    @Test
    fun deleteIsRefusedWhilePairedAndCancelsTheAccountAfterUnpairing() {
        backend.loggedIn("ann@example.org", "Secret123")
        // Creating a model for a serial is enough for the account to count as paired.
        TransmitterManager.instance().getModel("AB1234")
        val controller = Robolectric.buildActivity(OtherSettingsActivity::class.java).setup()
        controller.get().click(R.id.setting_clearmsg)
        // recreate rebuilds the activity as a rotation would; the tip is then read from the new
        // instance's fragment manager.
        val a = controller.recreate().get() // rotated while the tip shows: the dialog comes back with its text
        val tip = (a.supportFragmentManager.findFragmentByTag("d3") as DialogFragment).requireView().findViewById<TextView>(R.id.tv_content)!!
        assertEquals(a.getString(R.string.content_pair_tip), tip.text.toString())
        a.confirm(R.id.bt_cancel)

        TransmitterManager.instance().removeDefaultModel()
        a.click(R.id.setting_clearmsg)
        // The password dialog is a plain Dialog, so its views come from its window; single() fails
        // unless there is exactly one EditText and one TextView with the OK text.
        val dialog = views(ShadowDialog.getLatestDialog().window!!.decorView)
        dialog.filterIsInstance<EditText>().single().shown().setText("Secret123")
        dialog.filterIsInstance<TextView>().single { it.text == a.getString(R.string.btn_ok) }.shown().performClick()

        assertEquals(LoginActivity::class.java.name, waitUntil { shadowOf(a).nextStartedActivity }.component!!.className)
        // Login failing with the right password shows the account was cancelled on the backend.
        assertTrue(backend.login("ann@example.org", "Secret123").isFailure)
    }
}
