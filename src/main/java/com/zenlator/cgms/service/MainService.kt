/*
 * Runs the long-lived foreground service that keeps the glucose sensor connection, the status-bar
 * glucose notification and alert sound, vibration and notifications working in the background.
 * onCreate wires everything in order: notification channels, alert handlers on CgmModel and
 * AidexIntentService, message callbacks on loaded transmitter controllers, broadcast receivers, a
 * 10-second Timer task and a one-minute Handler loop. Messages from controllers whose callback
 * points here go through onMessage, which updates the model and the notification and then
 * rebroadcasts the message as a BleIntent. Alerts raised by CgmModel reach showNotification, which
 * picks the text, posts or forwards it, and plays sound or vibration through process and
 * methodControl. Shared state includes remoteViews and notification (set by setForeground),
 * numBondError and the Constant flags read by glucoseValid.
 */
package com.zenlator.cgms.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.Vibrator

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.StringUtils
import com.github.jokar.multilanguages.library.MultiLanguage
import com.zenlator.blecomm.constant.CgmOperation
import com.zenlator.blecomm.entity.BleMessage
import com.zenlator.blecomm.parser.CgmParser
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.entity.Calibration
import com.zenlator.cgms.entity.Message
import com.zenlator.cgms.entity.objectbox.event.CgmConfEntity
import com.zenlator.cgms.intent.BleIntent
import com.zenlator.cgms.manager.ALARM_ACTION
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.NotifyAlarmBradcastReceiver
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.push.AidexIntentService
import com.zenlator.cgms.push.SoundPlayer
import com.zenlator.cgms.remote.CgmsNotification
import com.zenlator.cgms.remote.widget.WidgetUpdateManager
import com.zenlator.cgms.dfu.RecordManager
import com.zenlator.cgms.util.ContextUtils
import com.zenlator.cgms.util.EventUploadUtils
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.MMKVUtil
import com.zenlator.cgms.util.ScanUtils
import com.zenlator.cgms.widget.workmanager.AidexWorkManager
import com.rxlife.coroutine.RxLifeScope
import com.tencent.mmkv.MMKV

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements LifecycleOwner through mLifecycleRegistry so bus observers such as the stop_shake one
 * can be bound to the service.
 */
class MainService : Service(), LifecycleOwner {

    /**
     * Public so bound clients can reach the same singleton the service reads the default model
     * from and registers its load listeners on.
     */
    val transmitterManager = TransmitterManager.instance()

    private val chartManager = ChartManager.instance()

    /**
     * Low-importance channel for the persistent foreground notification; alarmChannelId below is
     * the high-importance channel used by showNotification. Both are created by
     * initNotificationChannel on API 26+.
     */
    private val foregroundChannelId = "com.zenlator.cgms.foreground"
    private val alarmChannelId = "com.zenlator.cgms.alarm"

    /**
     * Set only by setForeground; updateNotification re-posts it and checks isNotificationInit, so
     * calls made before setForeground do nothing.
     */
    private lateinit var notification: Notification
    private lateinit var notificationManager: NotificationManager

    private var keepForeGround = true

    /**
     * Public handle to the 10-second Timer task created in onCreate; onDestroy cancels it.
     */
    var delayScanTask: TimerTask? = null

    /**
     * Main-looper handler driving the startScanByHandler loop; onDestroy clears all of its
     * callbacks, which ends the loop.
     */
    private val scanHandler = Handler(Looper.getMainLooper())

    private val mLifecycleRegistry = LifecycleRegistry(this)
    /**
     * Replaced on every setForeground call; updateNotification returns early until the first call
     * has set it.
     */
    private lateinit var remoteViews: CgmsNotification

    override val lifecycle: Lifecycle
        get() {
        return mLifecycleRegistry
    }

    /**
     * Created and registered in onCreate; onMessage updates its last receive time for every
     * controller message.
     */
    var notifyAlarmReceiver: NotifyAlarmBradcastReceiver? = null

    private var mWarmLockReceiver: WarmLockBroadcastReceiver? = null

    /**
     * Registered only for ACTION_SCREEN_ON. Waking the screen refreshes the glucose notification,
     * which updateNotification skips while the screen is off, and restarts scanning when the
     * default model has an accessId.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> {
                    LogUtils.data("屏幕打开")
                    updateNotification(transmitterManager.getDefaultModel())
                    val cgmModel = TransmitterManager.instance().getDefaultModel()
                    val accessId = cgmModel?.entity?.accessId
                    if (accessId != null) {
                        ScanUtils.startScan(true)
                    }
                }
                Intent.ACTION_SCREEN_OFF -> {
                    LogUtils.data("屏幕熄灭")
                }
            }
        }
    }

    /**
     * Counts consecutive failed bond results in onMessage; it is shared by all models and reset by
     * a successful bond or by the third failure.
     */
    var numBondError = 0

    private fun isNotificationInit(): Boolean {
        // Reports whether setForeground has built the foreground notification yet.
        return this::notification.isInitialized
    }

    override fun onCreate() {
        super.onCreate()
        RxLifeScope().launch {
            TransmitterManager.instance().loadTransmitter()
        }

        registerTimeChangeReceiver()
        // Cancels an ongoing alert vibration when stop_shake is posted; the isInitialized check
        // skips it when no vibration has ever started, since mVibrator is lateinit.
        MyLiveEventBus.get<Boolean>("stop_shake").observe(this) {
            if (this::mVibrator.isInitialized) mVibrator.cancel()
        }
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        //创建通知管理器
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The alarm receiver is not exported on API 34+, and startTask hands it this service as
        // context.
        val filter = IntentFilter(ALARM_ACTION)
        notifyAlarmReceiver = NotifyAlarmBradcastReceiver()
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(notifyAlarmReceiver, filter, RECEIVER_NOT_EXPORTED)

        } else {
            registerReceiver(notifyAlarmReceiver, filter)
        }
        notifyAlarmReceiver?.startTask(this)
        //获取电源管理器
        pm = getSystemService(Context.POWER_SERVICE) as PowerManager

        //创建通知渠道
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels must exist before setForeground or showNotification build notifications
            // with these ids on API 26+, so this runs before autoStart.
            initNotificationChannel()
        }

        // Registers the alert handlers at startup; the binder can call it again.
        setNotificationOn()

        autoStart()

        //接口回调
        transmitterManager.setOnLoadTransmitterListener { model ->
            run {
                // Each model the manager loads gets its controller callback pointed at onMessage,
                // which receives the raw cmd, success and data wrapped into a BleMessage.
                model.controller.setMessageCallback { cmd, success, data ->
                    onMessage(model, BleMessage(cmd, success, data))
                }
            }
        }
        // Empty listeners: history load and update events are accepted here but ignored.
        transmitterManager.setOnLoadHistoriesListener { }
        transmitterManager.setOnUpdateHistoriesListener { }
        // Chart updates refresh the status-bar glucose for the default model.
        chartManager.setOnUpdate {
            updateNotification(transmitterManager.getDefaultModel())
        }
        RxLifeScope().launch {
            EventManager.instance().load()
        }

        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(receiver, IntentFilter(Intent.ACTION_SCREEN_ON), RECEIVER_EXPORTED)

        } else {
            registerReceiver(receiver, IntentFilter(Intent.ACTION_SCREEN_ON))
        }

        // The Timer fires every 10 s after a 10 s delay; each run launches a fresh IO coroutine
        // that increments time once, so tick n falls at about n × 10 s.
        delayScanTask = object : TimerTask() {
            private var time = 0L
            override fun run() {
                RxLifeScope().launch {
                    withContext(Dispatchers.IO) {
                        time += 1

                        /**
                         * 每10s执行一次
                         */
                        if (time % 3L == 0L) {
                            EventUploadUtils.upLocalLoadData()
                            EventUploadUtils.syncDeleteData()
                            RecordManager.getInstance().upload()
                        }
                        if (time % 4L == 0L) {
                            // Switches to Main because the refresh touches remoteViews and
                            // startForeground; with the modulo above this runs on ticks 4, 8, 12,
                            // every 40 s, while the uploads above run on ticks 3, 6, 9, every 30
                            // s.
                            withContext(Dispatchers.Main) {
                                updateNotification(transmitterManager.getDefaultModel())
                            }
                        }
                        // Downloads on ticks 1 and 2 so fresh data arrives soon after start, then
                        // on ticks 5, 10, 15, every 50 s.
                        if (time < 3L || time % 5L == 0L) {
                            EventUploadUtils.downloadCgmData()
                        }
                    }
                }
            }
        }
        // Starts the one-minute scan loop immediately; the first Timer run follows 10 s later.
        startScanByHandler()
        Timer().schedule(
            delayScanTask,
            10 * 1000L,
            10 * 1000L
        )
        // WarmLockBroadcastReceiver listens on this custom action, not exported on API 34+, and
        // startTask hands it this service.
        val warmLockfilter = IntentFilter("com.aidex.keep-alive")
        mWarmLockReceiver = WarmLockBroadcastReceiver()
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(mWarmLockReceiver, warmLockfilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mWarmLockReceiver, warmLockfilter)
        }
        mWarmLockReceiver?.startTask(this)
    }

    private fun autoStart() {
        // An empty activity list means the service is running without any UI, so it goes
        // foreground, scans and wires the default model's callback itself.
        if (ActivityUtils.getActivityList().isNullOrEmpty()) {
            setForeground()
            com.blankj.utilcode.util.LogUtils.d("开始扫描")
            ScanUtils.startScan()
            RxLifeScope().launch {
                // The callback is set only after loadTransmitter returns, so getDefaultModel can
                // see the loaded transmitter.
                TransmitterManager.instance().loadTransmitter()
                val models = TransmitterManager.instance().getDefaultModel()
                if (models != null) {
                    com.blankj.utilcode.util.LogUtils.d("设置回调")
                    models.controller.setMessageCallback { cmd, success, data ->
                        run {
                            onMessage(models, BleMessage(cmd, success, data))
                        }
                    }
                }
            }
        }
    }


    private lateinit var timeChangeReceiver: TimeChangeReceiver
    /**
     * TimeChangeReceiver receives date, time-zone and time changes, which are system broadcasts
     * and so registered as exported on API 34+.
     */
    private fun registerTimeChangeReceiver() {
        val intentFilter = IntentFilter()
        timeChangeReceiver = TimeChangeReceiver()
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(timeChangeReceiver, intentFilter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(timeChangeReceiver, intentFilter)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        transmitterManager.load()

        LogUtils.debug("MainService onStartCommand")

        sendBroadcast(
            BleIntent(
                "",
                BleMessage(9)
            )
        )
        // Each start builds a new foreground notification and remoteViews, and the glucose text is
        // then filled for the default model.
        setForeground()

        // Without any activity the service starts scanning by itself.
        if (ActivityUtils.getActivityList().isNullOrEmpty()) {
            com.blankj.utilcode.util.LogUtils.d("开始扫描")
            ScanUtils.startScan()
        }
        updateNotification(transmitterManager.getDefaultModel())
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent, which this method never reads.
        return START_STICKY
    }

    /**
     * Handler形式扫描
     */
    private fun startScanByHandler() {
        // Scanning and the widget refresh run only when the default model has an accessId;
        // runCatching drops any exception, so the repost below still happens.
        val cgmModel = TransmitterManager.instance().getDefaultModel()
        val accessId = cgmModel?.entity?.accessId
        if (accessId != null) {
            runCatching {
                ScanUtils.startScan(false)
                /**
                 * 每5分钟刷新一次桌面Widget;
                 */
                val lastUpdateTime = MMKV.defaultMMKV().decodeLong("WIDGET_UPDATE_TIME", 0L)
                // abs lets a clock set backward still trigger: if the stored time is 6 min ahead
                // of now, span is −6 min, abs gives 6 min ≥ 5 min, the widget updates and the
                // stored time is reset.
                val span = System.currentTimeMillis() - lastUpdateTime

                if (abs(span) >= TimeUnit.MINUTES.toMillis(5L)) {
                    WidgetUpdateManager.instance().update(CgmsApplication.instance)
                    MMKV.defaultMMKV().putLong("WIDGET_UPDATE_TIME", System.currentTimeMillis())
                }
                LogUtils.xLog("扫描", "Handler尝试开启扫描 : startScanByHandler")
            }
        }

        // Reposts itself every minute whether or not a sensor is paired. Once started from
        // onCreate, this keeps running on the main looper until onDestroy.
        scanHandler.postDelayed({
            startScanByHandler()
        }, TimeUnit.MINUTES.toMillis(1L))
    }

    override fun onBind(intent: Intent): IBinder? {
        // Each bind returns a new binder whose methods act on this service instance.
        return  MainServiceBinder()
    }

    inner class  MainServiceBinder: Binder(){
        /**
         * Lets a bound client route a model's controller messages into onMessage, as the load
         * listener does for models the manager loads.
         */
        fun settMessageCallbackForModel(model: CgmModel){
            model.controller.setMessageCallback {
                    cmd, success, data ->
                    onMessage(model, BleMessage(cmd, success, data))
            }
        }

        fun setNotificationOn() {
            this@MainService.setNotificationOn()
        }
    }

    private fun initNotificationChannel() {

        val notifyChannel = NotificationChannel(
            foregroundChannelId,
            getString(R.string.title_natification_foreground),
            NotificationManager.IMPORTANCE_LOW
        )

        val alarmChannel = NotificationChannel(
            alarmChannelId,
            getString(R.string.title_natification_alarm),
            NotificationManager.IMPORTANCE_HIGH
        )

        notificationManager.createNotificationChannel(notifyChannel)
        notificationManager.createNotificationChannel(alarmChannel)
    }

    /**
     *  初始化通知和接收通知
     *
     */
    private fun setNotificationOn() {
        // Opens MainActivity from alert notifications; FLAG_IMMUTABLE is required on API 31+, and
        // FLAG_UPDATE_CURRENT reuses request code 0 for the same intent.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                Intent(this, MainActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        // Installs an empty handler for this CgmModel hook.
        CgmModel.setNotifyNotification { }
        /**
         * 设置接收通知内容
         */
        CgmModel.setNotify {
            //警报上报通知
            time, type ->
            run {
                showNotification(time, type, pendingIntent)
            }
        }
        // Share pushes only play sound or vibration; no notification is posted for them.
        AidexIntentService.setNotify { isUrgent ->
            showShareNotification(isUrgent = isUrgent)
        }
    }

    /**
     * Urgent pushes use the urgent_notice_method setting and urgent sound and vibration; all
     * others use notice_method.
     */
    private fun showShareNotification(isUrgent: Boolean) {
        if (isUrgent) {
            methodControl("urgent_notice_method", true)
        } else {
            methodControl("notice_method", false)
        }
    }

    /**
     * 显示警报通知
     */

    private fun showNotification(
        timeStr: String,
        exceptionType: Int,
        pendingIntent: PendingIntent?
    ) {
        LogUtils.error("收到通知了TIME $timeStr TYPE $exceptionType")
        // While logged out nothing happens at all, not even sound or vibration.
        if (!UserInfoManager.instance().isLogin()) {
            return
        }
        var resources: Resources = resources
        // Uses ContextUtils.resources instead of the service's own resources whenever it is
        // non-null.
        if (ContextUtils.resources != null) {
            resources = ContextUtils.resources!!
        }
        val contentText: String
        // Maps the type to text prefixed by the time string, e.g. type 2 with time 10:05 gives
        // 10:05 followed by the low_gluecose_alert text; type 9 has no time prefix. Types 7, 12
        // and any unlisted type give an empty string, which skips everything below.
        when (exceptionType) {
            1 -> {
                contentText =
                    timeStr + " " + resources.getString(R.string.high_gluecose_alert)
            }

            2 -> {
                contentText =
                    timeStr + " " + resources.getString(R.string.low_gluecose_alert)
            }

            3 -> {
                contentText =
                    timeStr + " " + resources.getString(R.string.urgent_low_title)
            }

            4 -> {
                contentText =
                    timeStr + " " + resources.getString(R.string.Fall_Rate)
            }

            5 -> {
                contentText =
                    timeStr + " " + resources.getString(R.string.Rise_Rate)
            }

            6 -> {
                contentText =
                    timeStr + " " + resources.getString(R.string.Signal_Loss)
            }

            8 -> {
                contentText =
                    timeStr + " " + resources.getString(R.string.New_Sensor)
            }

            9 -> contentText =
                resources.getString(R.string.message_alert_error)

            10 -> {
                contentText =
                    timeStr + " " + resources.getString(R.string.alert_error_embedding)
            }

            11 -> {
                contentText =
                    timeStr + " " + resources.getString(R.string.alert_error_embedding_super)
            }

            1001 -> {
                contentText =
                    timeStr + " " + resources.getString(R.string.message_device_error)
            }

            else -> {
                contentText = ""
            }
        }
        LogUtils.error("收到通知了TIME $timeStr TYPE $exceptionType  内容 $contentText")
        // Only type 3 counts as urgent, choosing the urgent sound, the longer vibration and the
        // urgent_notice_method setting.
        val isUrgent = (exceptionType == 3)
        // Type 8 has text but is still dropped here, so it never notifies, posts or alerts.
        if (contentText.isNotBlank() && exceptionType != 8 && exceptionType != 12) {
            // A system notification is posted when appStatus is 1, and for type 6 whatever
            // appStatus is; otherwise only sound or vibration plays and the text goes to the
            // in-app Message bus.
            if (CgmsApplication.appStatus == 1 || exceptionType == 6) {
                if (exceptionType == 6) {
                    LogUtils.error("收到信号丢失3通知了TIME $timeStr TYPE $exceptionType")
                }

                LogUtils.error("发送通知TIME $timeStr TYPE $exceptionType")
                val builder = NotificationCompat.Builder(this, alarmChannelId)
                builder.setContentTitle(AppUtils.getAppName()).setContentText(contentText)
                    .setVibrate(longArrayOf(0L, 180L, 80L, 120L))
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(AppUtils.getAppIconId()).setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                val notification = builder.build()
                process(exceptionType, isUrgent)

                try {
                    // The id is type + 10000, e.g. type 3 gives 10003, so a new alert replaces the
                    // earlier one of the same type while different types stay side by side.
                    notificationManager.notify(exceptionType + 10000, notification)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                process(exceptionType, isUrgent)
                // Type 8 never reaches this branch, so the Message is posted for every type that
                // does.
                if (CgmsApplication.appStatus == 1 || exceptionType != 8) {
                    //发送消息
                    MyLiveEventBus.get<Message>("Message")
                        .post(Message(contentText, exceptionType))
                }
            }
        }
    }

    private fun process(notificationType: Int, isUrgent: Boolean) {
        // Type 6 has its own setting and never the urgent sound; types 7 and 8 make no sound or
        // vibration.
        if (notificationType == 6) {
            methodControl("signal_notice_method", false)
        } else if (notificationType != 7 && notificationType != 8) {
            // 类型7和8不提醒
            if (isUrgent) {
                methodControl("urgent_notice_method", true)
            } else {
                methodControl("notice_method", false)
            }
        }
    }


    /**
     * 0 声音 1 震动 2 声音和震动
     */
    private fun methodControl(methodKey: String, isUrgent: Boolean) {
        // A missing setting defaults to 2, sound and vibration; values other than 0, 1 and 2 do
        // nothing. Sound index 1 is used for urgent alerts, 0 otherwise.
        val method = MMKV.defaultMMKV().decodeInt(methodKey, 2)
        when (method) {
            0 -> {
                SoundPlayer.playSound(if (isUrgent) 1 else 0)
            }

            1 -> {
                playNotificationVibrate(this, isUrgent)
            }

            2 -> {
                SoundPlayer.playSound(if (isUrgent) 1 else 0)
                playNotificationVibrate(this, isUrgent)
            }

        }
    }

    /**
     * Holds the last vibrator used, so the stop_shake observer can cancel an ongoing pattern.
     */
    lateinit var mVibrator: Vibrator
    private fun playNotificationVibrate(mContext: Context, isUrgent: Boolean) {
        //获取系统震动服务
        mVibrator = mContext.getSystemService(VIBRATOR_SERVICE) as Vibrator

        //震动时间间隔
        val vibrationArray = if (isUrgent) {
            // The pattern alternates off and on times, starting with a 0 ms wait: urgent adds 16
            // entries of 500 ms, i.e. 8 vibrations of 500 ms with 500 ms gaps, about 8 s; normal
            // is [0, 500, 500, 500, 500], i.e. 2 vibrations.
            LongArray(
                17
            ) { if (it == 0) 0L else 500L }
        } else {
            LongArray(5) { if (it == 0) 0L else 500L }
        }
        mVibrator.vibrate(
            //震动使用的参数
            vibrationArray,
            //-1表示不重复
            -1
        )
        LogUtils.error("震动 $isUrgent")
    }

    /**
     * 请求前台
     */
    private fun setForeground() {
        try {
            keepForeGround = true

            // Each call builds a new CgmsNotification and notification, replacing both fields that
            // updateNotification later reuses.
            remoteViews = CgmsNotification(applicationContext, packageName)
            val notification = NotificationCompat
                .Builder(this, foregroundChannelId)
                .setContent(remoteViews)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(AppUtils.getAppIconId())
                .build()
            this.notification = notification
            // Id 10086 is the foreground notification; updateNotification re-posts under the same
            // id, so it updates in place. Any exception here is only logged, leaving notification
            // uninitialized on the first call.
            startForeground(10086, notification)

        } catch (e: Exception) {
            LogUtils.data("通知显示错误: $e")
        }
    }

    /**
     * Set in onCreate before any notification refresh; updateNotification reads isScreenOn from
     * it.
     */
    var pm: PowerManager? = null

    var lastScreenOff: Long = 0
    /**
     * Re-posts the stored foreground notification so the current state of remoteViews reaches the
     * status bar. Skipped while the screen is off or pm is null; the screen-on receiver refreshes
     * it later.
     */
    private fun updateNotification() {
        if (pm?.isScreenOn != true) {
            LogUtils.data("屏幕熄灭不更新通知栏的表格")
            return
        }

        lastScreenOff = 0
        LogUtils.data("屏幕亮起状态")
        if (keepForeGround && isNotificationInit()) {
            try {

                // API 34+ requires a foreground service type in this call, so the service's
                // current foreground service type is passed again.
                if (Build.VERSION.SDK_INT >= 34) {
                    startForeground(
                        10086,
                        this.notification, getForegroundServiceType()
                    )
                } else {
                    startForeground(
                        10086,
                        this.notification
                    )
                }
            } catch (e: Exception) {
                com.blankj.utilcode.util.LogUtils.e(e)
            }
        }
        com.blankj.utilcode.util.LogUtils.d("刷新通知栏 Constant.sensorInsetError ${Constant.sensorInsetError}")
        com.blankj.utilcode.util.LogUtils.d("刷新通知栏 Constant.sensorInsetErrorSuper ${Constant.sensorInsetErrorSuper}")
    }

    fun updateNotification(cgmModel: CgmModel?) {
        try {
            // Does nothing until setForeground has created remoteViews.
            if (!this::remoteViews.isInitialized) return
            Constant.strNow = resources.getString(R.string.now)
            LogUtils.data("数据是否合法 ${glucoseValid(cgmModel)}")
            if (glucoseValid(cgmModel)) {
                MyLiveEventBus.get<Boolean>("REFRESH_REMOTEVIEW").post(true)
                // For example, minutesAgo 3 fills min_ago with "3", while minutesAgo 0 shows the
                // now string instead.
                Constant.strMinutesAgo =
                    StringUtils.getString(
                        R.string.min_ago,
                        cgmModel?.minutesAgo.toString()
                    )
                val isNow = cgmModel?.minutesAgo == 0L
                remoteViews.setGlucose(
                    if (isNow) Constant.strNow else Constant.strMinutesAgo,
                    cgmModel?.glucose
                )

                // Each valid reading checks the warm-up flag, so the warm-up-done notice comes
                // with the first valid value after the flag was set.
                warnUpFinishNotice()
            } else {
                // Invalid or missing data shows -- with no glucose value.
                remoteViews.setGlucose(
                    "--",
                    null
                )
                com.blankj.utilcode.util.LogUtils.d("刷新通知栏 --$cgmModel")

            }

            // Always ends by re-posting the notification, subject to the screen-on check.
            updateNotification()
        } catch (e: Exception) {

            LogUtils.data("" + e.message)
            e.printStackTrace()
        }


    }

    /**
     * 数据是否有效
     */
    private fun glucoseValid(cgmModel: CgmModel?): Boolean {
        // All four must hold: a model exists, its data is valid, its accessId is non-empty, and
        // neither sensor insertion error flag in Constant is set.
        return cgmModel != null && cgmModel.isDataValid() &&
                cgmModel.entity.accessId?.isNotEmpty() == true &&
                !Constant.sensorInsetError && !Constant.sensorInsetErrorSuper

    }

    private fun warnUpFinishNotice() {

        LogUtils.data("warnUpFinishNotice IS_FROM_WARM_UP ${MMKV.defaultMMKV().decodeBool("IS_FROM_WARM_UP", false)}")
        // The flag is cleared in finally whether or not the notice was shown, so it fires at most
        // once per setting and is dropped if the app is in the foreground at that moment.
        if (MMKV.defaultMMKV().decodeBool("IS_FROM_WARM_UP", false)) {
            val pendingIntent =
                PendingIntent.getActivity(
                    this,
                    0,
                    Intent(this, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            try {
                if (!AppUtils.isAppForeground()) {
                    // Id 10087 keeps this notice apart from the foreground notification and the
                    // type-based alert ids.
                    NotificationUtils.notify(10087) {
                        it.setContentText(StringUtils.getString(R.string.Preheat_Done_Go_Check))
                        it.setContentTitle(StringUtils.getString(R.string.Kind_Tips))
                        it.setPriority(NotificationCompat.PRIORITY_MAX)
                        it.setSmallIcon(AppUtils.getAppIconId())
                        it.setAutoCancel(true)
                        it.setDefaults(Notification.DEFAULT_ALL)
                        it.setContentIntent(pendingIntent)
                        it.setFullScreenIntent(pendingIntent, true)
                    }
                    LogUtils.data("预热完成通知")
                }
            } catch (e: Exception) {
                e.printStackTrace()

                LogUtils.data("warnUpFinishNotice  ${e.message}")
            } finally {
                MMKV.defaultMMKV().encode("IS_FROM_WARM_UP", false)
            }
        }
    }

    /**
     * 采集数据回调处理
     */
    private fun onMessage(model: CgmModel, msg: BleMessage) {
        //接收到数据就更新时间
        notifyAlarmReceiver?.updateLastReceiverTime(System.currentTimeMillis())
        // The receive time was stamped just above for every message, failed ones included.
        LogUtils.eAiDex("收到消息 operation : ${msg.operation} ${CgmOperation.getOperation(msg.operation)} , success : ${msg.isSuccess}")
        when (msg.operation) {
            // 广播数据
            1 -> {
                if (msg.isSuccess) {
                    // lastAdtime is stored in seconds, unlike the millisecond times used elsewhere
                    // here.
                    Constant.lastAdtime = System.currentTimeMillis() / 1000
                    model.handleAdvertisement(this, msg.data)
                    updateNotification(model)
                }
            }

            // 配对
            6 -> {
                if (!msg.isSuccess) {
                    val id = model.controller.id
                    LogUtils.eAiDex("BOND ERROR Controller ID :${String(id, Charsets.UTF_8)}numBondError $numBondError")

                    // The third consecutive failure clears the pairing: the count goes 1, 2, then
                    // 3 > 2 resets it to 0 and calls clearPair.
                    numBondError++
                    if (numBondError > 2) {
                        numBondError = 0
                        model.clearPair()
                    }

                } else {
                    numBondError = 0
                    val id = model.controller.id
                    LogUtils.data("Controller ID :${String(id, Charsets.UTF_8)}")
                }
            }

            // 解绑
            5 -> {
                if (msg.isSuccess) {
                    model.deletePair()
                }
            }

            // 断开连接
            7 -> {
                model.controller.disconnect();
            }

            // 完整历史数据
            10 -> {
                if (UserInfoManager.instance().isLogin()) {
                    // Full histories are saved only while logged in.
                    model.saveFullHistoriesAndContinueSync(msg.data)
                }
            }

            // 历史数据
            9 -> {
                if (UserInfoManager.instance().isLogin()) {
                    // While pairing, histories are saved without continuing the sync or
                    // refreshing; otherwise the sync continues and the notification is re-posted
                    // without recomputing the glucose text.
                    if (CgmsApplication.isCgmPairing) {
                        model.saveHistoriesSimple(msg.data)
                    } else {
                        model.saveHistoriesAndContinueSync(msg.data)
                        updateNotification()
                    }

                }
            }

            // 设备配置
            4877 -> {
                // The parsed config is written to the default model, not necessarily the one that
                // sent it; then not_register is set to true and listeners are asked to
                // re-register.
                val confEntity = CgmParser.getDeviceConfig(msg.data) as CgmConfEntity
                LogUtils.data("Main Server  :$confEntity")

                val cgmModel = TransmitterManager.instance().getDefaultModel()
                cgmModel?.saveDeviceMode(confEntity.expirationTime.toInt())
                MMKVUtil.encodeBoolean("not_register", true)
                MyLiveEventBus.get<Boolean>("RE_REGISTER_DEVICE").post(true)

            }

            // 校准状态
            17 -> {
                RxLifeScope().launch {
                    withContext(Dispatchers.Main) {
                        // Calibration is true only for a successful message whose first data byte
                        // is 1; null or empty data gives false. Either result is posted on Main.
                        if (msg.isSuccess && msg.data != null && msg.data.size > 0 && msg.data[0].toInt() == 1)
                            MyLiveEventBus.get<Calibration>("calibration").post(Calibration(true))
                        else
                            MyLiveEventBus.get<Calibration>("calibration").post(Calibration(false))
                    }

                }

            }
        }
        try {
            // Every message, whatever its operation, is rebroadcast with the controller's serial
            // so other components can react; a failing send is only printed.
            sendBroadcast(BleIntent(model.controller.sn, msg))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Receivers registered in onCreate are unregistered here, the Timer task is cancelled and
        // the handler queue cleared, which stops the scan loop.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
        AidexWorkManager.instance().cancelAllWork(this)
        unregisterReceiver(receiver)
        delayScanTask?.cancel()
        scanHandler.removeCallbacksAndMessages(null)

        unregisterReceiver(timeChangeReceiver)

        unregisterReceiver(notifyAlarmReceiver)

        unregisterReceiver(mWarmLockReceiver)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the language chosen through MultiLanguage, so getString in
        // this service uses that locale.
        val language = MultiLanguage.setLocal(newBase)
        super.attachBaseContext(language)
    }


}
