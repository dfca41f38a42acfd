/*
 * Resets a registered user's password starting from the login screen. The forget link opens
 * ForgetPsdActivity, the mailed code is read from the backend, and the new password is typed
 * twice. Afterwards the old password must fail and the new one must sign in.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(CgmsTestRunner::class)
class ForgetPsdActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun resetByEmailFromTheLoginScreen() {
        backend.register("ann@example.org", "Secret123")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.tv_forget)
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(ForgetPsdActivity::class.java.name, intent.component!!.className)

        val a = Robolectric.buildActivity(ForgetPsdActivity::class.java, intent).setup().get()
        a.type(R.id.et_username, "ann@example.org")
        a.click(R.id.btn_get_code)
        // The code is typed only once the backend has recorded one for the address, as the request
        // runs in the background.
        a.type(R.id.et_code, waitUntil { backend.server.lastCode("ann@example.org") })
        a.type(R.id.et_pwd, "Newpass99")
        a.type(R.id.et_pwd_confirm, "Newpass99")
        a.click(R.id.button_regist)

        // takeIf turns false into null, so the wait lasts until the screen finishes.
        waitUntil { a.isFinishing.takeIf { it } }
        assertTrue(backend.login("ann@example.org", "Secret123").isFailure)
        assertTrue(backend.login("ann@example.org", "Newpass99").isSuccess)
    }
}
