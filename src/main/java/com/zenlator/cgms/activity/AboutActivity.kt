/*
 * Shows an About screen with the app icon, installed version, app name, a model label picked by
 * glucose unit, and links to terms, privacy and an update check. onCreate fills these items
 * synchronously, then fires one asynchronous GET to the update endpoint. Its callback runs off the
 * main thread, reads data.version, compares it with the installed version and posts the outcome to
 * the main looper. There, the check-version item becomes either a new-version badge or the
 * up-to-date text.
 */
package com.zenlator.cgms.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.blankj.utilcode.util.AppUtils
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.http.Url
import com.zenlator.cgms.manager.AppUpdateManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.AppIdentifyUtil
import com.zenlator.cgms.util.DeviceHelper
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.context
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.zenlator.settingsitem.SettingItemWidget
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class AboutActivity : BaseActivity<SettingsViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<ActionBarWidget>(R.id.action_bar).leftIcon.setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_logo).setImageDrawable(AppUtils.getAppIcon())
        // The installed version gets a V prefix, so a version string of 2.3.1 shows as V2.3.1.
        findViewById<SettingItemWidget>(R.id.setting_softVersion).value = "V${DeviceHelper.installVersion()}"
        findViewById<SettingItemWidget>(R.id.setting_name).value = getString(R.string.about_app_name)
        findViewById<SettingItemWidget>(R.id.setting_openVersion).value = "V1"
        // The when covers both GlucoseUnit values, so the label follows the user's unit: mmol/L
        // shows RC2104 and mg/dL shows RC2103.
        findViewById<SettingItemWidget>(R.id.setting_type).value = when (UnitManager.getGlucoseUnit()) {
            UnitManager.GlucoseUnit.MMOL_PER_L -> "RC2104"
            UnitManager.GlucoseUnit.MG_PER_DL -> "RC2103"
        }
        // The terms and privacy items open WebActivity with the same arguments except for the URL
        // taken from AppIdentifyUtil.
        findViewById<SettingItemWidget>(R.id.setting_service).setOnClickListener {
            WebActivity.startSelf(
                "",
                AppIdentifyUtil.instance().termOfUseUrl,
                context,
                false,
                "helpCenter"
            )
        }
        findViewById<SettingItemWidget>(R.id.setting_checkVersion).setOnClickListener {
            // Tapping runs the manager's update flow, while the request below only changes how
            // this item looks.
            AppUpdateManager.instance().checkUpdateApp(this, true)
        }
        findViewById<SettingItemWidget>(R.id.setting_protocal).setOnClickListener {
            WebActivity.startSelf(
                "",
                AppIdentifyUtil.instance().privacyUrl,
                context,
                false,
                "helpCenter"
            )
        }

        // Ask the server for the latest version and mark the check-version item if an update exists
        val okHttpClient = OkHttpClient.Builder()
        // A new client is built for this single request each time the screen is created.
        val mOkHttpClient: OkHttpClient = okHttpClient.build()
        val getRequest = Request.Builder()
            .url(Url.UPDATE_URL)
            .get()
            .build()
        val call = mOkHttpClient.newCall(getRequest)

        // enqueue returns at once, and the callback runs later on an OkHttp worker thread.
        call.enqueue(object : Callback {
            override
            // A network failure does nothing, so the item keeps the value its layout gave it.
            fun onFailure(call: Call, e: IOException) {
            }

            override
            fun onResponse(call: Call, response: Response) {
                val json = response.body?.string()
                LogUtils.debug("result update:${json}")
                try {
                    // Any exception while parsing, including a missing data object, ends in the
                    // catch below and leaves the item unchanged.
                    val  data =  JSONObject(json).optJSONObject("data")
                    val version = data.optString("version")
                    val  isNeedUpdate = DeviceHelper.verSionCompare(DeviceHelper.installVersion(), version)
                    LogUtils.debug("isNeedUpdate :${isNeedUpdate}")
                    // Views must be changed on the main thread, so the update is posted to the
                    // main looper.
                    Handler(Looper.getMainLooper()).post {
                        if (isNeedUpdate) {
                            // The value is cleared and the second text view is restyled as a
                            // badge. setPadding takes raw pixels, and textSize 13f is in sp.
                            findViewById<SettingItemWidget>(R.id.setting_checkVersion).value = null
                            val textView = findViewById<SettingItemWidget>(R.id.setting_checkVersion).secondTextView
                            textView.text = getString(R.string.txt_new)
                            textView.setTextColor(Color.WHITE)
                            textView.textSize = 13f
                            textView.setBackgroundResource(R.drawable.shape_version_new)
                            textView.setPadding(18, 2, 18, 2)
                        } else {
                            // When the comparison returns false, the item shows the up-to-date
                            // string instead.
                            findViewById<SettingItemWidget>(R.id.setting_checkVersion).value = getString(R.string.verson_last)
                        }
                    }
                }catch (ex: Exception){

                }


            }
        })

    }
}
