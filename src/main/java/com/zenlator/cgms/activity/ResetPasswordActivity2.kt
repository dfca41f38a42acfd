/*
 * Lets a user reset a forgotten password with an SMS code sent to the number on the account.
 * onCreate shows the stored number masked, or asks the view model for the profile when no number
 * is stored. The get-code and submit buttons both read the same captured phoneNumber variable, so
 * a number that arrives later from the profile is used too. Requests go out through UserViewModel
 * as small JSON objects, and initVM reacts to their results: a sent code starts the button
 * countdown, and a successful reset logs the user out and restarts at the login screen.
 */
package com.zenlator.cgms.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.deadline.statebutton.StateButton
import com.google.gson.Gson
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.manager.ActivityManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.CountDownTimerUtils
import com.zenlator.cgms.util.MD5Utils
import com.zenlator.cgms.util.NumUtils
import com.zenlator.cgms.util.toast
import com.zenlator.cgms.viewmodel.UserViewModel
import com.tencent.mmkv.MMKV

class ResetPasswordActivity2 : BaseActivity<UserViewModel>() {


    private lateinit var mCountDownTimerUtils: CountDownTimerUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password2)

        // Declared var because the profile observer below may replace it; the click listeners
        // capture this variable, not its current value.
        var phoneNumber = MMKV.defaultMMKV().decodeString("mobile_num")

        // Masking keeps the first three characters, adds four asterisks and keeps everything from
        // index 7, so 13812345678 becomes 138****5678; numbers shorter than 7 are not shown.
        phoneNumber?.takeIf { it.length >= 7 }?.run {
            val subStr = StringBuilder().also {
                it.append(this.substring(0, 3))
                it.append("****")
                it.append(this.substring(7, this.length))
            }.toString()
            findViewById<TextView>(R.id.et_username).text = subStr
        }


        // No stored number: fetch it from the user profile
        if (phoneNumber.isNullOrBlank()){
            vm.me()

            vm.meData.observe(this){
                val mobileNum = it.phoneNumber
                if (mobileNum.isNullOrBlank()) return@observe
                // Only profile numbers of 11 or more characters are taken; a shorter one leaves
                // phoneNumber as it was, so both buttons report a phone error.
                if (mobileNum.length > 10) {
                    phoneNumber = mobileNum
                    val subStr = StringBuilder().also {
                        it.append(mobileNum.substring(0, 3))
                        it.append("****")
                        it.append(mobileNum.substring(7, mobileNum.length))
                    }.toString()
                    findViewById<TextView>(R.id.et_username).text = subStr
                }
            }
        }

        // Counts down 60000 ms in 1000 ms ticks on the get-code button; it starts only when
        // resetVerificationData emits in initVM.
        mCountDownTimerUtils = CountDownTimerUtils(this, findViewById<TextView>(R.id.btn_get_code), 60000, 1000)

        findViewById<ActionBarWidget>(R.id.action_bar).leftIcon.setOnClickListener {
            finish()
        }

        //获取验证码
        findViewById<TextView>(R.id.btn_get_code).setOnClickListener {
            phoneNumber?.let {
                // A code is requested only for a number that is non-empty, passes NumUtils.isNum
                // and has no space.
                if (!it.isNullOrEmpty() && NumUtils.isNum(it) && it.indexOf(" ") == -1) {
                    val b = linkedMapOf<String, String>()
                    b["phoneNumber"] = it

                    val json = Gson().toJson(b)
                    vm.changePasswordVerificationCode(json)
                } else {
                    resources.getString(R.string.phone_error).toast(this)
                }
            } ?: let {
                resources.getString(R.string.phone_error).toast(this)
            }

        }


        findViewById<StateButton>(R.id.button_regist).setOnClickListener {

            val user = phoneNumber

            val pwd = findViewById<AppCompatEditText>(R.id.et_pwd).text.toString()

            val pwdConfirm = findViewById<AppCompatEditText>(R.id.et_pwd_confirm).text.toString()

            val code = findViewById<AppCompatEditText>(R.id.et_code).text.toString()

            // Checks stop at the first failure, in this order: empty password, strength,
            // confirmation mismatch, then the phone number.
            if (pwd.isEmpty()) {
                val string = resources.getString(R.string.password_null)
                CgmConfirmDialog.showTip(string, this)
                return@setOnClickListener
            }

            val regexPsd = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).*$"
            // Needs at least one digit, one lowercase and one uppercase letter, and at least 8
            // characters: abcDEF12 passes, abcdefgh fails.
            if (!regexPsd.toRegex().matches(pwd) || pwd.length < 8) {
                val string = resources.getString(R.string.password_error)
                CgmConfirmDialog.showTip(string, this)
                return@setOnClickListener
            }

            if (pwd != pwdConfirm) {
                val string = resources.getString(R.string.password_uneq)
                CgmConfirmDialog.showTip(string, this)
                return@setOnClickListener
            }

            if (!user.isNullOrEmpty() && NumUtils.isNum(user) && user.indexOf(" ") == -1) {
                val b = linkedMapOf<String, String>()

                b["phoneNumber"] = user
                // Only the MD5 of the password is sent; the verification code goes as typed, even
                // when empty.
                b["password"] = MD5Utils.md5(pwd)
                b["verificationCode"] = code
                val json = Gson().toJson(b)

                vm.changePassword(json)
            } else {
                resources.getString(R.string.phone_error).toast(this)
            }

        }
    }

    override fun initVM() {
        super.initVM()
        vm.resetVerificationData.observe(this) {
            mCountDownTimerUtils.start()
        }

        vm.resetPwdData.observe(this) {
            // On success the session is cleared and every tracked activity is popped before the
            // login screen opens in a new task.
            UserInfoManager.instance().onUserExit()
            ActivityManager.getActivityManager().popAllActivity()

            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }
}
