/*
 * Drives pairing with a CGM transmitter: it checks Bluetooth and location permissions, asks the
 * device view model for any already-registered device, then starts the default model's controller
 * pair and follows the result broadcasts. The path runs checkPermission → pair() → deviceListData
 * observer → startPair() → controller.pair(), after which BleIntent broadcasts filtered by pairSn
 * move the WaitDialog text through searching, connecting and pairing. A successful BOND requests
 * histories, default parameters and device info, and the device-info reply saves the pair and
 * uploads phone details. The startPair flag, pairSn and timeHandler are shared across these steps,
 * and errors end in pairError or pairLinkError dialogs.
 */
package com.zenlator.cgms.activity.pair

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.rxLifeScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ScreenUtils
import com.deadline.statebutton.StateButton
import com.google.gson.Gson
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.blecomm.entity.BleMessage
import com.zenlator.blecomm.parser.CgmParser
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.GuidanceActivity
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.activity.settings.ScanQrCodeActivity
import com.zenlator.cgms.activity.settings.TransmitterSettingsActivity
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.ble.AidexBle
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.dfu.RecordManager
import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.dialog.ConfirmDialog
import com.zenlator.cgms.dialog.StandardDialog
import com.zenlator.cgms.entity.CgmDeviceEntity
import com.zenlator.cgms.entity.Register
import com.zenlator.cgms.intent.BleIntent
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.service.MainService
import com.zenlator.cgms.util.FastUtil
import com.zenlator.cgms.util.LocationUtils
import com.zenlator.cgms.util.LogUtils as FileLogUtils
import com.zenlator.cgms.util.NetworkUtil
import com.zenlator.cgms.util.permission.PermissionListener
import com.zenlator.cgms.viewmodel.DeviceViewModel
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.vise.baseble.utils.BleUtil

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Its views come from activity_pair and its SettingsViewModel is reached through vm; it needs the
 * MainService binding before startPair() can do anything.
 */
class PairActivity : BaseActivity<SettingsViewModel>() {

    /**
     * Supplies deviceListData, which decides between pairing and the "transmitter exists" dialog.
     */
    private val deviceMode: DeviceViewModel by viewModels()

    /**
     * Set in onServiceConnected and cleared on disconnect; startPair() does nothing while it is
     * null.
     */
    private var serviceBinder: MainService.MainServiceBinder? = null
    /**
     * Serial of the transmitter being paired, taken from the default model in pair(); broadcasts
     * with any other "sn" are ignored, and it stays null until pair() runs.
     */
    private var pairSn: String? = null
    /**
     * Class name of the launching activity, read from the "starter" extra; close() and the error
     * dialogs branch on it.
     */
    private var starter: String? = null
    /**
     * True from checkPermission() until the first successful DISCOVER or CONNECT broadcast, so the
     * Searching dialog is swapped for Connecting only once per attempt.
     */
    private var startPair: Boolean = false
    private var searchTimeOut = 0
    private var operating = false
    /**
     * Assigned first thing in onCreate; its queue holds the one-minute search timeout, which every
     * error path and a failed or successful discovery clear with removeCallbacksAndMessages(null).
     */
    lateinit var timeHandler: TimeHandler

    /**
     * When the activity is brought back with a new intent, the title is refreshed from the default
     * model and the whole permission-and-pair flow restarts.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val sn = TransmitterManager.instance().defaultModel?.entity?.deviceSn
        if (!sn.isNullOrEmpty()) {
            findViewById<ActionBarWidget>(R.id.action_bar).setTitle(sn)
        }
        checkPermission()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pair)
        this.timeHandler = TimeHandler()
        starter = intent.getStringExtra("starter")
        LogUtils.e("starter: $starter")
        // Runs after pair() calls getDevice(); the result is kept in CgmModel.oldDevice. A
        // non-empty serial that differs from pairSn blocks pairing, while no device or the same
        // serial goes on to startPair(). For example, oldSn "A1" with pairSn "B2" shows the exists
        // dialog.
        deviceMode.deviceListData.observe(this){
            CgmModel.oldDevice = it
            FileLogUtils.xLog("配对","旧设备请求结果 ${CgmModel.oldDevice}")
            val oldSn = CgmModel.oldDevice?.deviceSn
            if (!oldSn.isNullOrEmpty() && (oldSn != pairSn)) {
                FileLogUtils.xLog("配对","PAIR--已存在发射器 new:${pairSn} exist:${CgmModel.oldDevice}")
                differentTransmitterExist(oldSn)
            } else {
                startPair()
            }
        }
        // FastUtil drops repeated taps, so one click starts only one permission-and-pair run.
        findViewById<StateButton>(R.id.bt_retry_).setOnClickListener {
            if (FastUtil().isFastClick()) {
                return@setOnClickListener
            }
            FileLogUtils.eAiDex("PAIR--点击配对按钮")
            checkPermission()
        }
        // Leaving through the back icon drops the default model before close() picks where to go.
        findViewById<ActionBarWidget>(R.id.action_bar).leftIcon.setOnClickListener {
            TransmitterManager.instance().removeDefaultModel()
            close()
        }
        val sn = TransmitterManager.instance().defaultModel?.entity?.deviceSn
        if (!sn.isNullOrEmpty()) {
            findViewById<ActionBarWidget>(R.id.action_bar).setTitle(sn)
        }
        // The binder arrives in serviceConn, which calls checkPermission(), so the first pairing
        // attempt starts on connection rather than in onCreate.
        bindService(Intent(this, MainService::class.java), serviceConn, BIND_AUTO_CREATE)
        // Not exported, so only broadcasts from this app reach the BleIntent.ACTION receiver.
        ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter(BleIntent.ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // On a successful Register event the wait dialog closes and the page leaves through
        // close(); on failure a network error is shown and pairLinkError() offers retry or exit.
        MyLiveEventBus.get("registerSuccess", Register::class.java).observe(this) {
            if(it.isSucc) {
                WaitDialog.dismiss()
                FileLogUtils.data("EVENT_REGISTER_SUCCESS  关闭对话框")
                close()
            }else{
                WaitDialog.show(
                    this@PairActivity,
                    resources.getString(R.string.net_error),
                    TipDialog.TYPE.ERROR
                )
                FileLogUtils.eAiDex("PAIR--网络不可用")
                pairLinkError()
            }
        }
        // Run here and again before each pair so location services are on, which pairForBelow12
        // checks before pairing.
        enableLocation()
    }

    /**
     * Runs in rxLifeScope so it is tied to the activity lifecycle. Any earlier timeout is cleared
     * before a new one is posted, so only one timeout is pending; TimeUnit gives 60000 ms. The
     * callback is only set on the service for the default model just before controller.pair(), so
     * its broadcasts carry that model's serial.
     */
    private fun startPair(){
        rxLifeScope.launch {
            if (serviceBinder != null) {
                WaitDialog.dismiss()
                WaitDialog.show(this@PairActivity, resources.getString(R.string.Searching))
                if(this@PairActivity::timeHandler.isInitialized) timeHandler.removeCallbacksAndMessages(null)
                timeHandler.postDelayed({
                    FileLogUtils.xLog("配对","搜索超时1分钟")
                    searchTimeout()
                }, TimeUnit.MINUTES.toMillis(1))
                operating = true
                // With no default model no pair is started, but the Searching dialog and the
                // timeout stay up until the timeout fires.
                TransmitterManager.instance().defaultModel?.let {
                    serviceBinder?.settMessageCallbackForModel(it)
                    FileLogUtils.xLog("配对","PAIR--调用Controller的Pair()")
                    it.controller.pair()
                }
            }
        }
    }

    /**
     * Shared by the one-minute timer and a failed DISCOVER broadcast. runCatching keeps dialog
     * errors from crashing the activity, and pairLinkError() runs only once the error tip is
     * dismissed.
     */
    private fun searchTimeout() {
        runCatching {
            WaitDialog.dismiss()
            FileLogUtils.xLog("配对","搜索超时")
            TipDialog.show(
                this,
                resources.getString(R.string.Search_Timeout),
                TipDialog.TYPE.ERROR
            ).setOnDismissListener {
                runCatching {
                    pairLinkError()
                }
            }
        }
    }

    /**
     * Shown when the account already has a transmitter with another serial; both the OK button and
     * dismissing lead to restartToMainActivity(false), and each path first checks that the
     * activity is still alive.
     */
    private fun differentTransmitterExist(oldSN: String) {
        TransmitterManager.instance().getModel(oldSN)
        StandardDialog.Setter(this)
            .content(getString(R.string.Transmitter_Exist_Unpair_First))
            .setPositive({ di, _ ->
                if (!ActivityUtils.isActivityAlive(this)) return@setPositive
                di.dismiss()
                restartToMainActivity(false)
            }).setOnDismissListener {
                if (!ActivityUtils.isActivityAlive(this)) return@setOnDismissListener
                restartToMainActivity(false)
            }?.create(0)?.show()
    }

    /**
     * A connected binder immediately triggers checkPermission(), so binding again after a
     * disconnect starts a new attempt.
     */
    private val serviceConn = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            serviceBinder = service as MainService.MainServiceBinder
            checkPermission()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            serviceBinder = null
        }
    }

    /**
     * Handles the service's result broadcasts. The "message" extra is cast to BleMessage and its
     * operation code picks a branch; the branches run on the UI thread because they touch dialogs.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Only messages for pairSn pass; with pairSn still null, only broadcasts without an
            // "sn" extra would pass.
            intent.getStringExtra("sn").let { sn ->
                if (sn != pairSn) return
                (intent.getSerializableExtra("message") as BleMessage).let { message ->
                    val operation = message.operation
                    val isSucceeded = message.isSuccess
                    val activity = this@PairActivity
                    activity.runOnUiThread {
                        when (operation) {
                            // Logged as DISCOVER. Success changes the dialog to Connecting and
                            // cancels the timeout only while startPair is set; failure cancels the
                            // timeout and goes through searchTimeout().
                            1 -> {
                                LogUtils.d("CgmOperation.DISCOVER $message")
                                FileLogUtils.eAiDex("PAIR--搜索设备：$sn —— $isSucceeded")
                                if (isSucceeded) {
                                    if (startPair) {
                                        WaitDialog.dismiss()
                                        FileLogUtils.data("DISCOVER success 关闭对话框")
                                        timeHandler.removeCallbacksAndMessages(null)
                                        WaitDialog.show(
                                            this@PairActivity,
                                            resources.getString(R.string.Connecting)
                                        )
                                        startPair = false
                                    }
                                } else {
                                    WaitDialog.dismiss()
                                    FileLogUtils.data("DISCOVER fail 关闭对话框")
                                    timeHandler.removeCallbacksAndMessages(null)
                                    searchTimeout()
                                }
                            }

                            // Logged as CONNECT. Success clears startPair and shows Pairing;
                            // failure shows an error tip and the link-error dialog.
                            2 -> {
                                LogUtils.e("CgmOperation.CONNECT $message")
                                FileLogUtils.eAiDex("PAIR--连接设备：$isSucceeded")
                                if (isSucceeded) {
                                    startPair = false
                                    WaitDialog.dismiss()
                                    FileLogUtils.data("CONNECT success 关闭对话框")
                                    WaitDialog.show(
                                        activity,
                                        resources.getString(R.string.Pairing)
                                    )
                                } else {
                                    WaitDialog.dismiss()
                                    FileLogUtils.data("CONNECT fail 关闭对话框")
                                    TipDialog.show(
                                        activity,
                                        resources.getString(R.string.Connecting_Failed),
                                        TipDialog.TYPE.ERROR
                                    )
                                    pairLinkError()
                                }
                            }

                            // Logged as DISCONNECT. The dialog is always dismissed, but only a
                            // failed disconnect opens the link-error dialog.
                            3 -> {
                                LogUtils.e("CgmOperation.DISCONNECT $isSucceeded $message")
                                FileLogUtils.eAiDex("PAIR--断开设备连接：$isSucceeded")
                                WaitDialog.dismiss()
                                FileLogUtils.data("DISCONNECT 关闭对话框")
                                if (!isSucceeded) {
                                    pairLinkError()
                                }
                            }

                            // Logged as PAIR. Only failure is handled here; it leads to
                            // pairError(), whose dialog has no retry option, unlike
                            // pairLinkError().
                            4 -> {
                                LogUtils.e("CgmOperation.PAIR $message")
                                FileLogUtils.eAiDex("PAIR--PAIR操作：$isSucceeded")
                                if (!isSucceeded) {
                                    WaitDialog.dismiss()
                                    FileLogUtils.data("PAIR fail  关闭对话框")
                                    TipDialog.show(
                                        activity,
                                        resources.getString(R.string.Pairing_Failed),
                                        TipDialog.TYPE.ERROR
                                    )
                                    pairError()
                                }
                            }

                            // Logged as BOND. Success with network asks the controller for
                            // histories, default parameters and device info, and the device-info
                            // reply continues the flow; success without network or a failed bond
                            // ends in the link-error dialog.
                            6 -> {
                                LogUtils.e("CgmOperation.BOND $message")
                                FileLogUtils.eAiDex("PAIR--BOND操作：$isSucceeded")
                                if (isSucceeded) {
                                    if (!NetworkUtil.isNetworkAvailable(activity)) {
                                        FileLogUtils.eAiDex("PAIR--网络不可用")
                                        WaitDialog.dismiss()
                                        FileLogUtils.data("BOND net_error  关闭对话框")
                                        TipDialog.show(
                                            activity,
                                            resources.getString(R.string.net_error),
                                            TipDialog.TYPE.ERROR
                                        )
                                        pairLinkError()
                                    } else {
                                        // The log records the value set here; clearing
                                        // sensorInsetError and setting isCgmPairing are global
                                        // flags read elsewhere.
                                        Constant.sensorInsetError = false
                                        FileLogUtils.data("PairActivity Constant.sensorInsetError = false")
                                        val cgmModel =
                                            TransmitterManager.instance().defaultModel
                                        // Only whether the controller key is present is logged, as
                                        // "***" or null, never the key itself.
                                        FileLogUtils.error(
                                            "cgmModel $cgmModel ,key ${
                                                if (cgmModel?.controller?.key != null) "***" else null
                                            }"
                                        )
                                        CgmsApplication.isCgmPairing = true
                                        cgmModel?.controller?.getHistories(1)
                                        cgmModel?.controller?.getDefaultParamData()
                                        cgmModel?.controller?.getDeviceInfo()
                                        FileLogUtils.eAiDex("PAIR--获取历史，获取设备信息")
                                    }
                                } else {
                                    WaitDialog.dismiss()
                                    FileLogUtils.data("BOND fail  关闭对话框")
                                    TipDialog.show(
                                        activity,
                                        resources.getString(R.string.Pairing_Failed),
                                        TipDialog.TYPE.ERROR
                                    )
                                    pairLinkError()
                                }
                            }

                            // Logged as GET_HISTORIES; only written to the log.
                            9 -> {
                                LogUtils.e("CgmOperation.GET_HISTORIES $message")
                                FileLogUtils.eAiDex("配对获取历史记录")
                            }

                            // Logged as DEVICE_INFO. The parsed model and edition are saved
                            // through savePair on an IO thread, then the phone details are
                            // uploaded for the same serial.
                            4096 -> {
                                LogUtils.e("CgmOperation.DEVICE_INFO $message")
                                rxLifeScope.launch {
                                    withContext(Dispatchers.IO) {
                                        val cgmModel = TransmitterManager.instance().defaultModel
                                        FileLogUtils.error(
                                            "cgmModel3 $cgmModel ,key ${
                                                if (cgmModel?.controller?.key != null) "***" else null
                                            }"
                                        )
                                        CgmsApplication.isCgmPairing = true
                                        val deviceEntity =
                                            CgmParser.getDeviceInfo(message.data) as CgmDeviceEntity
                                        FileLogUtils.error("发射器配置 :$deviceEntity")
                                        cgmModel?.savePair(
                                            deviceEntity.model,
                                            deviceEntity.edition
                                        )
                                        // This is the same condition pair() tests before sending
                                        // its forced operation; clearing needForceUnpair and
                                        // storing the record means the next pair() no longer meets
                                        // it.
                                        val latestRecord = RecordManager.instance.getLatestRecord()
                                        if (latestRecord != null &&
                                            (latestRecord.operationType == 1 || latestRecord.operationType == 3) &&
                                            latestRecord.needForceUnpair
                                        ) {
                                            latestRecord.needForceUnpair = false
                                            withContext(Dispatchers.IO) {
                                                RecordManager.recordBox.put(latestRecord)
                                            }
                                        }
                                        uploadDeviceInfo(sn)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

     /**
      * Builds a map of phone details and sends it as JSON through the view model. The resolution
      * is width*height, e.g. "1080*2400"; firmware joins the SDK version name and ROM info with no
      * separator.
      */
     fun uploadDeviceInfo(sn:String?) {
        val android = mapOf(
            "type" to 0,
            "sn" to sn,
            "model" to DeviceUtils.getModel(),
            "os" to 1,
            "firmware" to "androidVersion:${DeviceUtils.getSDKVersionName()}rom:${RomUtils.getRomInfo()}",
            "resolution" to "${ScreenUtils.getScreenWidth()}*${ScreenUtils.getScreenHeight()}"
        )
        vm.uploadDeviceInfo(Gson().toJson(android))
    }

    /**
     * Despite its name, hasPermission becomes true when any BLUETOOTH permission is denied, so it
     * means a request is needed. On Android 12 or later pairForAndroid12 handles the run and
     * returns true; on earlier versions pairForBelow12 runs instead. For example, on API 31 with
     * all permissions granted, pairIfEnable() runs and the lower path is skipped.
     */
    private fun checkPermission() {
        // Set before the permission check, so each retry re-arms the one-time dialog swap done on
        // DISCOVER.
        startPair = true
        var hasPermission = false
        PermissionListener.BLUETOOTH.let {
            for (p in it) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        p
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    hasPermission = true
                    break
                }
            }
        FileLogUtils.eAiDex("PAIR--需要申请权限:$hasPermission")
            if (pairForAndroid12(hasPermission, it)) return
            pairForBelow12(hasPermission, it)
        }
    }

    /**
     * Before Android 12 pairing needs both Bluetooth and location services on. When permissions
     * are missing, a location notice is shown first and the request runs from it; pair() is called
     * only after the grant if both services are on.
     */
    private fun pairForBelow12(isNeedRequestPm: Boolean, permissions: Array<String>) {
        if (isNeedRequestPm) {
            CgmConfirmDialog.showLocation(this) {
                checkMyPermission(object : PermissionListener(permissions) {
                    override fun onPermissionClick() {
                        enableLocation()
                        if (BleUtil.isBleEnable(this@PairActivity) && LocationUtils.isLocServiceEnable(
                                this@PairActivity
                            )
                        ) {
                            pair()
                        }
                    }
                })
            }
        } else {
            enableLocation()
            if (BleUtil.isBleEnable(this) && LocationUtils.isLocServiceEnable(this)) {
                pair()
            }

        }
    }

    /**
     * Returns true only on API 31 or higher, so the caller skips the pre-12 path. If permissions
     * are needed they are requested; anything denied forever opens a dialog that leads to the app
     * settings, and pairing continues only if all are granted.
     */
    private fun pairForAndroid12(
        isNeedRequestPm: Boolean,
        permissions: Array<String>
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {// Android 12
            if (isNeedRequestPm) {
                PermissionUtils.permission(*permissions)
                    .callback { isAllGranted, granted, deniedForever, denied ->
                        if (deniedForever.isNotEmpty()) {
                            ConfirmDialog.show(
                                this@PairActivity,
                                getString(R.string.Bluetooth_Authority),
                                getString(R.string.guide_ble)
                            ) { PermissionUtils.launchAppDetailsSettings() }
                        }
                        if (isAllGranted) {
                            pairIfEnable()
                        }
                    }.request()
            } else {
                pairIfEnable()
            }
            return true
        }
        return false
    }

    /**
     * Only Bluetooth is checked here, since this path does not require location services.
     */
    private fun pairIfEnable() {
        if (BleUtil.isBleEnable(this)) {
            pair()
        }
    }

    /**
     * Bluetooth is requested again on every resume, for example after the user returns from
     * settings.
     */
    override fun onResume() {
        super.onResume()
        enableBluetooth()
    }

    /**
     * The receiver, service binding and pending timeout are all released inside one runCatching,
     * so exceptions there are swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            unregisterReceiver(receiver)
            unbindService(serviceConn)
            timeHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Back sends the user to the home screen and super is not called, so this activity stays alive
     * and the pairing continues.
     */
    override fun onBackPressed() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    /**
     * Used for a failed PAIR result. Its first choice removes the default model and returns to
     * transmitter input if that started this page, else to QR scanning after the camera
     * permission; the second removes the model and closes.
     */
    private fun pairError() {
        operating = false
        timeHandler.removeCallbacksAndMessages(null)
        CgmConfirmDialog.pairErr(
            this@PairActivity,
            {
                TransmitterManager.instance().removeDefaultModel()
                if (starter?.equals(InputTransmitterActivity::class.java.name) == true) {
                    val intent = Intent(this@PairActivity, InputTransmitterActivity::class.java)
                    intent.putExtra("immediately", true)
                    startActivity(intent)
                } else {
                    checkMyPermission(object : PermissionListener(PermissionListener.CAMERA2) {
                        override fun onPermissionClick() {
                            ScanQrCodeActivity.startSelf(this@PairActivity, true)
                        }
                    })
                }
            },
            {
                TransmitterManager.instance().removeDefaultModel()
                close()
            })
    }

    /**
     * Used for discovery, connection, disconnect, bond and network failures. It offers a retry
     * through checkPermission(), plus the same re-enter and exit choices as pairError().
     */
    private fun pairLinkError() {
        operating = false
        timeHandler.removeCallbacksAndMessages(null)
        CgmConfirmDialog.pairLinkErr(
            this@PairActivity,
            { checkPermission() },
            {
                TransmitterManager.instance().removeDefaultModel()
                if (starter?.equals(InputTransmitterActivity::class.java.name) == true) {
                    val intent = Intent(this@PairActivity, InputTransmitterActivity::class.java)
                    intent.putExtra("immediately", true)
                    startActivity(intent)
                } else {
                    checkMyPermission(object : PermissionListener(PermissionListener.CAMERA2) {
                        override fun onPermissionClick() {
                            ScanQrCodeActivity.startSelf(this@PairActivity, true)
                        }
                    })
                }
            },
            {
                TransmitterManager.instance().removeDefaultModel()
                close()
            })
    }

    /**
     * When the latest record has operationType 1 or 3 and needForceUnpair set, operation 2 is sent
     * to the default model's MAC before anything else. pairSn and the title are then taken from
     * the default model. With network, the stored old device is cleared and fetched again, and the
     * deviceListData observer goes on; without network, only an error is shown.
     */
    fun pair() {
        FileLogUtils.eAiDex("PAIR--开始执行pair()方法")
        val model = TransmitterManager.instance().defaultModel
        val record = RecordManager.instance.getLatestRecord()
        if (record != null &&
            (record.operationType == 1 || record.operationType == 3) &&
            record.needForceUnpair) {
            FileLogUtils.eAiDex("检测到上次更新未完成----> 配对前需要强制解配")
            AidexBle.getInstance(this).executeOperation(model?.entity?.deviceMac, 2)
        }
        model?.let { cgmModel ->
            pairSn = cgmModel.entity.deviceSn
            findViewById<ActionBarWidget>(R.id.action_bar).setTitle(pairSn)
        }
        if(NetworkUtil.isNetworkAvailable(this@PairActivity)){
            // Cleared first so the observer sees only the fresh result.
            CgmModel.oldDevice = null
            deviceMode.getDevice()
            WaitDialog.show(this, getString(R.string.loading))
        }else {
            WaitDialog.show(
                this@PairActivity,
                resources.getString(R.string.net_error),
                TipDialog.TYPE.ERROR
            )
            FileLogUtils.eAiDex("PAIR--网络不可用")
        }
    }

    /**
     * Launches from transmitter settings or guidance always restart MainActivity in a cleared
     * task. Otherwise the page just finishes if MainActivity is already in the stack, and a fresh
     * MainActivity task is started only when it is not.
     */
    private fun close() {
        FileLogUtils.eAiDex("PAIR--页面退出")
        if (starter?.equals(TransmitterSettingsActivity::class.java.name) == true
            || starter?.equals(GuidanceActivity::class.java.name) == true
        ) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            finish()
        } else {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    /**
     * With isBackMain false, every activity except MainActivity is finished through ActivityUtils
     * before MainActivity is started; with true, a new cleared task is used instead. A left slide
     * animation follows the start.
     */
    private fun restartToMainActivity(isBackMain:Boolean = false) {
        LogUtils.d("配对","restartToMainActivity")
        val intent = Intent(this, MainActivity::class.java)
        if(isBackMain){
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }else {
            ActivityUtils.finishOtherActivities(MainActivity::class.java)
        }
        startActivity(intent)
        this@PairActivity.overridePendingTransition(
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )
    }

    /**
     * Bound to the main looper, so its delayed callbacks run on the UI thread. handleMessage only
     * dismisses the wait dialog for sent messages; startPair() posts a runnable, which Handler
     * runs directly without calling handleMessage.
     */
    class TimeHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            WaitDialog.dismiss()
            FileLogUtils.data("超时 关闭对话框")
        }
    }
}
