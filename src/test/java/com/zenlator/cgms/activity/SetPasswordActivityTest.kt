/*
 * One test checks that SetPasswordActivity stays open when the two entries differ, then finishes
 * and stores the password once they match. Finishing waits on a backend reply, so the test polls
 * isFinishing instead of checking it right after the click.
 */
package com.zenlator.cgms.activity

import android.view.View
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(CgmsTestRunner::class)
class SetPasswordActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun setsANewPasswordOnlyWhenBothEntriesMatch() {
        backend.loggedIn("ann@example.org", "Secret123")
        val a = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
        // The skip link must be visible, sized and labelled even though it is never pressed.
        a.findViewById<View>(R.id.tv_skip)!!.shown()
        a.type(R.id.et_password, "Newpass99")
        a.type(R.id.et_repassword, "Newpass98")
        a.click(R.id.button_set)
        assertFalse(a.isFinishing)

        a.type(R.id.et_repassword, "Newpass99")
        a.click(R.id.button_set)
        // takeIf maps false to null, which waitUntil treats as not yet, so the loop keeps idling
        // until the activity finishes.
        waitUntil { a.isFinishing.takeIf { it } }
        assertTrue(backend.login("ann@example.org", "Newpass99").isSuccess)
    }
}
