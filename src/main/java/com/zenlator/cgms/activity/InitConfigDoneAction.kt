/*
 * A completion handler built by initConfigCallback: it closes the wait dialog, logs, posts the
 * share entity on the "share" bus channel, then starts a CGM data download in the activity's
 * lifecycle scope.
 */
package com.zenlator.cgms.activity

import androidx.lifecycle.rxLifeScope

import com.blankj.utilcode.util.LogUtils
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.util.EventUploadUtils

internal class InitConfigDoneAction(
    private val shareUserEntity: ShareUserEntity?,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        WaitDialog.dismiss()
        LogUtils.e("关闭对话短")
        com.zenlator.cgms.util.LogUtils.data("initConfig 数据下载完成 发送通知")
        // A null shareUserEntity is posted as is, and the post is issued before the download
        // coroutine is launched.
        MyLiveEventBus.get("share", ShareUserEntity::class.java).post(shareUserEntity)

        // launch returns at once, so invoke does not wait for the download to finish.
        activity.rxLifeScope.launch {
            EventUploadUtils.downloadCgmData()
        }
    }
}

internal fun initConfigCallback(shareUserEntity: ShareUserEntity?, activity: MainActivity) =
    InitConfigDoneAction(shareUserEntity, activity)
