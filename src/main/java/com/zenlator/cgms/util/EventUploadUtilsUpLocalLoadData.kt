/*
 * Calls uploadData on each event uploader in sequence while logged in, including calerateUpload,
 * which syncDeleteData does not touch. It then logs the default transmitter's entity as JSON.
 */
package com.zenlator.cgms.util

import com.google.gson.Gson
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager

suspend fun upLocalLoadData() {
    // Only the first upload sits inside the login check, but the else branch returns, so no
    // uploader runs when logged out.
    if (UserInfoManager.instance().isLogin()) {
        EventUploadUtils.insulinUpload.uploadData()
    } else {
        return
    }
    EventUploadUtils.dietUpload.uploadData()
    EventUploadUtils.medicationUpload.uploadData()
    EventUploadUtils.exerciseUpload.uploadData()
    EventUploadUtils.bgUploadUpload.uploadData()
    EventUploadUtils.cgmUploadUpload.uploadData()
    EventUploadUtils.calerateUpload.uploadData()
    EventUploadUtils.othersUpload.uploadData()
    if (TransmitterManager.instance().defaultModel != null && TransmitterManager.instance().defaultModel?.deviceID != null) {
        val entity = TransmitterManager.instance().defaultModel!!.entity
        entity?.let { LogUtils.debug("UPLOAD  TRANSMITTER :${Gson().toJson(it)}") }
    }else{
        LogUtils.debug("deviceID null")
    }
}
