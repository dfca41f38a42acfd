/*
 * Chooses which home screen panel to show from a BLE broadcast message. A successful message
 * resets both event flags and is parsed. If it carries a history entry and a default transmitter
 * model exists, control goes to the new sensor, warming up or glucose panel, in that order of
 * checks. Nothing is switched while a DFU has just completed or an OTA update is running.
 */
package com.zenlator.cgms.fragment

import com.zenlator.blecomm.entity.BleMessage
import com.zenlator.blecomm.parser.CgmParser
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.constants.EventKey
import com.zenlator.cgms.dfu.OperationManager
import com.zenlator.cgms.dfu.RecordManager
import com.zenlator.cgms.entity.BroadcastEntity
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.util.LogUtils

class HandleBleBroadcast(
    private val message: BleMessage,
    private val fragment: HomeFragment
) {
    suspend fun handle(){
        if (message.isSuccess) {
            // Both flags are cleared before parsing, so a successful message with a null history
            // or model still leaves them false.
            EventKey.EVENT_WAMING_UP = false
            EventKey.EVENT_NEW_SENSOR = false
            // The as cast throws ClassCastException if the parser returns any other type.
            val broadcast = CgmParser.getBroadcast(message.data) as BroadcastEntity
            val lastHistory = broadcast.cgmHistory
            val temp = TransmitterManager.instance().defaultModel
            if (lastHistory != null && temp != null) {
                if (OperationManager.isAfterDfuComplete || OperationManager.isOtaUpdating) {
                    return
                }
                // An eventData of -1 leads to the new sensor panel and positive values to warming
                // up. Zero and other negatives fall through to the glucose panel.
                if (lastHistory.eventType == 4 && lastHistory.eventData != null && lastHistory.eventData!! == -1f) {
                    val record = RecordManager.instance.latestRecord
                    //上次更新没完成清除oldAccessId
                    if (record != null && record.operationType == 1
                        || record != null && record.operationType == 3
                    ) {
                        // The access id is cleared only when the latest record has operation type
                        // 1 or 3, asks for a forced unpair, and the model still holds an id.
                        if (record.needForceUnpair && temp.entity.accessId != null) {
                            temp.clearAccessId()
                            LogUtils.eAiDex("检测到上次更新未完成----> 删除AccessId")
                        }
                    }
                    EventKey.EVENT_NEW_SENSOR = true
                    fragment.replaceFragment("newSensor")
                    return
                }
                if (lastHistory.eventType == 4 && lastHistory.eventData != null && lastHistory.eventData!! > 0) {
                    EventKey.EVENT_WAMING_UP = true
                    // The remaining time is set before the panel switch and the start_warming_up
                    // post.
                    Constant.reminTime = lastHistory.eventData!!
                    fragment.replaceFragment("warmingUp")
                    MyLiveEventBus.get<Boolean>("start_warming_up")
                        .post(true)
                    return
                }
                fragment.replaceFragment("glucosePanel")
            }
        }
    }
}
