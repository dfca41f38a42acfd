/*
 * Handles the reply to an update check: it parses the JSON body, compares the installed version
 * with the "version" under "data", and, when the comparison is true, shows
 * CgmConfirmDialog.checkUpdateApp on the UI thread and sets manager.isShowing while it is open. A
 * network error, a parse exception or no newer version all end in the manager's no-update tip, but
 * only when isNeed is set, so a check run with isNeed false stays quiet.
 */
package com.zenlator.cgms.manager

import androidx.appcompat.app.AppCompatActivity

import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.util.DeviceHelper
import com.zenlator.cgms.util.LogUtils

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

/**
 * isNeed decides whether the user is told that the check failed or found no update.
 */
class CheckUpdateAppCallback(
    private val context: AppCompatActivity,
    private val isNeed: Boolean,
    private val manager: AppUpdateManager
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        com.blankj.utilcode.util.LogUtils.e("check UPDATE", e)
        if (isNeed) {
            manager.showNoUpdateTip(context)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val result = response.body?.string()
        LogUtils.debug("result update:${result}")
        try {
            val json = JSONObject(result)
            val data = json.optJSONObject("data")
            val latestVersion = data.optString("version")
            val versionCompare = DeviceHelper.verSionCompare(
                DeviceHelper.installVersion(),
                latestVersion
            )
            LogUtils.debug("isNeedUpdate :${versionCompare}")
            val downloadpath = data.optString("downloadpath")

            // okhttp calls onResponse off the main thread, so the dialog has to be built inside
            // runOnUiThread.
            if (versionCompare) {
                context.runOnUiThread {
                    val description = data.optString("description")
                    CgmConfirmDialog.checkUpdateApp(
                        context,
                        latestVersion,
                        description,
                        downloadpath,
                        data.optInt("force"),
                        {
                            LogUtils.error("打开应用市场")
                            manager.launchAppDetail("com.zenlator.cgms.lumi.mmol")
                        },
                        { manager.isShowing = false }
                    )
                    // The flag is set once the dialog is shown; the dismiss callback passed just
                    // above clears it again.
                    manager.isShowing = true
                }
            } else {
                if (isNeed) {
                    manager.showNoUpdateTip(context)
                }
            }
        } catch (e: Exception) {
            com.blankj.utilcode.util.LogUtils.e("check UPDATE", e)
            if (isNeed) {
                manager.showNoUpdateTip(context)
            }
        }
    }
}
