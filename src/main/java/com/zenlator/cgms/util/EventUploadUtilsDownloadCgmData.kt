/*
 * Loads CGM data only while logged in: with a null id when no shared user is set, otherwise with
 * the shared user's id.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.manager.UserInfoManager

suspend fun downloadCgmData() {
    if (UserInfoManager.instance().isLogin()) {
        if (UserInfoManager.getShareUserEntity() == null) {
            LogUtils.data("同步数据->自身")
            EventUploadUtils.cgmUploadUpload.loadCgmData(null)
        } else {
            LogUtils.data("同步数据->他人")
            EventUploadUtils.cgmUploadUpload.loadCgmData(UserInfoManager.getShareUserEntity()!!.id)
        }
    }
}
