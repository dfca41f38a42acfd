/*
 * Deprecated fragment that, while resumed, starts a CGM data download at once and then every five
 * minutes, using a self-rescheduling handler held in the companion object. onResume installs a new
 * TimerHandler and sends message 110. Each handled 110 schedules the next one before it launches
 * the download, and onPause removes pending 110 messages, which ends the loop. A refresh event
 * from the event bus builds history queries for the shared user.
 */
package com.zenlator.cgms.fragment.home

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.EventUploadUtils
import com.zenlator.cgms.util.equal
import com.rxlife.coroutine.RxLifeScope

@Deprecated("已废弃")
class GlucoseShareFragment : Fragment() {

    private lateinit var root: View

    private val cgmHistoryBox = CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java)
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        root = inflater.inflate(R.layout.fragment_glucose_share, container, false)
        return root
    }

    override fun onResume() {
        super.onResume()
        mHandler = TimerHandler()
        mHandler.sendEmptyMessage(110)
        MyLiveEventBus.get("eventRefrashChart",Boolean::class.java).observe(this){
            val builder = cgmHistoryBox.query()
            // Requires UserInfoManager.shareUserEntity and its id to be non-null when the event
            // arrives; either null throws a NullPointerException from the !! inside the observer.
            builder.equal(CgmHistoryEntity_.authorizationId,UserInfoManager.shareUserEntity!!.id!!)
            builder.equal(CgmHistoryEntity_.type,0L)
            builder.equal(CgmHistoryEntity_.eventType,8L).or().equal(CgmHistoryEntity_.eventType,7L)
            val countBuilder = cgmHistoryBox.query()
            countBuilder.equal(CgmHistoryEntity_.authorizationId,UserInfoManager.shareUserEntity!!.id!!)
            countBuilder.equal(CgmHistoryEntity_.type,0L)
            countBuilder.equal(CgmHistoryEntity_.eventType,8L).or().equal(CgmHistoryEntity_.eventType,7L)
            // The count comes from a second builder with the same conditions, so the offset below
            // picks the newest four by deviceTime. With 10 matches the offset is 6 and rows 7 to
            // 10 are read; with 3 matches maxOf clamps the offset to 0.
            val count = countBuilder.build().count()
            // 取最近的4条记录
            builder.order(CgmHistoryEntity_.deviceTime).build()
                .find(maxOf(count - 4, 0L), 4)
        }
    }

    override fun onPause() {
        super.onPause()
        mHandler.removeMessages(110)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun update() {


    }


    companion object {
        lateinit var mHandler: Handler
    }

    class TimerHandler() : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Rescheduling goes through the companion mHandler, which is the handler installed by
            // the latest onResume; 1000 * 60 * 5 gives 300000 ms.
            mHandler.sendEmptyMessageDelayed(110, (1000 * 60 * 5).toLong())// 每5分钟重新下载一次CGM数据
            RxLifeScope().launch {
                EventUploadUtils.downloadCgmData()
            }
        }
    }

}
