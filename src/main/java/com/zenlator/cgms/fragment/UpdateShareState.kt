/*
 * Switches the home screen between the user's own data and a shared user's data, then reloads the
 * chart. The branch taken depends on UserInfoManager's stored share user, while the entity
 * argument supplies only the owner label and serial number. Both paths then clear the chart
 * events, reload them and redraw the chart.
 */
package com.zenlator.cgms.fragment

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.View
import android.widget.TextView
import com.zenlator.cgms.R
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.fragment.home.TrendBgSelector
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.GuideManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.LogUtils

internal suspend fun updateShareState(entity: ShareUserEntity, fragment: HomeFragment) {
    Log.e("HomeFragment", "EVENT_KEY_SHARE 事件: $entity")
    // This checks the stored share user rather than the entity argument, so a non-null entity can
    // still lead into this own-data branch.
    if (UserInfoManager.getShareUserEntity() == null) {
        fragment.root.findViewById<TextView>(R.id.data_owner).setVisibility(View.GONE);
        fragment.isShowDataOwner = false
        fragment.root.findViewById<View>(R.id.frg_share).setVisibility(View.GONE);
        // The welfare icon comes back only when isShowWelfare is set, while user_center is always
        // shown again.
        if (fragment.isShowWelfare) fragment.view!!.findViewById<ImageView>(R.id.welfare_center)
            .setVisibility(View.VISIBLE);
        fragment.view!!.findViewById<ImageView>(R.id.user_center)
            .setVisibility(View.VISIBLE);
        // Cancels any pending message 110, which refreshShareChart schedules every minute while a
        // share user is set.
        HomeFragment.mHandler.removeMessages(110);
        MyLiveEventBus.get<Boolean>("backHome").post(true);
        fragment.view!!.findViewById<FrameLayout>(R.id.layoutPanel).setVisibility(View.VISIBLE);
        val tvSn = fragment.root.findViewById<TextView>(R.id.tv_sn)
        if (tvSn != null) {
            // Shows an empty text when there is no default transmitter model or no serial number.
            tvSn.text = TransmitterManager.instance().getDefaultModel()?.entity?.deviceSn ?: ""
        }
        TrendBgSelector.instance()
            .updateHomeBg(TransmitterManager.instance().getDefaultModel()?.glucoseLevel)
    } else {
        fragment.view!!.findViewById<ImageView>(R.id.user_center)
            .setVisibility(View.GONE);
        fragment.view!!.findViewById<ImageView>(R.id.welfare_center)
            .setVisibility(View.GONE);
        fragment.view!!.findViewById<TextView>(R.id.data_owner).setVisibility(View.VISIBLE);
        fragment.isShowDataOwner = true;
        GuideManager.instance().startHomeGuide(fragment.activity as Activity?, fragment)
        // Owner label: alias, else e-mail, else phone number
        fragment.root.findViewById<TextView>(R.id.data_owner).setText(
            if (entity.userAlias.isNullOrEmpty()) entity.user?.emailAddress.let {
                (if (it.isNullOrBlank()) (entity.user?.phoneNumber) else {
                    (entity.user?.emailAddress)
                })
            } else entity.userAlias
        )
        fragment.root.findViewById<View>(R.id.frg_share).setVisibility(View.VISIBLE);
        fragment.root.findViewById<TextView>(R.id.tv_unit_share)
            .setText(UnitManager.getGlucoseUnit().getText());
        // The glucose panel keeps its layout space but is hidden while shared data is shown,
        // whereas the own-data branch makes it visible.
        fragment.view!!.findViewById<FrameLayout>(R.id.layoutPanel).setVisibility(View.INVISIBLE);
        val tvSn = fragment.root.findViewById<TextView>(R.id.tv_sn)
        if (tvSn != null) {
            tvSn.text = entity.sn ?: ""
        }

    }

    LogUtils.data("清除首页图表数据");
    android.util.Log.e("HomeFragment", "清除首页图表数据");
    val timeStart: Long = System.currentTimeMillis();
    // Chart events are cleared before the load and redraw. The logged elapsed time covers these
    // three calls.
    ChartManager.instance().clearAllEvent();
    EventManager.instance().load();
    fragment.refreshChart()
    com.blankj.utilcode.util.LogUtils.e("图标加载耗时 :  " + (System.currentTimeMillis() - timeStart) + "毫秒");
    // The stored share user is checked again, so the share panel is drawn only in share mode.
    if (UserInfoManager.getShareUserEntity() != null) fragment.renderSharePanel()
}
