/*
 * Receives igexin push callbacks and acts on transparent message payloads. onReceiveMessageData
 * decodes the payload bytes to text, parses it as a JSON object and branches on its integer
 * msgType. Type 2 is mapped with Gson into DeleteInfoSuper, and its msgContent goes to a coroutine
 * that syncs the deletion locally, reloads events and posts "refresh" on the "event" bus. Type 3
 * starts a silent log upload. A new client id posts to the "clientIdReceive" bus.
 */
package com.zenlator.cgms.push

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.manager.AppUpdateManager
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.util.EventUploadUtils
import com.rxlife.coroutine.RxLifeScope

import org.json.JSONException
import org.json.JSONObject

class AidexIntentService : GTIntentService() {

    companion object{
        var notify : ((isBind: Boolean) -> Unit)? = null
        /**
         * JvmName is needed because the setter of the notify property already compiles to
         * setNotify with the same signature, so Java callers see this method as putNotify.
         */
        @JvmName("putNotify") fun setNotify(n: (isBind: Boolean) -> Unit) { notify = n }
    }

    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        val payload = msg?.payload
        if (payload != null) {
            val data = String(payload)
            LogUtils.e("PUSH_LOG", "收到推送" + payload)
            com.zenlator.cgms.util.LogUtils.data("PUSH_LOG收到推送: $data")
            // A payload that is not a JSON object is ignored.
            val jsonObj = try {
                JSONObject(data)
            } catch (e: JSONException) {
                return
            }
            if(jsonObj.has("msgType")){
                // Payloads without msgType, or with a type other than 2 or 3, are dropped with no
                // action.
                when(jsonObj.getInt("msgType")){
                    /**
                     * 2 数据删除
                     */
                    2 -> {
                        val parser = Gson().fromJson(data, DeleteInfoSuper::class.java)
                        parser?.let {
                            it.msgContent?.let { item ->
                                RxLifeScope().launch {
                                    EventUploadUtils.syncDeleteDataToLocal(item)
                                    EventManager.instance().load()
                                    MyLiveEventBus.get<String>("event").post("refresh")
                                }
                            }
                        }
                    }

                    /**
                     * 3 拉取日志
                     */
                    3 -> {
                        com.zenlator.cgms.util.LogUtils.data("PUSH_LOG--收到上传日志推送")
                        AppUpdateManager.instance().uploadLogMute(null)
                    }
                }
            }
        }
    }

    override fun onReceiveClientId(context: Context?, clientid: String) {
        LogUtils.d("PUSH_LOG"+"onReceiveClientId -> " + "clientid = " + clientid)
        // Only a signal is posted, and the client id itself is not carried in the event.
        MyLiveEventBus.get<Any>("clientIdReceive").post(null)
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {}

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {}

    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {

    }

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {

    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {}
}
