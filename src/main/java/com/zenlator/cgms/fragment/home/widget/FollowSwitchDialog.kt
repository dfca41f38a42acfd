/*
 * Shows a bottom sheet listing followed users and switches whose data the home screen shows.
 * Picking a user sets UserInfoManager.shareUserEntity, clears chart events, shows a wait dialog
 * and closes the sheet. A background download then fetches all of that user's data, then CGM data,
 * and only then posts the user on the "share" bus. Tapping one's own row clears the shared user
 * and posts a home entity instead. Setter keeps the dialog in a field so that listeners built
 * before the dialog exists can still dismiss it.
 */
package com.zenlator.cgms.fragment.home.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.R
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.fragment.home.TrendBgSelector
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.DensityUtils
import com.zenlator.cgms.util.EventUploadUtils
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.MMKVUtil
import com.zenlator.cgms.util.ThemeUtils

import com.rxlife.coroutine.RxLifeScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 关注切换
 */
class FollowSwitchDialog : Dialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?)
            : super(context, cancelable, cancelListener)

    /**
     * Each create call replaces mFollowListDialog. The listeners only read that field when they
     * fire, after the dialog has been shown, so by then it is set.
     */
    class Setter {
        private var mFollowListDialog: FollowSwitchDialog? = null

        fun create(activity: Activity, followList: List<ShareUserEntity>): FollowSwitchDialog? {
            val followListAdapter = FollowListAdapter(activity)
            // Picking the user already being shown returns at once and skips any reload. When
            // shareUserEntity is null (own data shown), every pick goes on.
            followListAdapter.setOnSelectChange { position: Int, item: ShareUserEntity ->
                if (UserInfoManager.shareUserEntity != null) {
                    if (UserInfoManager.shareUserEntity!!.id == item.id) {
                        return@setOnSelectChange
                    }
                }

                TrendBgSelector.instance().updateHomeBg(null)
                // The shared user is replaced before downloadAllData, so the id passed to the
                // download is the new user's.
                UserInfoManager.shareUserEntity = item
                WaitDialog.show(activity as AppCompatActivity, activity.getString(R.string.loading))
                LogUtils.data("切换用户")
                ChartManager.instance().clearAllEvent()

                // The CGM download runs only after the full download's callback, and the wait
                // dialog closes only after that. The post is switched to the main thread, so
                // observers get the item after its data is loaded.
                EventUploadUtils.downloadAllData((UserInfoManager.shareUserEntity?.id)) {
                    RxLifeScope().launch {
                        LogUtils.data("切换用户 数据下载完成")
                        EventUploadUtils.downloadCgmData()
                        LogUtils.data("切换用户 加载血糖数据")
                        com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                        WaitDialog.dismiss()

                        // 发送数据
                        withContext(Dispatchers.Main) {
                            MyLiveEventBus.get("share", ShareUserEntity::class.java).post(item)
                        }
                    }
                }

                // The sheet closes right after the download starts and does not wait for it; only
                // the wait dialog tracks progress.
                if (mFollowListDialog != null) {
                    mFollowListDialog!!.dismiss()
                }
            }
            mFollowListDialog = FollowSwitchDialog(activity, R.style.BottomDialog)
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_follow_list_dialog, null)
            val mIvCloseDialog = dialogView.findViewById<ImageView>(R.id.iv_close_dialog)
            mIvCloseDialog!!.setOnClickListener {
                if (mFollowListDialog != null) {
                    mFollowListDialog!!.dismiss()
                }
            }
            val mTvMyInfo = dialogView.findViewById<TextView>(R.id.tv_my_info)
            val mClShadow = dialogView.findViewById<ConstraintLayout>(R.id.cl_shadow)
            if (mTvMyInfo != null) {
                mTvMyInfo.text = UserInfoManager.instance().getFullName()
            }
            val mClMy = dialogView.findViewById<ConstraintLayout>(R.id.cl_my)
            if (mClMy != null) {
                // This only acts while a followed user is shown; if shareUserEntity is already
                // null, tapping does nothing. No download is made here, unlike picking a followed
                // user.
                mClMy.setOnClickListener { v: View? ->
                    if (UserInfoManager.shareUserEntity != null) {
                        //我的信息
                        UserInfoManager.shareUserEntity = null
                        // A non-null ShareUserEntity(1) marked home = true is posted rather than
                        // null, so "share" observers can tell the switch back to one's own data.
                        val shareUserEntity = ShareUserEntity(1)
                        shareUserEntity.home = true
                        LogUtils.data("切换用户(自己)")
                        ChartManager.instance().clearAllEvent()
                        MyLiveEventBus.get("share", ShareUserEntity::class.java).post(shareUserEntity)

                        // Clears the adapter's highlight, so no followed user stays marked as
                        // selected after switching back.
                        followListAdapter.unselectAll()
                        if (mFollowListDialog != null) {
                            mFollowListDialog!!.dismiss()
                        }
                    }
                }
            }
            val mRvFollowList = dialogView.findViewById<RecyclerView>(R.id.rv_follow_list)
            if (mRvFollowList != null) {
                mRvFollowList.layoutManager = LinearLayoutManager(activity)
            }
            if (mRvFollowList != null) {
                mRvFollowList.adapter = followListAdapter
            }
            // The list is filled once at creation; later changes to followList are not reflected
            // unless refreshData is called again.
            followListAdapter.refreshData(followList)
            mFollowListDialog?.setContentView(dialogView)
            // Outside taps do not close the sheet, so it closes through the close icon, a
            // selection or the own-data row.
            mFollowListDialog?.setCanceledOnTouchOutside(false)
            val dialogWindow: Window? = mFollowListDialog?.window
            val layoutParams = dialogWindow?.attributes
            layoutParams?.gravity = Gravity.BOTTOM
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            val screenHeight: Int = DensityUtils.getWindowHeight(activity)
            // Height is 80% of the window height read at creation, for example a 2000 px window
            // gives a 1600 px sheet.
            layoutParams?.height = (screenHeight * 0.8).toInt()
            dialogWindow?.attributes = layoutParams
            dialogWindow?.setBackgroundDrawable(
                if (ThemeUtils.isLight())
                    ContextCompat.getDrawable(activity, R.drawable.bg_follow_list_dialog_light)
                else
                    ContextCompat.getDrawable(activity, R.drawable.bg_follow_list_dialog_dark)
            )
            // The guide flag is checked on every show. On the first show the overlay appears and
            // the flag is written at once, so any later show, even of this same dialog, hides it.
            // Tapping the overlay hides it.
            mFollowListDialog?.setOnShowListener {
                //第一次显示对话框,显示引导
                if (!MMKVUtil.decodeBoolean("already_show_dialog_guide", false)) {
                    if (mClShadow != null) {
                        mClShadow.visibility = View.VISIBLE
                    }
                    if (mClShadow != null) {
                        mClShadow.setOnClickListener {
                            if (mClShadow != null) {
                                mClShadow.visibility = View.GONE
                            }
                        }
                    }
                    MMKVUtil.encodeBoolean("already_show_dialog_guide", true)
                } else {
                    if (mClShadow != null) {
                        mClShadow.visibility = View.GONE
                    }
                }
            }
            return mFollowListDialog
        }
    }
}
