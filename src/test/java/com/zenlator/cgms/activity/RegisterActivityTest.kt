/*
 * One test walks RegisterActivity through requesting a code, typing it and a password, and
 * submitting, against TestBackend. The type and click helpers also assert that each field or
 * button is visible, sized and labelled. waitUntil polls the backend's record of mailed codes and
 * the next started activity, because replies arrive off the main thread. Backend logins afterwards
 * show whether an account was created with each password.
 */
package com.zenlator.cgms.activity

import android.widget.CompoundButton
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(CgmsTestRunner::class)
class RegisterActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun registersWithTheMailedCodeOnlyWithAStrongPasswordAndTheAgreement() {
        val a = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        a.type(R.id.et_username, "bob@example.org")
        a.click(R.id.btn_get_code)
        // waitUntil returns the first non-null code the server recorded for this address, and
        // fails after ten seconds.
        val code = waitUntil { backend.server.lastCode("bob@example.org") }
        a.type(R.id.et_code, code)
        a.type(R.id.et_pwd, "Secret123")
        a.type(R.id.et_pwd_confirm, "Secret123")

        a.click(R.id.button_regist) // agreement not ticked
        a.findViewById<CompoundButton>(R.id.check_protocal)!!.isChecked = true
        a.type(R.id.et_pwd, "secret123")
        a.type(R.id.et_pwd_confirm, "secret123")
        a.click(R.id.button_regist) // no capital letter
        // One null check covers both refused submits: the unticked agreement and the password
        // without a capital letter.
        assertNull(shadowOf(a).nextStartedActivity)
        // Login with the lowercase password failing shows that no account was created by the
        // refused submit.
        assertTrue(backend.login("bob@example.org", "secret123").isFailure)

        a.type(R.id.et_pwd, "Secret123")
        a.type(R.id.et_pwd_confirm, "Secret123")
        a.click(R.id.button_regist)
        // After a valid submit the next screen is GuidanceActivity, and the capitalised password
        // now signs in.
        assertEquals(GuidanceActivity::class.java.name, waitUntil { shadowOf(a).nextStartedActivity }.component!!.className)
        assertTrue(backend.login("bob@example.org", "Secret123").isSuccess)
    }
}
