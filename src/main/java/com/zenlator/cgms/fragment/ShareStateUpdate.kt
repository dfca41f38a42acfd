/*
 * Shows or hides tv_glucose_state_share based on the flag that checkShareChange fills. When the
 * flag is true and the share user has a non-empty sn, it shows insert_sensor_error and calls
 * TrendBgSelector.updateHomeBg with null. In any other case, including no share user, it empties
 * and hides the text.
 */
package com.zenlator.cgms.fragment

import android.view.View
import android.widget.TextView
import com.zenlator.cgms.R
import com.zenlator.cgms.fragment.home.TrendBgSelector
import com.zenlator.cgms.manager.UserInfoManager
import kotlin.jvm.internal.Ref

internal suspend fun HomeFragment.updateShareState(needChange: Ref.BooleanRef) {
    if (needChange.element && !UserInfoManager.getShareUserEntity()?.sn.isNullOrEmpty()) {
        root.findViewById<TextView>(R.id.tv_glucose_state_share)
            .setText(resources.getString(R.string.insert_sensor_error))
        root.findViewById<TextView>(R.id.tv_glucose_state_share).visibility = View.VISIBLE
        //更新主页背景
        TrendBgSelector.instance()
            .updateHomeBg(null)
    } else {
        //直接删除上面的提示
        root.findViewById<TextView>(R.id.tv_glucose_state_share).text = ""
        root.findViewById<TextView>(R.id.tv_glucose_state_share).visibility = View.GONE
    }
}
