/*
 * A settings screen where each row either opens a page or runs an account action. Web pages cover
 * the authorization list, terms of use, help and privacy. Feedback and password reset open as
 * their own activities, and other rows handle log upload, logout and account deletion. Logout and
 * deletion both end with UserInfoManager.onUserExit and a cleared-task LoginActivity that carries
 * isFromDeleteUser=true. Deletion is refused while TransmitterManager reports a default
 * transmitter, and it finishes only when SettingsViewModel's deleteUser emits.
 */
package com.zenlator.cgms.activity.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.LoginActivity
import com.zenlator.cgms.activity.ResetPasswordActivity2
import com.zenlator.cgms.activity.WebActivity
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.dialog.ConfirmDialog
import com.zenlator.cgms.manager.AppUpdateManager
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.AppIdentifyUtil
import com.zenlator.cgms.util.MD5Utils
import com.zenlator.cgms.util.context
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.zenlator.settingsitem.SettingItemWidget
import com.tencent.mars.xlog.Log
import java.util.Locale

class OtherSettingsActivity : BaseActivity<SettingsViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_other)
        findViewById<ActionBarWidget>(R.id.action_bar).leftIcon.setOnClickListener {
            finish()
        }

        // Builds the authorization-list URL from the user id and the first two characters of the
        // language unit's accept_language. For example, a value starting with "en" gives
        // language=en.
        findViewById<SettingItemWidget>(R.id.setting_auth).setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("title", false)
            intent.putExtra("where_from", "third-part")
            val languageUnit = LanguageUnitManager.languageUnitByIndex(this)
            val user_id = UserInfoManager.instance().userId
            val language = languageUnit.accept_language.substring(0, 2)
            val authListUrl =
                "https://accesslist.vendor.example/authlist?userid=" + user_id + "&language=" + language
            intent.putExtra("url", authListUrl)
            startActivity(intent)
        }

        Locale.getDefault().toLanguageTag()
        // Opens the terms-of-use URL from AppIdentifyUtil with an empty title and the "helpCenter"
        // tag.
        findViewById<SettingItemWidget>(R.id.setting_service).setOnClickListener {
            WebActivity.startSelf("", AppIdentifyUtil.instance().termOfUseUrl, context, false, "helpCenter")
        }

        // The help page's URL and title both come from string resources and are passed in a Bundle
        // through goActivity.
        findViewById<SettingItemWidget>(R.id.setting_help).setOnClickListener{
            intent.putExtra("title", getString(R.string.third_part_auth))
            val bundle = Bundle()
            bundle.putString("url", resources.getString(R.string.txt_help_url))
            bundle.putString(
                "title",
                resources.getString(R.string.txt_help_about)
            )
            goActivity(bundle, WebActivity::class.java)
        }

        // Logout runs only after the user confirms in ConfirmDialog.logout.
        findViewById<SettingItemWidget>(R.id.setting_logout).setOnClickListener {
            val appCompatActivity = this as AppCompatActivity
            ConfirmDialog.logout(appCompatActivity) {
                // Sends a cid field together with brandName through postCid. The code then clears
                // the session straight away, without observing any result from that call.
                val params = LinkedHashMap<String, String>()
                params["cid"] = ""
                params["app"] = AppIdentifyUtil.instance().brandName
                val jsonParams = Gson().toJson(params)
                vm.postCid(jsonParams)
                UserInfoManager.instance().onUserExit()
                val intent = Intent(this, LoginActivity::class.java)
                // Clearing the task removes every screen, so Back cannot return to the signed-in
                // settings.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("isFromDeleteUser", true)
                startActivity(intent)
                finish()
            }
        }

        findViewById<SettingItemWidget>(R.id.setting_clearmsg).setOnClickListener {
            //获取当前配对的发射器
            val transmitter = TransmitterManager.instance().getDefaultModel()
            if (transmitter != null) {
                val appCompatActivity = this as AppCompatActivity
                ConfirmDialog.show(appCompatActivity, getString(R.string.content_pair_tip), "") {
                    goActivity(null, TransmitterSettingsActivity::class.java)
                }
                return@setOnClickListener
            }
            val appCompatActivity = this as AppCompatActivity
            // The dialog passes the entered password, which is sent only as its MD5 hash under
            // "password".
            CgmConfirmDialog.showDeleteUser(appCompatActivity) {
                val params = mutableMapOf("password" to MD5Utils.md5(it))
                val jsonParams = Gson().toJson(params)
                vm.deleteUser(jsonParams)
            }
        }

        findViewById<SettingItemWidget>(R.id.setting_log).setOnClickListener {
            // Flushes buffered log entries synchronously before the upload, so the uploaded logs
            // include the latest lines.
            Log.appenderFlushSync(true)
            AppUpdateManager.instance().uploadLog(this as AppCompatActivity) //上传日志
        }

        findViewById<SettingItemWidget>(R.id.setting_feedback).setOnClickListener {
            startActivity(Intent(this, FeedBackActivity::class.java))
        }

        // Account deletion completes here rather than in the click handler, once the view model
        // emits. It follows the same exit path as logout.
        vm.deleteUser.observe(this) {
            UserInfoManager.instance().onUserExit()
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("isFromDeleteUser", true)
            startActivity(intent)
            finish()
        }
        // Password reset opens ResetPasswordActivity2 directly, with no extras.
        findViewById<SettingItemWidget>(R.id.setting_resetpsd).setOnClickListener {
            startActivity(Intent(this, ResetPasswordActivity2::class.java))
        }

        // Opens the privacy URL from AppIdentifyUtil the same way the terms-of-use row does.
        findViewById<SettingItemWidget>(R.id.setting_protocal).setOnClickListener {
            WebActivity.startSelf("", AppIdentifyUtil.instance().privacyUrl, context, false, "helpCenter")
        }
    }
}
