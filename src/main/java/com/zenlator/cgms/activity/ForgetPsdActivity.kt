/*
 * Resets a forgotten password in two steps: the code button sends the entered email to
 * vm.changePasswordVerificationCode, and the submit button validates every field before sending
 * the email, the hashed password and the code to vm.changePassword. Results come back through the
 * observers set in initVM, which either start the code-button countdown or close the screen.
 */
package com.zenlator.cgms.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.deadline.statebutton.StateButton
import com.google.gson.Gson
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.util.CountDownTimerUtils
import com.zenlator.cgms.util.MD5Utils
import com.zenlator.cgms.util.NumUtils
import com.zenlator.cgms.util.toast
import com.zenlator.cgms.viewmodel.UserViewModel

class ForgetPsdActivity : BaseActivity<UserViewModel>() {
    /**
     * Assigned in onCreate; the resetVerificationData observer reads it only when that observer
     * fires, so it must be assigned before any value is emitted.
     */
    private lateinit var mCountDownTimerUtils: CountDownTimerUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_psd)
        val mButton = findViewById<TextView>(R.id.btn_get_code)
        // Wraps the code button with 60000 ms total and a 1000 ms step; it is started only from
        // the view model observer, not from the click itself.
        mCountDownTimerUtils = CountDownTimerUtils(this, mButton, 60000, 1000)
        findViewById<ActionBarWidget>(R.id.action_bar).leftIcon.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btn_get_code).setOnClickListener {
            var email = findViewById<AppCompatEditText>(R.id.et_username).text.toString()
            if (NumUtils.checkEmail(email)) {
                // linkedMapOf keeps insertion order, so Gson writes the JSON keys in the order
                // listed.
                val hashMap = linkedMapOf(
                    "emailAddress" to email
                )
                val changePwdStr = Gson().toJson(hashMap)
                vm.changePasswordVerificationCode(changePwdStr)
            } else {
                // Reached only when checkEmail rejects the text, so a blank field gets its own
                // message and anything else is reported as malformed.
                if (email.isBlank()) {
                    toast(resources.getString(R.string.email_empty), this)
                } else {
                    toast(resources.getString(R.string.email_error), this)
                }
            }
        }
        findViewById<StateButton>(R.id.button_regist).setOnClickListener {

            var email = findViewById<AppCompatEditText>(R.id.et_username).text.toString()
            var mPassword = findViewById<AppCompatEditText>(R.id.et_pwd).text.toString()
            var confirmPassword = findViewById<AppCompatEditText>(R.id.et_pwd_confirm).text.toString()
            val verificationCode = findViewById<AppCompatEditText>(R.id.et_code).text.toString()
            if (email.isBlank()) {
                toast(resources.getString(R.string.email_empty), this)
                return@setOnClickListener
            }
            if (mPassword.isEmpty()) {
                CgmConfirmDialog.showTip(resources.getString(R.string.password_error), this)
                return@setOnClickListener
            }
            // Each lookahead needs one character of its class somewhere in the text: "abcDEF12"
            // passes, while "abcdefg1" fails because it has no uppercase letter.
            var check1 = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).*$"
            if (!check1.toRegex().matches(mPassword)) {
                CgmConfirmDialog.showTip(resources.getString(R.string.password_error), this)
                return@setOnClickListener
            } else if (mPassword.length < 8) {
                CgmConfirmDialog.showTip(resources.getString(R.string.password_error), this)
                return@setOnClickListener
            }
            if (mPassword != confirmPassword) {
                CgmConfirmDialog.showTip(resources.getString(R.string.password_uneq), this)
                return@setOnClickListener
            }
            // The email format is tested last, so a malformed address is reported only after every
            // password check has passed.
            if (NumUtils.checkEmail(email)) {
                val hashMap = linkedMapOf(
                    "emailAddress" to email,
                    "password" to MD5Utils.md5(mPassword),
                    "verificationCode" to verificationCode
                )
                val changePwdStr = Gson().toJson(hashMap)
                vm.changePassword(changePwdStr)
            } else {
                toast(resources.getString(R.string.email_error), this)
            }
        }
    }

    override fun initVM() {
        super.initVM()
        vm.resetVerificationData.observe(this) {
            mCountDownTimerUtils.start()
        }
        // Any reset result closes the screen; the observer ignores the emitted value.
        vm.resetPwdData.observe(this) {
            finish()
        }
    }
}
