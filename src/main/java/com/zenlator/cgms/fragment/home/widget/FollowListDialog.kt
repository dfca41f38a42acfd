/*
 * Shows a bottom sheet where the user switches between their own data and a followed user's shared
 * data. Picking a row stores that user in UserInfoManager.shareUserEntity, shows a wait dialog and
 * passes a callback to EventUploadUtils.downloadAllData. That callback hides the wait dialog,
 * posts the user on the "share" bus channel, starts a CGM download on the IO dispatcher and closes
 * the sheet. Tapping the own-account row clears shareUserEntity and posts a marker entity instead.
 * The adapter is built in onCreate and attached in onCreateDialog, so onCreate must run first.
 */
package com.zenlator.cgms.fragment.home.widget

import android.app.Dialog
import android.os.Bundle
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.DensityUtils
import com.zenlator.cgms.util.EventUploadUtils
import com.zenlator.cgms.util.MMKVUtil
import com.zenlator.cgms.util.ThemeUtils
import com.rxlife.coroutine.RxLifeScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * followList is handed to the adapter once, in onCreateDialog, and this class does not push later
 * changes to it.
 */
class FollowListDialog(val followList: MutableList<ShareUserEntity> = mutableListOf()) : DialogFragment() {
    var followListAdapter: FollowListAdapter? = null
    var myInfo: TextView? = null
    var clShadow: ConstraintLayout? = null
    var clMy: ConstraintLayout? = null
    var rvFollowList: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no context attached the adapter stays null, and the RecyclerView later gets a null
        // adapter.
        followListAdapter = context?.let {
            FollowListAdapter(it).apply {
                setOnSelectChange { _, item ->

                    // Selecting the already followed user does nothing
                    if (UserInfoManager.shareUserEntity != null &&
                        UserInfoManager.shareUserEntity?.id == item.id
                    ) return@setOnSelectChange
                    // The entity is stored before the download starts, so the id read on the next
                    // call is the newly picked user's.
                    UserInfoManager.shareUserEntity = item
                    WaitDialog.show(
                        (this@FollowListDialog.activity as AppCompatActivity),
                        this@FollowListDialog.activity?.getString(R.string.loading)
                    )
                    EventUploadUtils.downloadAllData(UserInfoManager.shareUserEntity?.id) {
                        WaitDialog.dismiss()
                        LogUtils.e("关闭对话短")
                        MyLiveEventBus.get("share", ShareUserEntity::class.java)
                            .post(item)
                        // This download runs in its own RxLifeScope on IO, so the dismiss below
                        // does not wait for it to finish.
                        RxLifeScope().launch {
                            withContext(Dispatchers.IO) {
                                EventUploadUtils.downloadCgmData()
                            }
                        }
                        this@FollowListDialog.dismiss()
                    }


                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater: LayoutInflater = LayoutInflater.from(CgmsApplication.Companion.instance)
        val v: View = inflater.inflate(R.layout.layout_follow_list_dialog, null)
        v.findViewById<ImageView>(R.id.iv_close_dialog).setOnClickListener {
            dismiss()
        }
        myInfo = v.findViewById(R.id.tv_my_info)
        clShadow = v.findViewById(R.id.cl_shadow)

        myInfo?.text = UserInfoManager.instance().getPhone()
        clMy = v.findViewById(R.id.cl_my)
        clMy?.setOnClickListener {
            // If own data is already shown, no event is posted and the dialog stays open.
            if (UserInfoManager.shareUserEntity == null) return@setOnClickListener
            UserInfoManager.shareUserEntity = null
            MyLiveEventBus.get("share", ShareUserEntity::class.java)
                .post(ShareUserEntity(1).apply {
                    home = true
                })

            // Clears the list selection so no followed row stays highlighted after switching back.
            followListAdapter?.unselectAll()
            dismiss()
        }
        rvFollowList = v.findViewById(R.id.rv_follow_list)
        rvFollowList?.layoutManager = LinearLayoutManager(context)
        rvFollowList?.adapter = followListAdapter
        followListAdapter?.refreshData(followList)
        dialog.setContentView(v)
        dialog.setCanceledOnTouchOutside(false)
        var dialogWindow: Window? = dialog.window
        var lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The sheet takes 80% of the window height, so a 2000 px window gives a 1600 px dialog
        // after the Int truncation.
        val windowHeight: Int = DensityUtils.getWindowHeight(activity)
        lp?.height =
            (windowHeight * 0.8).toInt()
        dialogWindow?.attributes = lp
        dialogWindow?.setBackgroundDrawable(
            if (ThemeUtils.isLight())
                ContextCompat.getDrawable(context!!, R.drawable.bg_follow_list_dialog_light)
            else
                ContextCompat.getDrawable(context!!, R.drawable.bg_follow_list_dialog_dark)
        )
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // The guide overlay shows only while the stored flag is false, and the flag is written at
        // once, so it appears on one resume only, even if never tapped.
        if (!MMKVUtil.decodeBoolean("already_show_dialog_guide", false)) {
            clShadow?.visibility = View.VISIBLE
            clShadow?.setOnClickListener {
                clShadow?.visibility = View.GONE

            }
            MMKVUtil.encodeBoolean("already_show_dialog_guide", true)
        } else {
            clShadow?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also dismisses the fragment's Dialog when the fragment is destroyed.
        dialog?.dismiss()
    }
}
