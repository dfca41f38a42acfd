/*
 * Uses a repeating exact alarm to check whether data has stopped arriving, and reports signal loss
 * when it has. startTask gets the AlarmManager, builds the broadcast PendingIntent for
 * ALARM_ACTION and schedules the first alarm one second ahead. Each onReceive compares the time
 * since lastReciverDataTime against the stored notice frequency, then schedules the next alarm one
 * minute ahead. updateLastReceiverTime resets that clock. Rescheduling relies on the alarmManager
 * and pendingIntent fields that startTask set on the same instance; if they are null, the safe
 * calls set no alarm.
 */
package com.zenlator.cgms.manager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import com.blankj.utilcode.util.ActivityUtils
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.ScanUtils
import com.tencent.mmkv.MMKV

class NotifyAlarmBradcastReceiver : BroadcastReceiver() {
    var alarmManager: AlarmManager? = null
    var pendingIntent: PendingIntent? = null
    /**
     * Delay between checks in milliseconds: one minute.
     */
    val TIME_INTERVAL = 60 * 1000

    /**
     * Wall-clock time of the last data, starting at construction; onReceive compares against it
     * and resets it after a loss report.
     */
    var lastReciverDataTime = System.currentTimeMillis()

    fun updateLastReceiverTime(lastTime: Long) {
        lastReciverDataTime = lastTime
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ALARM_ACTION) {
            LogUtils.debug("time---- :${(System.currentTimeMillis() - lastReciverDataTime)}")
            var timeSet = 15 * 60 * 1000
            // Maps the stored frequency to minutes (0 to 15, 1 to 30, 2 to 45, 3 to 60), and any
            // other value keeps the 15-minute default; for 2, timeSet is 45*60*1000 = 2,700,000
            // ms, so loss is reported once more than 45 minutes pass since lastReciverDataTime.
            when(MMKV.defaultMMKV().decodeInt("signal_notice_frequency", 0)) {
                0 -> {
                    timeSet = 15 * 60 * 1000
                }
                1 -> {
                    timeSet = 30 * 60 * 1000
                }
                2 -> {
                    timeSet = 45 * 60 * 1000
                }
                3 -> {
                    timeSet = 60 * 60 * 1000
                }
            }
            if (System.currentTimeMillis() - lastReciverDataTime > timeSet) {
                // 信号丢失
                val model = TransmitterManager.instance().defaultModel
                // Loss is reported only for a default model with an accessId and a non-zero
                // sensorRemainingTime; resetting the clock afterwards means the next report needs
                // another full timeSet without data.
                if (model?.entity?.accessId != null && model.sensorRemainingTime != 0L) {
                    LogUtils.eAiDex("信号丢失...")
                    model.messageLoss(context)
                    lastReciverDataTime = System.currentTimeMillis()

                    // 启动扫描
                    ScanUtils.startScan(true)
                }
            }

            // Reschedules the next check: API 31 and up need exact-alarm permission, otherwise
            // goSettings runs and no alarm is set; API 23 to 30 use setExactAndAllowWhileIdle so
            // the alarm can fire in Doze; API 19 to 22 use setExact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if ( alarmManager?.canScheduleExactAlarms() == true ) {
                        setAlarmIdle()
                    } else {
                        goSettings()
                    }
                } else {
                    setAlarmIdle()
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                pendingIntent?.let{
                    alarmManager?.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TIME_INTERVAL, it)
                }
            }
        }
    }

    private fun setAlarmIdle() {
        // 启动下一次检查
        pendingIntent?.let{
            alarmManager?.setExactAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + TIME_INTERVAL,
                it
            )
        }
    }

    // start task
    fun startTask(context: Context) {
        // 保活alarm
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent()
        intent.action = ALARM_ACTION
        // Request code 0 with an action-only intent gives each startTask call a PendingIntent
        // matching the same alarm, so scheduling it replaces the earlier alarm instead of adding
        // another.
        pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // The first check fires one second after startTask, under the same API-level rules as the
        // rescheduling in onReceive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if ( alarmManager?.canScheduleExactAlarms() == true && pendingIntent != null) {
                alarmManager?.let{ am ->
                    pendingIntent?.let{ pi ->
                        am.setExactAndAllowWhileIdle(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + 1000,
                            pi
                        )
                    }
                }
            } else {
                goSettings()
            }
        } else if ( pendingIntent != null ) {
            alarmManager?.let{ am ->
                pendingIntent?.let{ pi ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        am.setExactAndAllowWhileIdle(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + 1000,
                            pi
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, pi)
                    }
                }
            }
        }

        LogUtils.debug("send time---- :${(System.currentTimeMillis() - lastReciverDataTime)}")
    }

    /**
     * Opens the system exact-alarm permission screen at most once, as tracked by
     * isShownAlarmSetting, which is written before the screen is launched; below API 31 it does
     * nothing.
     */
    private fun goSettings() {
        if (! MMKV.defaultMMKV().decodeBool("isShownAlarmSetting", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MMKV.defaultMMKV().encode("isShownAlarmSetting", true)
                ActivityUtils.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
            }
        }
    }
}
