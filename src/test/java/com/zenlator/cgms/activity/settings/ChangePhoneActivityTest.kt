/*
 * One test changes the signed-in account's phone in ChangePhoneActivity. A malformed number gets
 * no code, and a valid one gets a code that is typed in and submitted. The screen then sends the
 * user to LoginActivity, signed out. The old password with the new phone must sign in.
 */
package com.zenlator.cgms.activity.settings

import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.LoginActivity
import com.zenlator.cgms.activity.click
import com.zenlator.cgms.activity.type
import com.zenlator.cgms.activity.waitUntil
import com.zenlator.cgms.manager.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(CgmsTestRunner::class)
class ChangePhoneActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun changesThePhoneWithItsCodeThenSignsOut() {
        backend.loggedIn("ann@example.org", "Secret123")
        val a = Robolectric.buildActivity(ChangePhoneActivity::class.java).setup().get()
        // A ten-digit number; right after the click the server holds no code for it.
        a.type(R.id.et_username, "1380013800")
        a.click(R.id.btn_get_code)
        assertNull(backend.server.lastCode("1380013800"))

        a.type(R.id.et_username, "13800138000")
        a.click(R.id.btn_get_code)
        a.type(R.id.et_code, waitUntil { backend.server.lastCode("13800138000") })
        // Submitting needs only the code; no password is typed on this screen.
        a.click(R.id.button_regist)

        assertEquals(LoginActivity::class.java.name, waitUntil { shadowOf(a).nextStartedActivity }.component!!.className)
        // The local session ends as well as the screen changing.
        assertFalse(UserInfoManager.instance().isLogin())
        // The new phone signs in with the unchanged password, so the change reached the backend.
        assertTrue(backend.login("13800138000", "Secret123").isSuccess)
    }
}
