/*
 * Once a notification-opened share has loaded, this callback closes the wait dialog, logs, and
 * broadcasts the share entity on the "share" event channel. It then starts IO work in the
 * activity's lifecycle scope.
 */
package com.zenlator.cgms.activity

import androidx.lifecycle.rxLifeScope
import com.blankj.utilcode.util.LogUtils
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.entity.ShareUserEntity

internal class NotificationShareCallback(private val shareUserEntity: ShareUserEntity, private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        WaitDialog.dismiss()
        LogUtils.e("关闭对话短")
        com.zenlator.cgms.util.LogUtils.data("从通知进入高低血糖 下载完数据 ,EVENT_KEY_SHARE")
        // The entity is posted before the coroutine is launched, so observers of "share" get it
        // whatever the background work does.
        MyLiveEventBus.get("share", ShareUserEntity::class.java).post(shareUserEntity)
        with(activity) {
            // The launched job is tied to the activity's lifecycle scope.
            rxLifeScope.launch {
                NotificationShareIoTask().run()
            }
        }
    }
}

internal fun processNotificationShareCallback(share: ShareUserEntity, activity: MainActivity) =
    NotificationShareCallback(share, activity)
