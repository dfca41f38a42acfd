/*
 * Calls deleteData on each event uploader in turn while logged in, then logs the default
 * transmitter's entity as JSON, or a message when the model or its device ID is missing.
 */
package com.zenlator.cgms.util

import com.google.gson.Gson
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager

suspend fun syncDeleteData() {
    // When logged out, this returns before any deletion or logging.
    if (!UserInfoManager.instance().isLogin()) return
    EventUploadUtils.insulinUpload.deleteData()
    EventUploadUtils.dietUpload.deleteData()
    EventUploadUtils.medicationUpload.deleteData()
    EventUploadUtils.exerciseUpload.deleteData()
    EventUploadUtils.bgUploadUpload.deleteData()
    EventUploadUtils.cgmUploadUpload.deleteData()
    EventUploadUtils.othersUpload.deleteData()
    if (TransmitterManager.instance().defaultModel != null && TransmitterManager.instance().defaultModel?.deviceID != null) {
        val entity = TransmitterManager.instance().defaultModel!!.entity
        // A null entity logs nothing, even though a device ID was present.
        entity?.let { LogUtils.debug("UPLOAD  TRANSMITTER :${Gson().toJson(it)}") }
    }else{
        LogUtils.debug("deviceID null")
    }
}
