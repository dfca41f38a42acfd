/*
 * Acts as a no-argument function that posts UserInfoManager's current share user, which may be
 * null, on the "share" event bus channel.
 */
package com.zenlator.cgms.fragment

import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.manager.UserInfoManager

internal object ShareUserPoster : () -> Unit {
    override operator fun invoke() {
        MyLiveEventBus.get("share", ShareUserEntity::class.java)
            .post(UserInfoManager.getShareUserEntity());
    }
}
