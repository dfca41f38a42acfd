/*
 * Lets a user change the phone number on their account. The number is checked locally, then sent
 * as JSON through UserViewModel, first to request a verification code and then, with the entered
 * code, to make the change. When the view model's resetVerificationData emits, the get-code
 * button's countdown starts. When resetPwdData emits, the user is signed out, all tracked
 * activities are popped and the login screen opens.
 */
package com.zenlator.cgms.activity.settings

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.deadline.statebutton.StateButton
import com.google.gson.Gson
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.LoginActivity
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.manager.ActivityManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.CountDownTimerUtils
import com.zenlator.cgms.util.NumUtils
import com.zenlator.cgms.util.toast
import com.zenlator.cgms.viewmodel.UserViewModel

class ChangePhoneActivity :BaseActivity<UserViewModel>(){

    /**
     * Drives the get-code button's countdown. It is lateinit, so onCreate must assign it before
     * the initVM observer can fire.
     */
    private lateinit var mCountDownTimerUtils: CountDownTimerUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone)
        // Runs for 60000 ms with a 1000 ms tick, which is 60 one-second steps, on the same
        // TextView whose click requests the code.
        mCountDownTimerUtils = CountDownTimerUtils(this, findViewById(R.id.btn_get_code), 60000, 1000)
        findViewById<ActionBarWidget>(R.id.action_bar).leftIcon.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btn_get_code).setOnClickListener{
            val phone = findViewById<AppCompatEditText>(R.id.et_username).text.toString()
            // A number is accepted only if it is non-empty, numeric per NumUtils.isNum, has no
            // space and is exactly 11 characters. A 10-digit entry fails this check and only shows
            // the phone_error toast, with no request sent.
            if (phone.isNotEmpty() && NumUtils.isNum(phone) && phone.indexOf(" ") == -1 && phone.length == 11) {
                // linkedMapOf keeps insertion order, so Gson writes {"phoneNumber":"…"} with keys
                // in the order given.
                val params = linkedMapOf("phoneNumber" to phone)
                val jsonParams = Gson().toJson(params)
                vm.changePhoneVerificationCode(jsonParams)
            } else {
                resources.getString(R.string.phone_error).toast(this)
            }
        }
        findViewById<StateButton>(R.id.button_regist).setOnClickListener{
            val phone = findViewById<AppCompatEditText>(R.id.et_username).text.toString()
            val code = findViewById<AppCompatEditText>(R.id.et_code).text.toString()
            // This is the same number check as for the code request. The verification code is not
            // checked here and goes into the JSON as typed.
            if (phone.isNotEmpty() && NumUtils.isNum(phone) && phone.indexOf(" ") == -1 && phone.length == 11) {
                val params = linkedMapOf("phoneNumber" to phone,"verificationCode" to code)
                val jsonParams = Gson().toJson(params)
                vm.changePhone(jsonParams)
            } else {
                resources.getString(R.string.phone_error).toast(this)
            }
        }
    }

    override fun initVM() {
        super.initVM()
        // The countdown starts when the view model emits, not on click.
        vm.resetVerificationData.observe(this, Observer{
            mCountDownTimerUtils.start()
        })
        // The result of the phone change arrives on resetPwdData. The session is then cleared and
        // the back stack emptied before the login screen starts.
        vm.resetPwdData.observe(this) {
            UserInfoManager.instance().onUserExit()
            ActivityManager.getActivityManager().popAllActivity()
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }
}
