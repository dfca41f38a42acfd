/*
 * Drives the new-sensor screen for the default transmitter: it decides between offering a firmware
 * (DFU/OTA) update and sending the new-sensor command, and follows both through BLE broadcasts. A
 * click or event reaches newSensorClick, which uses needUpdate, the MMKV updateRecently flag and
 * the hospital check to choose startUpdate or requestConfig. requestConfig loads an ini
 * configuration, sends it as default parameters and posts handler message 1 or 2 to issue
 * newSensor. The BroadcastReceiver reacts to BLE operation results, advances DfuManager progress
 * during the re-pair that follows a DFU, and closes the flow on a successful new-sensor result.
 * State is shared through the OperationManager flags, updateRecently and the
 * TransmitterUpdateDialog, which onCreate must build before onActivityCreated registers the
 * receiver.
 */
package com.zenlator.cgms.fragment.home

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.rxLifeScope

import com.google.gson.Gson
import com.zenlator.blecomm.entity.BleMessage
import com.zenlator.blecomm.parser.CgmParser
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.ble.AidexBle
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.dfu.DfuManager
import com.zenlator.cgms.dfu.OperationManager
import com.zenlator.cgms.dfu.RecordManager
import com.zenlator.cgms.dialog.CgmHospitalUpdateDialog
import com.zenlator.cgms.dialog.CgmToastDialog
import com.zenlator.cgms.dialog.CgmsRePairDialog
import com.zenlator.cgms.dialog.ConfirmDialog
import com.zenlator.cgms.dialog.TransmitterUpdateDialog
import com.zenlator.cgms.entity.BroadcastEntity
import com.zenlator.cgms.entity.CgmDeviceEntity
import com.zenlator.cgms.entity.IniEntity
import com.zenlator.cgms.entity.IniEntity_
import com.zenlator.cgms.entity.OTAEntity
import com.zenlator.cgms.entity.OTAEntity_
import com.zenlator.cgms.entity.TransmitterVersionInfo
import com.zenlator.cgms.entity.objectbox.event.CgmConfEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.fragment.base.BaseFragment
import com.zenlator.cgms.intent.BleIntent
import com.zenlator.cgms.manager.AppUpdateManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.util.ClickUtil
import com.zenlator.cgms.util.FastUtil
import com.zenlator.cgms.util.FileUtil
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.equal
import com.zenlator.cgms.viewmodel.DeviceViewModel
import com.tencent.mmkv.MMKV

import io.objectbox.Box

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.pow

class NewSensorFragment : BaseFragment<DeviceViewModel>() {
    lateinit var tvSensorRecognize: TextView
    var llSensor: View? = null
    var txtConfirmTitle: View? = null
    var buttonOldSensor: TextView? = null
    /**
     * True only from judgeOperation's pair() call until a pairing step ends or fails. While it is
     * true, successful results advance DfuManager progress (1 gives 75, 2 gives 80, 4 gives 85, 6
     * gives 90), and failures clear it and reset OperationManager.operationCounter to 1.
     */
    private var isPairing = false
    /**
     * Set once default parameters and newSensor have been sent from the 4096 handler. The next
     * successful 4096 result then calls savePair with the reported model and edition and clears
     * the flag, instead of sending the parameters again.
     */
    private var afterSetDp = false
    /**
     * Set by the hospital update dialog. When true, the 14-day files (ini14, t01) are used
     * whatever expirationTime is, and requestConfig records type 2.
     */
    private var needActivation = false
    /**
     * Guards onActivityCreated against registering receiver twice for this instance; onDestroy
     * clears it after unregistering.
     */
    private var receiverRegistered = false
    /**
     * Keeps the latest version info delivered by vm.versionData in currentVersionInfo.
     */
    private val versionObserver = Observer<TransmitterVersionInfo?> {
        currentVersionInfo = it
    }
    /**
     * Built in onCreate. The receiver, the handler and the DFU listener all use it, so onCreate
     * must run before them. State 1 is set while an OTA runs. State 2 is set with true on the
     * timeout and on non-progress DFU callbacks, and with false on the other paths.
     */
    lateinit var mDialog: TransmitterUpdateDialog
    private var currentVersionInfo: TransmitterVersionInfo? = null
    private val otaBox=CgmsApplication.boxStore.boxFor(OTAEntity::class.java)
    private val cgmHistoryBox=CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java)

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Any exception here is logged and otherwise ignored, including a missing or wrongly
            // typed "message" extra.
            try {
                val message = intent.getSerializableExtra("message") as BleMessage
                when (message.operation) {
                    2 -> {
                        // A failure is handled only during a re-pair: isPairing is cleared and
                        // operationCounter is reset to 1.
                        if (!message.isSuccess && isPairing) {
                            isPairing = false
                            OperationManager.operationCounter = 1
                            LogUtils.eAiDex("执行--配对---->连接失败")
                        } else if (isPairing) {
                            DfuManager.getInstance().updateProgress(1, 80)
                        }
                    }

                    // Handled only while pairing, and it ends the attempt the same way as a
                    // failure, whatever isSuccess says.
                    3 -> {
                        if (isPairing) {
                            isPairing = false
                            OperationManager.operationCounter = 1
                            LogUtils.eAiDex("执行--配对---->连接断开")
                        }
                    }

                    1 -> {
                        if (message.isSuccess) {
                            val entity = CgmParser.getBroadcast<BroadcastEntity>(message.data)
                            val cgmHistoryEntity = entity.cgmHistory
                            if (cgmHistoryEntity != null) {
                                // eventType 4 with eventData -1F selects the post-DFU handling.
                                // During an OTA the broadcast is dropped, and the return also
                                // skips the 75 step below. Right after a DFU completes, the
                                // re-pair continues through judgeOperation. In all other cases the
                                // screen is refreshed with auto-confirm.
                                if (cgmHistoryEntity?.eventType == 4 && cgmHistoryEntity?.eventData==-1F){
                                    if (OperationManager.isOtaUpdating) {
                                        LogUtils.eAiDex("执行--正在ota--return")
                                        return
                                    }else if (OperationManager.isAfterDfuComplete){
                                        LogUtils.eAiDex("执行--ota完成之后--judgeOperation")
                                        judgeOperation()
                                        return
                                    }
                                    else if (OperationManager.isAfterDfuComplete.not() && !OperationManager.isOtaUpdating) {
                                        changNewSensorStatus(true)
                                    }else
                                        changNewSensorStatus()
                                }else if (cgmHistoryEntity?.eventType == 4 && cgmHistoryEntity?.eventData != null && cgmHistoryEntity?.eventData!! > 0f){
                                    if (mDialog.isShowing && mDialog.state==1){
                                        mDialog.changeState(2, false).show()
                                    }
                                }
                            }
                            if (isPairing) {
                                DfuManager.getInstance().updateProgress(1, 75)
                            }
                        } else if (isPairing) {
                            isPairing = false
                            OperationManager.operationCounter = 1
                            LogUtils.eAiDex("执行--配对---->未搜索到设备")
                        }
                    }

                    // A failed result resets the pairing state even when isPairing is false; the
                    // failure branch of 4096 does the same.
                    4 -> {
                        if (!message.isSuccess) {
                            isPairing = false
                            OperationManager.operationCounter = 1
                            LogUtils.eAiDex("执行--配对---->PAIR失败")
                        } else if (isPairing) {
                            DfuManager.getInstance().updateProgress(1, 85)
                        }
                    }

                    6 -> {
                        if (isPairing) {
                            isPairing = false
                            // Success clears the pairing flag here, and the remaining steps (4096
                            // at 95, 11 at 100) do not check isPairing.
                            if (message.isSuccess) {
                                val cgmModel = TransmitterManager.instance().defaultModel
                                cgmModel?.controller?.deviceInfo
                                DfuManager.getInstance().updateProgress(1, 90)
                            } else {
                                LogUtils.eAiDex("执行--配对---->BOND失败")
                                OperationManager.operationCounter = 1
                            }
                        }
                    }

                    4096 -> {
                        if (message.isSuccess) {
                            val deviceEntity = CgmParser.getDeviceInfo<CgmDeviceEntity>(message.data)
                            val cgmModel = TransmitterManager.instance().defaultModel
                            if (cgmModel != null) {
                                LogUtils.eAiDex("执行--获取设备信息---->model：${deviceEntity.model} version：${deviceEntity.edition}")
                                // A 4096 result is used twice. The first pass sends the ini
                                // parameters and newSensor and sets afterSetDp; the next pass
                                // saves the pair data. With needActivation false and an
                                // expirationTime other than 7, 10 or 14, file stays null, so
                                // nothing is sent and afterSetDp stays false.
                                if (afterSetDp) {
                                    cgmModel!!.savePair(deviceEntity.model, deviceEntity.edition)
                                    afterSetDp = false
                                } else {
                                    var file: IniEntity? = null
                                    if (needActivation) {
                                        file = AppUpdateManager.iniBox.query()
                                            .equal(IniEntity_.name, "ini14")
                                            .build()
                                            .findFirst()
                                    } else {
                                        when (cgmModel.entity.expirationTime) {
                                            7 ->
                                                file = AppUpdateManager.iniBox.query()
                                                    .equal(IniEntity_.name, "ini7")
                                                    .build()
                                                    .findFirst()

                                            10 ->
                                                file = AppUpdateManager.iniBox.query()
                                                    .equal(IniEntity_.name, "ini10")
                                                    .build()
                                                    .findFirst()

                                            14 ->
                                                file = AppUpdateManager.iniBox.query()
                                                    .equal(IniEntity_.name, "ini14")
                                                    .build()
                                                    .findFirst()
                                        }
                                    }
                                    file?.content?.let {
                                        val l = Gson().fromJson(it, CgmConfEntity::class.java)
                                        LogUtils.eAiDex("执行--设置setDefaultParamData---->")
                                        cgmModel.controller.setDefaultParamData(l.toByteArray())
                                        afterSetDp = true
                                        LogUtils.eAiDex("执行--设置newSensor---->")
                                        cgmModel.controller.defaultParamData
                                        cgmModel.controller.deviceInfo
                                        cgmModel.controller.newSensor(
                                            true, Date().time / 1000
                                        )
                                    }
                                }
                            }
                            // Reported on every successful 4096, including when there is no
                            // default model.
                            DfuManager.getInstance().updateProgress(1, 95)
                        } else {
                            isPairing = false
                            LogUtils.eAiDex("执行--获取设备信息---->失败")
                            OperationManager.operationCounter = 1
                        }
                    }

                    11 -> {
                        if (message.isSuccess) {
                            LogUtils.data("设置新传感器成功 Constant.sensorInsetErrorSuper = false + Constant.sensorInsetError = false")
                            val cgmModel = TransmitterManager.instance().defaultModel
                            // A successful new-sensor result resets the insert error flags and the
                            // model's new-sensor request time and count, then disconnects. It also
                            // ends the OTA bookkeeping: the 3-minute timeout is cancelled and
                            // updateRecently is cleared, so newSensorClick may offer an update
                            // again.
                            Constant.sensorInsetErrorSuper = false
                            Constant.sensorInsetError = false
                            cgmModel?.controller?.disconnect()
                            cgmModel?.updateSensorStatus(false)
                            cgmModel?.lastRequestNewSensorTime = 0L
                            cgmModel?.lastRequestNewSensorNum = 0
                            DfuManager.getInstance().updateProgress(1, 100)

                            OperationManager.isAfterDfuComplete = false
                            // When RecordManager is recording an update, the success result and
                            // the new version (expirationTime and the reversed version) are stored
                            // before save().
                            if (RecordManager.getInstance().isUpdate) {
                                RecordManager.getInstance().result("OTA2:成功").ota2(1)
                                RecordManager.getInstance()
                                    .newVersion(cgmModel?.entity?.expirationTime.toString(), cgmModel?.entity?.version?.reversed()?.toString())
                            }
                            handler.removeMessages(3)
                            MMKV.defaultMMKV().encode("updateRecently", false)
                            RecordManager.getInstance().save()
                            if (mDialog.isShowing){
                                mDialog.changeState(2, false).show()
                            }
                        }

                    }

                    4877 -> {
                        // The reported configuration sets the model's mode from expirationTime. An
                        // update record of operationType 2, which requestConfig sets when
                        // activating, gets the new version and a success result.
                        val config = CgmParser.getDeviceConfig<CgmConfEntity>(message.data)
                        LogUtils.data("Main Server  :" + config)
                        val cgmModel = TransmitterManager.instance().defaultModel
                        cgmModel?.saveDeviceMode(config.expirationTime.toInt())
                        if (RecordManager.getInstance().updateRecord != null && RecordManager.getInstance().updateRecord?.operationType == 2) {
                            RecordManager.getInstance()
                                .newVersion(config.expirationTime.toString(), cgmModel?.entity?.version?.reversed()?.toString())
                            RecordManager.getInstance().result("激活成功!")
                        }
                    }

                }
            } catch (e: Throwable) {
                LogUtils.eAiDex("执行--广播处理出错---->${e.message}")
            }
        }
    }

    /**
     * Continues the post-DFU sequence chosen by OperationManager.operation. -1 gives up and
     * reports progress (3, 0); 1 asks AidexBle to run operation 2 on the transmitter's MAC; 2
     * calls pair() and sets isPairing so the receiver tracks the steps. Cases 1 and 2 increment
     * operationCounter, receiver failures set it back to 1, and other values do nothing.
     */
    private fun judgeOperation() {
        if (OperationManager.isAfterDfuComplete) {
            val cgmModel = TransmitterManager.instance().defaultModel
            LogUtils.eAiDex("执行--OperationManager.getOperation()---->" + OperationManager.operation)
            when (OperationManager.operation) {
                -1 -> {
                    LogUtils.eAiDex("执行--重试失败---->")
                    OperationManager.isAfterDfuComplete = false
                    DfuManager.getInstance().updateProgress(3, 0)
                }

                1 -> {
                    LogUtils.eAiDex("执行--强制解配---->")
                    if (cgmModel != null) {
                        AidexBle.getInstance(context)
                            .executeOperation(cgmModel.entity.deviceMac, 2)
                    }
                    OperationManager.operationCounter = OperationManager.operationCounter + 1
                }

                2 -> {
                    LogUtils.eAiDex("执行--强制解配后续操作---->")
                    if (cgmModel != null) {
                        cgmModel.controller.pair()

                        isPairing = true
                    }
                    OperationManager.operationCounter = OperationManager.operationCounter + 1
                }
            }
        }
    }
    /**
     * Runs on the main looper. Message 1 sends newSensor(true, now in seconds) and shows its
     * result in CgmToastDialog, and message 2 sends it without the dialog; both do nothing without
     * a default model, and message 1 needs the fragment attached for the activity cast. Message 3
     * is the OTA timeout armed by startUpdate: it stores a timeout result, clears both OTA flags
     * and switches a showing dialog to state 2 with true.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val cgmModel = TransmitterManager.instance().defaultModel
            when (msg.what) {
                1 ->
                    if (cgmModel!=null)
                        CgmToastDialog.show(
                            activity as AppCompatActivity,
                            cgmModel,
                            cgmModel.controller.newSensor(
                                true, Date().time / 1000
                            )
                        )
                2 ->
                    if (cgmModel!=null)  cgmModel.controller?.newSensor(
                        true, Date().time / 1000
                    )
                3->{
                    RecordManager.getInstance().result("超时").save()
                    OperationManager.isOtaUpdating = false
                    OperationManager.isAfterDfuComplete = false
                    if (mDialog.isShowing ) {
                        mDialog.changeState(2, true).show()
                    }
                }
            }
        }
    }

    /**
     * True only for a serial number starting with Y, in upper or lower case, on a 7- or 10-day
     * transmitter. A null model or serial gives false, and an empty serial makes substring(0, 1)
     * throw.
     */
    fun isHospital(): Boolean {
        val cgmModel = TransmitterManager.instance().defaultModel
        val s = cgmModel?.entity?.deviceSn?.substring(0, 1)?.uppercase()
        if (s.equals("Y", false)) {
            if (cgmModel?.entity?.expirationTime == 7 || cgmModel?.entity?.expirationTime == 10) {
                return true
            }
        }
        return false
    }

    /**
     * The new/original choice is shown when the model is missing or isFirstInsertSensor() is null
     * or true, fewer than 5 new-sensor requests were counted, and an update or a hospital
     * transmitter applies. When that condition holds but neither applies, the title is shown, and
     * with isNeedSend the new sensor is confirmed automatically. When the first-insertion or
     * request-count condition fails, both choices are shown with the original-sensor button
     * enabled.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun changNewSensorStatus(isNeedSend: Boolean = false) {
        val cgmModel = TransmitterManager.instance().defaultModel
        if ((cgmModel?.isFirstInsertSensor() == null || cgmModel.isFirstInsertSensor() == true) && (cgmModel?.lastRequestNewSensorNum ?: 0) < 5) {
            if (needUpdate() || isHospital()) {
                llSensor?.visibility = View.VISIBLE
                txtConfirmTitle?.visibility = View.INVISIBLE
                //判断距离开始的时间，如果大于15天，那么原传感器不可用
                rxLifeScope.launch {
                    var lastHistoryTime : Date?=null
                    lastHistoryTime = cgmModel?.getHistoryLast()?.deviceTime
                    val time = Calendar.getInstance().time
                    com.blankj.utilcode.util.LogUtils.e("传感器开始时间: ${cgmModel?.getHistoryLast()}")
                    com.blankj.utilcode.util.LogUtils.e("传感器开始时间: $lastHistoryTime")
                    // TimeUnit.convert truncates to whole days. A last record 15 days 23 hours old
                    // gives 15 and keeps the button enabled, while 16 days disables it; no history
                    // leaves day null and the button enabled.
                    var day: Long?=null
                    if (lastHistoryTime!=null){
                        day = TimeUnit.DAYS.convert(
                            time.time - lastHistoryTime.time,
                            TimeUnit.MILLISECONDS
                        )
                    }
                    buttonOldSensor?.apply {
                        if (day != null && day > 15) {
                            alpha = 0.5f
                            isEnabled = false
                        } else {
                            alpha = 1f
                            isEnabled = true
                        }
                    }
                }


            } else {
                llSensor?.visibility = View.INVISIBLE
                txtConfirmTitle?.visibility = View.VISIBLE
                if (isNeedSend) {
                    LogUtils.data("NEW SENSOR PAGE CONFIRM")
                    newSensorClick(true)
                }
            }
        } else {
            llSensor?.visibility = View.VISIBLE
            txtConfirmTitle?.visibility = View.INVISIBLE
            buttonOldSensor?.alpha = 1f
            buttonOldSensor?.isEnabled = true
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered on the application context, so it stays active beyond the view and is removed
        // only in onDestroy. API 33 and above pass RECEIVER_NOT_EXPORTED, and the flag becomes
        // true only if an application context was available.
        if (receiverRegistered) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.applicationContext?.registerReceiver(
                receiver,
                IntentFilter(BleIntent.ACTION),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            activity?.applicationContext?.registerReceiver(
                receiver,
                IntentFilter(BleIntent.ACTION)
            )
        }
        receiverRegistered = activity?.applicationContext != null
    }

    override fun onResume() {
        super.onResume()
        // The DFU progress listener is registered on each resume and removed in onPause.
        DfuManager.getInstance().registerDfuProgressListener(context)

        vm.getVersion()
        vm.versionData.observe(this, versionObserver)


    }

    override fun onPause() {
        super.onPause()
        DfuManager.getInstance().unregisterDfuProgressListener(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The positive button completes the update record. For a latest record of operationType 1
        // or 3, as set by newSensorClick, that needs a forced unpair, it clears the model's
        // accessId. It then posts CONFIRM_UPDATE_FAILED and clears both OTA flags.
        mDialog = TransmitterUpdateDialog.Setter(context)
            .setPositive { di, _ ->
                RecordManager.getInstance().complete(true)
                val cgmModel = TransmitterManager.instance().defaultModel
                val record = RecordManager.getInstance().latestRecord
                if (record!=null) {
                    if (record.operationType ==1 || record.operationType ==3) {
                        if (record.needForceUnpair && cgmModel?.entity?.accessId != null) {
                            cgmModel.clearAccessId()
                            LogUtils.eAiDex("检测到更新未完成----> 删除AccessId")
                        }
                    }
                }
                MyLiveEventBus.get<Boolean>("CONFIRM_UPDATE_FAILED").post(true)
                OperationManager.isOtaUpdating = false
                OperationManager.isAfterDfuComplete = false
                di.dismiss()
            }.create()
        // A progress of 1 passes max to the dialog's setProgress; any other value switches the
        // dialog to state 2 with true.
        DfuManager.getInstance()
            .setOnProgressChangeListener { progress, max ->
                if (progress == 1) {
                    mDialog.setProgress(max)
                } else {
                    mDialog.changeState(2, true)
                }
            }

        // When warming-up starts, an update dialog still in state 1 moves to state 2.
        MyLiveEventBus.get<Boolean>("start_warming_up").observe(this, Observer {
            if (mDialog.isShowing && mDialog.state==1){
                mDialog.changeState(2, false).show()
            }
        })
        // Lets other code cancel the OTA timeout armed in startUpdate.
        MyLiveEventBus.get<Boolean>("CLOSE_3M_TIMER").observe(this){
            LogUtils.eAiDex("取消3分钟的计时器")
            handler.removeMessages(3)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        val root = inflater.inflate(R.layout.fragment_new_sensor, container, false)
        val buttonNewSensor = root.findViewById<TextView>(R.id.button_new_sensor)
        tvSensorRecognize = root.findViewById(R.id.tv_sensor_recognize)
        llSensor = root.findViewById(R.id.ll_new_or_used)
        txtConfirmTitle = root.findViewById(R.id.txt_confirm_title)
        // FastUtil drops rapid repeated taps before they reach newSensorClick.
        buttonNewSensor.setOnClickListener {
            LogUtils.data("点击了新传感器")
            if(FastUtil().isFastClick()){
                return@setOnClickListener
            }
            newSensorClick()
        }
        buttonOldSensor = root.findViewById<TextView>(R.id.button_old_sensor)
        // The original-sensor path asks for confirmation and then sends newSensor(false, now in
        // seconds), but only on the main device; other devices get the re-pair dialog.
        buttonOldSensor?.setOnClickListener {
            val cgmModel = TransmitterManager.instance().defaultModel
            if (cgmModel != null) {
                if (cgmModel.isMainDevice()) {
                    (activity as? AppCompatActivity)?.let {
                        ConfirmDialog.show(
                            it,
                            getString(R.string.content_old_sensor),
                            ""
                        ) {
                            LogUtils.data("点击了原传感器")
                            (activity as? AppCompatActivity)?.let { compatActivity ->
                                CgmToastDialog.show(
                                    compatActivity,
                                    cgmModel,
                                    cgmModel.controller.newSensor(
                                        false, Date().time / 1000
                                    )
                                )
                            }
                        }
                    }
                } else {
                    (activity as? AppCompatActivity)?.let {
                        CgmsRePairDialog.show(it)
                    }
                }
            }
        }
        // The initial state is computed only when no OTA is running and no DFU completion is
        // pending; the receiver refreshes it later.
        if (!OperationManager.isAfterDfuComplete && !OperationManager.isOtaUpdating)
            changNewSensorStatus(true)
        MyLiveEventBus.get("cgmNewSensor", Boolean::class.java).observe(viewLifecycleOwner) {
            LogUtils.data("NEW SENSOR PAGE RECEIVER MEG")
            // The outer if has no braces but governs the whole inner if/else, so the event is
            // ignored during an OTA or after a DFU. With an update or a hospital transmitter, both
            // choices are shown with the original sensor disabled; otherwise the new sensor is
            // confirmed automatically.
            if (!OperationManager.isAfterDfuComplete && !OperationManager.isOtaUpdating)
                if (needUpdate() || isHospital()) {
                    llSensor?.visibility = View.VISIBLE
                    txtConfirmTitle?.visibility = View.INVISIBLE
                    buttonOldSensor?.isEnabled = false
                    buttonOldSensor?.alpha = 0.5f
                    llSensor?.visibility = View.VISIBLE
                } else {
                    txtConfirmTitle?.visibility = View.VISIBLE
                    llSensor?.visibility = View.INVISIBLE
                    newSensorClick(true)
                }
        }



        return root
    }

    /**
     * Compares the reversed transmitter version, split on dots, with the OTA package stored for
     * its mode (7 uses t01b, 10 uses t01a, 14 uses t01). Each segment is weighted by 256 to the
     * power of its distance from the last compared segment, and only as many segments as the
     * shorter version has are compared. Example: package 1.2.3 against 1.2.2 gives a = 65536 + 512
     * + 3 = 66051 and b = 66050, so an update is needed. Package 1.2.3 against 1.2 compares 258
     * with 258 and returns false. No package, another mode or no version returns false, and a
     * non-numeric segment throws.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun needUpdate(): Boolean {
        //判断是否需要更新
        val cgmModel = TransmitterManager.instance().defaultModel
        val ver=cgmModel?.entity?.version?.reversed()?.toString()
        var firstT01=cgmModel?.entity?.expirationTime?.let {
            when (it) {
                7 -> {
                    otaBox.query().equal(OTAEntity_.name, "t01b").build().findFirst()
                }

                10 -> {
                    otaBox.query().equal(OTAEntity_.name, "t01a").build().findFirst()
                }

                14 -> {
                    otaBox.query().equal(OTAEntity_.name, "t01").build().findFirst()
                }

                else -> null
            }
        }
        com.blankj.utilcode.util.LogUtils.d(" 检查OTA firstT01 :  ${firstT01?.ver}" )
        if (ver != null && firstT01?.ver?.split(".")!=null) {
            var a = 0f
            var b = 0f
            val size=java.lang.Math.min(ver.split(".").size, firstT01?.ver?.split(".")!!.size)
            for (i in 0 until size){
                a += firstT01?.ver?.split(".")!![i].toInt() * 256F.pow(size-1-i)
                b  += ver.split(".")[i].toInt() * 256F.pow(size-1-i)
            }
            if ( b < a ) {
                LogUtils.eAiDex("发射器：" + cgmModel!!.entity.version?.reversed().toString() + " 文件：" +firstT01?.ver + "---->需要更新")
                return true
            }
        }
        LogUtils.eAiDex("发射器：" + cgmModel?.entity?.version?.reversed().toString() + " 文件：" + firstT01?.ver + "---->不需要更新")
        return false
    }

    /**
     * Offers an OTA only when needUpdate is true, updateRecently is false, and both the OTA and
     * ini boxes hold entries; the update record is created before the main-device check. On a
     * hospital transmitter (7 or 10 days, serial starting with Y), the dialog's choice sets
     * needActivation: with activation the record type is 3, without it 1, and other transmitters
     * use 1. Without an update, the same hospital check leads to requestConfig with or without
     * activation. isAutoConfirm is passed on, so handler message 2 is used instead of 1.
     */
    fun newSensorClick(isAutoConfirm: Boolean = false) {
        val cgmModel = TransmitterManager.instance().defaultModel
        val b = MMKV.defaultMMKV().decodeBool("updateRecently", false)
        LogUtils.eAiDex("最近更新过且没进预热：$b")
        if (cgmModel != null) {
            if (needUpdate() && !b && !otaBox.isEmpty && !AppUpdateManager.iniBox.isEmpty) {
                //更新记录
                RecordManager.getInstance().new_()


                if (cgmModel.isMainDevice().not()) {
                    CgmsRePairDialog.show(activity as AppCompatActivity)
                    return
                }
                if (cgmModel?.entity?.expirationTime == 7 || cgmModel?.entity?.expirationTime == 10) {
                    //判断是否医院发射器
                    if (cgmModel?.entity?.deviceSn?.substring(0, 1)?.uppercase()=="Y"){

                        CgmHospitalUpdateDialog.showUpdate(activity as AppCompatActivity, {
                            needActivation=true
                            RecordManager.getInstance().type(3)

                            startUpdate(cgmModel, otaBox)
                        }, {
                            needActivation=false
                            RecordManager.getInstance().type(1)

                            startUpdate(cgmModel, otaBox)
                        })
                        return
                    }
                }
                needActivation=false
                RecordManager.getInstance().type(1)

                startUpdate(cgmModel, otaBox)
            } else {
                if (cgmModel.isMainDevice().not()) {
                    CgmsRePairDialog.show(activity as AppCompatActivity)
                    return
                }

                LogUtils.data("CGM expirationTime " + cgmModel.entity.expirationTime+"  SN "+cgmModel.entity.deviceSn)

                if (cgmModel?.entity?.expirationTime == 7 || cgmModel?.entity?.expirationTime == 10) {
                    //判断是否医院发射器
                    if (cgmModel?.entity?.deviceSn?.substring(0, 1)?.uppercase()=="Y"){

                        CgmHospitalUpdateDialog.showUpdate(activity as AppCompatActivity, {
                            needActivation=true
                            RecordManager.getInstance().new_()

                            requestConfig(cgmModel,true,isAutoConfirm)

                        }, {
                            needActivation=false
                            requestConfig(cgmModel,false,isAutoConfirm)
                        })
                        return
                    }
                }
                needActivation=false
                requestConfig(cgmModel,false,isAutoConfirm)
            }
        }
    }

    private fun startUpdate(cgmModel: CgmModel, otaBox: Box<OTAEntity>) {
        // updateRecently blocks a second OTA offer until a new sensor succeeds. The 180000 ms
        // (3-minute) timeout is armed once a package is found for this mode.
        // A history entry with sensorIndex 0 stamped now is stored, unless the call is a fast
        // repeat.
        if (!ClickUtil.isFastClick()){
            var bean=CgmHistoryEntity()
            val cgmModel = TransmitterManager.instance().defaultModel
            bean.deviceTime= Date()
            bean.deviceId=cgmModel?.deviceID
            bean.authorizationId=UserInfoManager.instance().userId
            bean.sensorIndex=0
            bean.recordIndex=null
            bean.eventIndex=0
            cgmHistoryBox.put(bean)
        }

        LogUtils.eAiDex("开始OTA---->开启3分钟计时")
        // needActivation forces the t01 package for any mode. Otherwise 7 uses t01b, 10 uses t01a
        // and 14 uses t01; any other mode leaves file null, so no DFU starts, no timeout is armed
        // and updateRecently is left unchanged.
        var file:OTAEntity?=null
        var expirationTime=cgmModel.entity.expirationTime
        if (needActivation){
            file=otaBox.query().equal(OTAEntity_.name, "t01")
                .build()
                .findFirst()
        }else {


            when (expirationTime) {
                7 ->
                    file=otaBox.query().equal(OTAEntity_.name, "t01b")
                        .build()
                        .findFirst()

                10 ->
                    file=otaBox.query().equal(OTAEntity_.name, "t01a")
                        .build()
                        .findFirst()

                14 ->
                    file=otaBox.query().equal(OTAEntity_.name, "t01")
                        .build()
                        .findFirst()
            }
        }
        file?.let {
            MMKV.defaultMMKV().encode("updateRecently",true)
            handler.sendEmptyMessageDelayed(3,180000)
            DfuManager.getInstance().startDfuService(
                context,
                cgmModel?.controller?.mac,
                cgmModel?.controller?.name,
                it.path
            )
            mDialog.changeState(1, false).show()
            // While this is set, the receiver drops eventType 4 / -1 broadcasts, and onCreateView
            // and the cgmNewSensor event leave the screen unchanged. Only the timeout message or
            // the dialog's positive button clears it.
            OperationManager.isOtaUpdating = true
        }
    }

    /**
     * Dismisses the hospital dialog before sending. With activation, the update record type is set
     * to 2 after newSensor has queued its handler message; the 4877 handler checks for that type.
     */
    fun requestConfig(cgmModel: CgmModel,isHospital:Boolean=false,isAutoConfirm:Boolean=false) {
        CgmHospitalUpdateDialog.dismiss()
        newSensor(cgmModel,null,isAutoConfirm)
        if (needActivation)
        RecordManager.getInstance().type(2)

    }

    /**
     * With activation, loads the ini14 entry and falls back to the bundled ini14.json when the
     * entry is missing. Otherwise it loads the entry for mode 7, 10 or 14, and none for other
     * modes. A parse error is logged and leaves config null. Default parameters are sent only for
     * a parsed config, but handler message 1 or 2 is posted in every case, so newSensor is sent
     * even without them.
     */
    fun newSensor(cgmModel: CgmModel,config: CgmConfEntity?=null,isAutoConfirm:Boolean=false) {
        var config: CgmConfEntity? = null
        var file:IniEntity?=null
        if (needActivation) {
            file = AppUpdateManager.iniBox.query().equal(IniEntity_.name, "ini14")
                .build()
                .findFirst()
        }else{
            file=cgmModel?.entity?.expirationTime?.let {
                when (it) {
                    7 -> {
                        AppUpdateManager.iniBox.query().equal(IniEntity_.name, "ini7")
                            .build()
                            .findFirst()
                    }

                    10 -> {
                        AppUpdateManager.iniBox.query().equal(IniEntity_.name, "ini10")
                            .build()
                            .findFirst()
                    }

                    14 -> {
                        AppUpdateManager.iniBox.query().equal(IniEntity_.name, "ini14")
                            .build()
                            .findFirst()
                    }

                    else -> null
                }
            }
        }
        try {
            if (needActivation) {
                if (file==null){
                    val configJson =  FileUtil.readLocalJson(context, "ini14.json")
                    LogUtils.eAiDex("读取本地配置 ----> $configJson")
                    if (configJson.isNotEmpty()) config = Gson().fromJson(
                        configJson,
                        CgmConfEntity::class.java
                    )
                }else{
                    file.content?.let {   config = Gson().fromJson(it, CgmConfEntity::class.java) }
                }
            } else {
                file?.content?.let {  config = Gson().fromJson(it, CgmConfEntity::class.java) }
            }

        } catch (e: Exception) {
            LogUtils.eAiDex("配置文件解析出错---->${e.message}")
        }
        if (config!=null){
            cgmModel.controller.setDefaultParamData(config?.toByteArray())
            cgmModel.controller.defaultParamData
        }
        handler.sendEmptyMessage(if (isAutoConfirm) 2 else 1)
    }

    /**
     * Unregistering throws if the receiver is not registered, hence the catch. The timeout is
     * cancelled and the DfuManager listener is replaced with a no-op, so later progress callbacks
     * on that shared instance no longer reach this fragment's dialog.
     */
    override fun onDestroy() {
        LogUtils.eAiDex("执行--NewSensorFragment被销毁---->")
        try {
            activity?.applicationContext?.unregisterReceiver(this.receiver)
            receiverRegistered = false
        } catch (ignored: java.lang.Exception) {

        }
        super.onDestroy()
        handler.removeMessages(3)
        DfuManager.getInstance().setOnProgressChangeListener { _, _ -> }
    }
}

/**
 * These equal the handler's what codes: new sensor with the toast dialog, new sensor without it,
 * and the 3-minute OTA timeout; the handler itself uses the literal values.
 */
const val NEW_SENSOR = 1
const val NEW_SENSOR_AUTO = 2
const val OTA_3M_TIMER = 3
