package com.zenlator.cgms.fragment

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.manager.UserInfoManager

/**
 * Queues message 110 only while a share user is set, so nothing is queued otherwise.
 */
internal fun refreshShareChart() {
    if (UserInfoManager.getShareUserEntity() != null) {
        LogUtils.d("刷新分享图表 HOMEFragment");
        // Schedule the next shared-chart refresh in one minute
        HomeFragment.mHandler.sendEmptyMessageDelayed(110, 60 * 1000L);
    }
}
