/*
 * Runs the login screen: the trimmed username and MD5-hashed password go to the view model as
 * JSON, and a successful login fetches the user's preference records. Those records pick the next
 * screen: the main screen (after all data has downloaded) when the first record's guidance is
 * done, otherwise the guidance screen. The observers in initVM must exist before a login is sent,
 * and getConfig must register its preference observer before getUserPrefence is called. The screen
 * also builds the tappable agreement and privacy line, and routes back presses to the welcome
 * screen when opened after a user deletion.
 */
package com.zenlator.cgms.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.deadline.statebutton.StateButton
import com.google.gson.Gson
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.entity.UserProferEntity
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.AppIdentifyUtil
import com.zenlator.cgms.util.EventUploadUtils
import com.zenlator.cgms.util.MD5Utils
import com.zenlator.cgms.util.ToastUtil
import com.zenlator.cgms.util.getContext
import com.zenlator.cgms.viewmodel.UserViewModel

class LoginActivity : BaseActivity<UserViewModel>() {
    override fun initVM() {
        super.initVM()
        // On each login result, getConfig installs the preference observer first, so the reply to
        // getUserPrefence below reaches it; the "login" post on the "welcomeclose" channel goes to
        // any listeners of that channel.
        vm.loginData.observe(this) {
            getConfig()
            MyLiveEventBus.get<String>("welcomeclose").post("login")
            UserInfoManager.instance().onUserLogin(this) { }
            vm.getUserPrefence()

        }

        // A failed request only hides the wait dialog, so the user stays here to retry.
        vm.errData.observe(this) {
            WaitDialog.dismiss()
        }
    }

    /**
     * Read from the "isFromDeleteUser" intent extra in onCreate, defaulting to false;
     * onBackPressed uses it to choose where back leads.
     */
    var isFromDeleteUser = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)



        // POST_NOTIFICATIONS is only a runtime permission from Android 13 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.permission(Manifest.permission.POST_NOTIFICATIONS).request()
        }
        isFromDeleteUser = intent.getBooleanExtra("isFromDeleteUser", false)



        findViewById<ActionBarWidget>(R.id.action_bar).getLeftIcon().setOnClickListener {
            this@LoginActivity.onBackPressed()
        }


        findViewById<StateButton>(R.id.button_login).setOnClickListener {
            val username = findViewById<AppCompatEditText>(R.id.et_username).text.toString().trim()
            val password = findViewById<AppCompatEditText>(R.id.et_pwd).text.toString().trim()
            // linkedMapOf keeps "username" before "password" in the JSON, and only the MD5 hash of
            // the password is sent.
            val login_data = linkedMapOf<String, String>("username" to username, "password" to MD5Utils.md5(password))
            // Both checks run on trimmed text, so a field of only spaces counts as empty and shows
            // the toast instead.
            if (username.isNotEmpty() && password.isNotEmpty()) {
                WaitDialog.show(this, resources.getString(R.string.Login_loging))
                vm.login(Gson().toJson(login_data))



            } else {
                ToastUtil.show(resources.getString(R.string.email_password_empty))
            }
        }
        findViewById<TextView>(R.id.tv_forget).setOnClickListener {
            startActivity(Intent(this@LoginActivity, ForgetPsdActivity::class.java))
        }
        var mSpanStr = SpannableStringBuilder()

        mSpanStr.append(resources.getString(R.string.txt_protocal_1))
        // 设置部分文字点击事件
        var userAgree = SpannableString(resources.getString(R.string.User_Agreement))
        // Reads the theme's accent colour for both links; if the attribute is missing, ta.getColor
        // falls back to -0x1, opaque white, and recycle releases the TypedArray.
        val ta = theme.obtainStyledAttributes(intArrayOf(R.attr.appColorAccent))
        var mediumAquamarineCl: Int = ta.getColor(0, -0x1)
        ta.recycle()
        var mClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startSelf("", AppIdentifyUtil.instance().getTermOfUseUrl(), getContext(), false, "helpCenter")
            }

            // Overrides the default link styling so the span draws in the accent colour with an
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = mediumAquamarineCl
                ds.isUnderlineText = true

            }
        }
        userAgree.setSpan(ForegroundColorSpan(mediumAquamarineCl), 0, resources.getString(R.string.User_Agreement).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Both spans cover the whole agreement text, from index 0 to its length.
        userAgree.setSpan(mClickSpan, 0, resources.getString(R.string.User_Agreement).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mSpanStr.append(userAgree)
        mSpanStr.append(resources.getString(R.string.txt_protocal_and))
        var policyAgree = SpannableString(resources.getString(R.string.Privacy_Policy2))
        var mPolicyClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startSelf("", AppIdentifyUtil.instance().getPrivacyUrl(), getContext(), false, "helpCenter")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = mediumAquamarineCl
                ds.isUnderlineText = true
            }
        }
        policyAgree.setSpan(ForegroundColorSpan(mediumAquamarineCl), 0, resources.getString(R.string.Privacy_Policy2).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        policyAgree.setSpan(mPolicyClickSpan, 0, resources.getString(R.string.Privacy_Policy2).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mSpanStr.append(policyAgree)

        findViewById<TextView>(R.id.txt_user_protocal)!!.setText(mSpanStr)
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans.
        findViewById<TextView>(R.id.txt_user_protocal)!!.setMovementMethod(LinkMovementMethod.getInstance())
    }


    /**
     * Requests the background setting, then turns the next preference result into navigation to
     * MainActivity or GuidanceActivity; this activity finishes on every path.
     */
    fun getConfig() {
        vm.getUserBgSetting()
        // Clearing old observers first stops them from stacking when login emits more than once,
        // which would otherwise start the next screen several times.
        vm.preferenData.removeObservers(this)
        vm.preferenData.observe(this) {

            var records: MutableList<UserProferEntity>? = it.records as MutableList<UserProferEntity>?


            var email = findViewById<AppCompatEditText>(R.id.et_username).text.toString().trim()

            com.zenlator.cgms.util.LogUtils.data("records ${records?.size}")
            if (records != null) {
                if (records.size > 0) {
                    com.zenlator.cgms.util.LogUtils.data("records 2")
                    // Only the first record decides the route.
                    if (records!![0].guidanceDone) {

                        com.zenlator.cgms.util.LogUtils.data("records 3")
                        // The download dialog appears 100 ms later on the main thread, after the
                        // login wait dialog.
                        Handler().postDelayed(Runnable {
                            runOnUiThread {
                                WaitDialog.show(this, resources.getString(R.string.download_data))
                            }
                        }, 100)


                        // Main is started only once the download callback fires; the
                        // "from_begin_login" extra marks that it came from this page.
                        EventUploadUtils.downloadAllData {
                            WaitDialog.dismiss()
                            LogUtils.e("关闭对话短")
                            UserInfoManager.instance().login(email)
                            val intent = Intent(this@LoginActivity, MainActivity::class.java)
                            intent.putExtra("from_begin_login", "from_login_page")
                            startActivity(intent)
                            finish()
                        }
                        return@observe
                    } else {
                        // The guidance route does not wait for the download, and passes the first
                        // record's id as "intentid".
                        EventUploadUtils.downloadAllData { }
                        UserInfoManager.instance().login(email)
                        var intent2 = Intent(this, GuidanceActivity::class.java)

                        intent2.putExtra("intentid", records!!.get(0).id)
                        startActivity(intent2)
                        finish()
                    }
                    return@observe
                }
            }


            // When records are null or empty, guidance opens without an id.
            EventUploadUtils.downloadAllData { }
            UserInfoManager.instance().login(email)
            startActivity(Intent(this, GuidanceActivity::class.java))
            finish()
            return@observe
        }
    }

    @Override
    override fun onBackPressed() {

        // After a user deletion, back goes to WelcomeActivity and this screen finishes instead of
        // returning to the previous one.
        if (isFromDeleteUser) {
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }

    }
}
