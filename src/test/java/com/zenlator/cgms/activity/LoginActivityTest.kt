package com.zenlator.cgms.activity

import android.Manifest
import com.tencent.mmkv.MMKV
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.manager.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(CgmsTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val backend = TestBackend()

    // Notifications allowed, as after the welcome screen's consent (else the permission screen opens first).
    private fun signIn(email: String, password: String) = Robolectric.buildActivity(LoginActivity::class.java).also {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }.setup().get().apply {
        type(R.id.et_username, email)
        type(R.id.et_pwd, password)
        click(R.id.button_login)
    }

    @Test
    fun wrongPasswordAndEmptyEmailAreRefusedThenANewUserGoesToTheGuide() {
        backend.register("ann@example.org", "Secret123")

        val wrong = signIn("ann@example.org", "Secret124")
        // The wrong-password refusal arrives in the background, so its toast is awaited.
        assertEquals("Wrong password", waitUntil { ShadowToast.getTextOfLatestToast() })
        assertNull(shadowOf(wrong).nextStartedActivity)
        assertFalse(UserInfoManager.instance().isLogin())

        val empty = signIn("", "Secret123")
        // Checked at once with no wait, against the screen's string resource.
        assertEquals(empty.getString(R.string.email_password_empty), ShadowToast.getTextOfLatestToast())

        val login = signIn("ann@example.org", "Secret123")
        // The new user has not finished the guide, so the next screen is GuidanceActivity, and the
        // login screen finishes.
        val next = waitUntil { shadowOf(login).nextStartedActivity }
        assertEquals(GuidanceActivity::class.java.name, next.component!!.className)
        assertTrue(UserInfoManager.instance().isLogin())
        assertEquals("ann@example.org", MMKV.defaultMMKV().decodeString("mobile_num"))
        assertTrue(login.isFinishing)
    }
}
