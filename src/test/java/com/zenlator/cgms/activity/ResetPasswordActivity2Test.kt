/*
 * Resets the password of a signed-in account by phone. The test first links a phone to the account
 * by calling UserViewModel directly. Each call's success and error data go to awaitValue and the
 * result is unwrapped with getOrThrow, so a failure at this stage ends the test early. The reset
 * screen is then reached through OtherSettingsActivity's button and must end at LoginActivity with
 * the new password working.
 */
package com.zenlator.cgms.activity

import com.google.gson.Gson
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.settings.OtherSettingsActivity
import com.zenlator.cgms.awaitValue
import com.zenlator.cgms.viewmodel.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(CgmsTestRunner::class)
class ResetPasswordActivity2Test {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun resetByPhoneWhenSignedInReturnsToLogin() {
        val phone = "13800138000"
        backend.loggedIn("ann@example.org", "Secret123")
        UserViewModel().run {
            // Changing the phone needs a code first; the server records the code sent to the
            // number, which lastCode reads back.
            changePhoneVerificationCode(Gson().toJson(mapOf("phoneNumber" to phone)))
            awaitValue(resetVerificationData, errData).getOrThrow()
            changePhone(Gson().toJson(mapOf("phoneNumber" to phone, "verificationCode" to backend.server.lastCode(phone))))
            awaitValue(resetPwdData, errData).getOrThrow()
        }
        // Signing in by phone with the old password shows the link exists before the reset.
        backend.login(phone, "Secret123").getOrThrow()

        val settings = Robolectric.buildActivity(OtherSettingsActivity::class.java).setup().get()
        settings.click(R.id.setting_resetpsd)
        // The reset screen is built from the exact intent that settings started, so whatever
        // extras settings put on it reach the screen.
        val a = Robolectric.buildActivity(ResetPasswordActivity2::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        a.click(R.id.btn_get_code)
        a.type(R.id.et_code, waitUntil { backend.server.lastCode(phone) })
        a.type(R.id.et_pwd, "Newpass99")
        a.type(R.id.et_pwd_confirm, "Newpass99")
        a.click(R.id.button_regist)

        assertEquals(LoginActivity::class.java.name, waitUntil { shadowOf(a).nextStartedActivity }.component!!.className)
        // The new password also works for the email login, so the reset changed the account
        // itself.
        assertTrue(backend.login("ann@example.org", "Newpass99").isSuccess)
    }
}
