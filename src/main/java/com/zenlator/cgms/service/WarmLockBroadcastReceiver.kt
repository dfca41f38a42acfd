/*
 * Keeps a one-minute wake-up cycle running with exact alarms. startTask stores the AlarmManager
 * and a LOCK_ACTION broadcast PendingIntent in this instance's fields and fires the first alarm at
 * once. Each LOCK_ACTION delivery may take a short partial wake lock, then books the next alarm
 * one minute ahead using those same fields. On Android 12 and later exact alarms need the user's
 * permission; without it goSettings opens the system page instead, at most once while the MMKV
 * flag stays set.
 */
package com.zenlator.cgms.service

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings

import com.blankj.utilcode.util.ActivityUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.util.FastUtil
import com.zenlator.cgms.util.LogUtils
import com.tencent.mmkv.MMKV

@SuppressLint("UnspecifiedImmutableFlag")
class WarmLockBroadcastReceiver : BroadcastReceiver() {

    /**
     * Both are set only by startTask; onReceive reads them to reschedule and returns early when
     * pendingIntent is null.
     */
    var pendingIntent: PendingIntent? = null
    var alarmManager: AlarmManager? = null

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action ?: return) {
            LOCK_ACTION -> {
                if (FastUtil().isFastClick()) {
                    return
                }
                LogUtils.eAiDex("定时唤起任务---> 1分钟")
                // 短暂保持CPU唤醒
                if (CgmsApplication.appStatus == 1) {
                    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                    val wakeLock =
                        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "XYTEST")
                    // Taken only when CgmsApplication.appStatus is 1; the timed acquire releases
                    // the lock by itself after 40000 ms, so no release call is needed.
                    wakeLock?.acquire(40000)
                }
                // On API 31+ an exact alarm without canScheduleExactAlarms throws a
                // SecurityException, so the user is sent to settings instead and no next alarm is
                // booked.
                if (Build.VERSION.SDK_INT >= 31) {
                    if (alarmManager != null && alarmManager!!.canScheduleExactAlarms()) {
                        if (pendingIntent == null) {
                            return
                        }
                        // Next trigger is min * TIME_INTERVAL = 1 * 60000 = 60000 ms from now on
                        // the elapsed-realtime clock, which wakes the device and may fire in Doze.
                        alarmManager?.setExactAndAllowWhileIdle(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + min * TIME_INTERVAL,
                            pendingIntent!!
                        )
                    } else {
                        goSettings()
                    }
                } else {
                    if (pendingIntent == null) {
                        return
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        alarmManager?.setExactAndAllowWhileIdle(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + min * TIME_INTERVAL,
                            pendingIntent!!
                        )
                    } else {
                        // Below API 23 there is no idle-allowing variant, so plain setExact is
                        // used.
                        alarmManager?.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + min * TIME_INTERVAL, pendingIntent!!)
                    }
                }
            }
        }
    }

    /**
     * 跳转到闹钟权限设置页
     */
    private fun goSettings() {
        // The flag is written before the page opens, so a user who denies the permission is not
        // sent there again.
        if (!MMKV.defaultMMKV().decodeBool("isShownAlarmSetting", false)) {
            // 判断是否是android12及以上新机制
            if (Build.VERSION.SDK_INT >= 31) {
                MMKV.defaultMMKV().encode("isShownAlarmSetting", true)
                // 跳转到闹钟权限设置
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    /**
     * 保存数据接收时间
     */
    var lastReceiverDataTime = System.currentTimeMillis()
    val min = 1

    fun updateLastReceiverTime(lastRunTime: Long) {
        lastReceiverDataTime = lastRunTime
    }

    fun startTask(context: Context) {
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent()
        intent.action = LOCK_ACTION
        // Request code 0 with the same action matches the same PendingIntent on each call, so
        // calling startTask again replaces the pending alarm rather than adding a second one.
        pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        if (Build.VERSION.SDK_INT >= 31) {
            if (alarmManager != null && alarmManager!!.canScheduleExactAlarms()) {
                if (pendingIntent == null) {
                    return
                }
                // The trigger time is now, so the first onReceive runs almost at once and starts
                // the one-minute cycle.
                alarmManager?.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    pendingIntent!!
                )
            } else {
                goSettings()
            }
        } else {
            if (pendingIntent == null) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager?.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    pendingIntent!!
                )
            } else {
                alarmManager?.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent!!)
            }
        }
    }

}
