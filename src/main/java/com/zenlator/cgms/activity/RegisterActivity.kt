/*
 * Runs the account sign-up screen in two steps: requesting an email verification code, then
 * submitting the email, password and code. Each button validates its fields in a fixed order and
 * shows a tip or toast on the first failure. Otherwise it sends an order-preserving JSON map to
 * the view model. The observers in initVM react to the view model's results: a code response
 * starts the resend countdown and closes the wait dialog, and a register response logs the user in
 * and moves on to GuidanceActivity. The agreement line under the form is built from spans whose
 * two links open WebActivity.
 */
package com.zenlator.cgms.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.AppIdentifyUtil
import com.zenlator.cgms.util.CountDownTimerUtils
import com.zenlator.cgms.util.MD5Utils
import com.zenlator.cgms.util.NumUtils
import com.zenlator.cgms.util.context
import com.zenlator.cgms.util.toast
import com.zenlator.cgms.viewmodel.UserViewModel
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity<UserViewModel>() {
    // Assigned in onCreate and started by the verificationData observer, so it must be set before
    // that LiveData emits.
    private lateinit var mCountDownTimerUtils: CountDownTimerUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        // Locks btn_get_code for 60000 ms and ticks every 1000 ms, so about 60 ticks before a new
        // code can be requested.
        mCountDownTimerUtils =
            CountDownTimerUtils(this@RegisterActivity, btn_get_code, 60000, 1000)
        action_bar.leftIcon.setOnClickListener {
            finish()
        }
        btn_get_code.setOnClickListener {
            val emailAdd = et_username.text.toString()

            if (emailAdd.isEmpty() || !NumUtils.checkEmail(emailAdd) || emailAdd.indexOf(" ") != -1) {
                resources.getString(R.string.email_error).toast(this)
                return@setOnClickListener
            }

            // This dialog is closed in the verificationData observer, 200 ms after a code response
            // arrives.
            WaitDialog.show(this@RegisterActivity, resources.getString(R.string.loading))

            val liked = linkedMapOf(
                "emailAddress" to emailAdd.trim()
            )

            val json = Gson().toJson(liked) as String

            vm.registerVerificationCode(json)
        }

        check_protocal.setChecked(false)

        // Password must contain at least one digit, one lowercase and one uppercase letter
        val regexPsd = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).*$"

        button_regist.setOnClickListener {

            val username = et_username.text.toString().trim()
            // Fields are trimmed before they are checked, so leading or trailing spaces in a
            // password are dropped before hashing.
            val password = et_pwd.text.toString().trim()
            val passwordConfirm = et_pwd_confirm.text.toString().trim()
            val emailVcode = et_code.text.toString().trim()

            // The checks run in this order and stop at the first failure. Agreement comes first,
            // so an unchecked box hides every other error.
            if (!check_protocal.isChecked) {
                CgmConfirmDialog.showAgreeTip(this@RegisterActivity)
                return@setOnClickListener
            }
            if (username.isEmpty()) {
                CgmConfirmDialog.showTip(
                    resources.getString(R.string.email_null),
                    this@RegisterActivity
                )
                return@setOnClickListener
            }

            if (password.isEmpty()) {
                CgmConfirmDialog.showTip(
                    resources.getString(R.string.password_error),
                    this@RegisterActivity
                )
                return@setOnClickListener
            }

            // "Abcdefg1" passes: it has 8 characters, a digit, a lowercase and an uppercase
            // letter. "abcdefg1" fails for lack of an uppercase letter, and "Abc1" fails on
            // length.
            if (!Regex(regexPsd).matches(password) || password.length < 8) {
                CgmConfirmDialog.showTip(
                    resources.getString(R.string.password_error),
                    this@RegisterActivity
                )
                return@setOnClickListener
            }

            if (password != passwordConfirm) {
                CgmConfirmDialog.showTip(
                    resources.getString(R.string.password_uneq),
                    this@RegisterActivity
                )
                return@setOnClickListener
            }

            // The email format is checked after the password checks, so a bad email together with
            // a weak password reports the password error first.
            if (username.isEmpty() || !NumUtils.checkEmail(username) || username.indexOf(" ") != -1) {
                CgmConfirmDialog.showTip(
                    resources.getString(R.string.email_error),
                    this@RegisterActivity
                )
                return@setOnClickListener
            }

            // Only the MD5 hash of the trimmed password leaves the device. The verification code
            // is sent as typed and may be empty.
            val liked = linkedMapOf(
                "emailAddress" to username,
                "password" to MD5Utils.md5(password),
                "verificationCode" to emailVcode,
            )

            val json = Gson().toJson(liked) as String

            vm.register(json)
        }

        val txt=SpannableStringBuilder()
        txt.append(resources.getString(R.string.txt_protocal_1))


        val TOS_Str = SpannableString(resources.getString(R.string.Terms_of_Service))

        // Reads appColorAccent from the current theme and falls back to white if it is unset.
        // recycle() releases the TypedArray after the color is read.
        val ta = theme.obtainStyledAttributes(intArrayOf(R.attr.appColorAccent))
        val color: Int = ta.getColor(0, Color.WHITE)
        ta.recycle()

        TOS_Str.setSpan(
            ForegroundColorSpan(color), 0, resources.getString(
                R.string.Terms_of_Service
            ).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // updateDrawState overrides the span's default link styling, so the text keeps the accent
        // color and gains an underline.
        TOS_Str.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                WebActivity.startSelf(
                    "",
                    AppIdentifyUtil.instance().getTermOfUseUrl(),
                    context,
                    false,
                    "helpCenter"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(color)
                ds.isUnderlineText = true
            }
        }, 0,
            resources.getString(R.string.Terms_of_Service).length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Final text is txt_protocal_1, Terms of Service, txt_protocal_and, Privacy Policy, then
        // service_for_de.
        txt.append(TOS_Str)
        txt.append(resources.getString(R.string.txt_protocal_and))


        val pp_Str = SpannableString(resources.getString(R.string.Privacy_Policy))

        pp_Str.setSpan(
            ForegroundColorSpan(color), 0, resources.getString(
                R.string.Privacy_Policy
            ).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        pp_Str.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                WebActivity.startSelf(
                    "",
                    AppIdentifyUtil.instance().getPrivacyUrl(),
                    context,
                    false,
                    "helpCenter"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(color)
                ds.isUnderlineText = true
            }
        }, 0,
            resources.getString(R.string.Privacy_Policy).length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )


        txt.append(pp_Str)
        txt.append(getString(R.string.service_for_de))
        txt_user_protocal.text=txt
        // Without LinkMovementMethod, taps never reach the ClickableSpan onClick handlers.
        txt_user_protocal.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initVM() {
        super.initVM()

        vm.verificationData.observe(this) {
            mCountDownTimerUtils.start()
            // A Handler created with no argument uses the current thread's looper, so the dismiss
            // runs on this thread 200 ms after the countdown starts.
            Handler().postDelayed({
                WaitDialog.dismiss()
                LogUtils.e("关闭对话短")
            }, 200)
        }

        vm.registerData.observe(this) {
            // Logs in with the email field as it reads when the response arrives, untrimmed,
            // rather than the trimmed value that was sent.
            UserInfoManager.instance().login(et_username.text.toString())
            // Posts "register" on the "welcomeclose" channel for any listeners before this screen
            // opens GuidanceActivity and finishes.
            MyLiveEventBus.get<String?>("welcomeclose").post("register")
            startActivity(Intent(this, GuidanceActivity::class.java))
            finish()
        }
    }
}
