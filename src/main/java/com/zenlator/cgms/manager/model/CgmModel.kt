package com.zenlator.cgms.manager.model

import android.content.Context

import com.google.gson.Gson
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.blecomm.controller.CgmController
import com.zenlator.blecomm.parser.CgmParser
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.settings.ThresholdManager
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.ble.AidexBle
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.constants.EventKey
import com.zenlator.cgms.dfu.RecordManager
import com.zenlator.cgms.entity.BroadcastEntity
import com.zenlator.cgms.entity.DeviceUpdateRecord
import com.zenlator.cgms.entity.DeviceUpdateRecord_
import com.zenlator.cgms.entity.objectbox.CalerateEntity
import com.zenlator.cgms.entity.objectbox.CalerateEntity_
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.entity.objectbox.TransmitterEntity_
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.http.callback.OnRegisterCallBack
import com.zenlator.cgms.http.callback.OnUnRegisterCallBack
import com.zenlator.cgms.http.service.device.onRegisterSnDevice
import com.zenlator.cgms.http.service.device.unRegisterSnDevice
import com.zenlator.cgms.manager.CalibrateManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.MMKVUtil
import com.zenlator.cgms.util.ScanUtils
import com.zenlator.cgms.util.ToastUtil
import com.zenlator.cgms.util.dateAndTime
import com.zenlator.cgms.util.dateHourMinute
import com.zenlator.cgms.util.equal
import com.zenlator.cgms.xdrip.BroadCastManager
import com.zenlator.cgms.xdrip.BroadcastData
import com.rxlife.coroutine.RxLifeScope
import com.tencent.mmkv.MMKV

import io.objectbox.Box
import io.objectbox.query.QueryBuilder

import java.nio.charset.Charset
import java.util.Date

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CgmModel(entity: TransmitterEntity) {
    val entity: TransmitterEntity
    val controller: CgmController
    internal val transmitterBox: Box<TransmitterEntity>
    private val cgmHistoryBox: Box<CgmHistoryEntity>
    var fullSensorIndex: Int = 0
    var sensorStartTime: Date? = null
    var sensorStartIndex: Int? = null
    var calerateEntity: CalerateEntity? = null

    var targetSensorIndex: Int = 0

    var targetEventIndex: Int = 0
    var nextEventIndex: Int = 0
    var nextFullEventIndex: Int = 0
    var isNeedTipInsertErrorDialog:Boolean = false

    var recentAdv: BroadcastEntity? = null

    var isNewSensorAd: Boolean = false //当前是否 处于new sensor 广播状态
    var lastAdvertiseTime: Long = 0
    var lastNewSenorNotifyTime: Long = 0
    var lastTipDeviceTimeError:Long = 0//记录上次弹框时长差额弹出时间，避免1小时内反复弹框

    var nextHistoryTime: Long = 0

    var lastHistoryDatetime: Date? = null
    var minutesAgo: Long? = null
        get() {
            if (lastHistoryDatetime == null) {
                field = null
            } else {
                // Whole minutes since the last reading, truncated toward zero. Readings up to
                // about 4 minutes in the future show 0; 5 or more stay negative and fail
                // isDataValid.
                field = (Date().time - lastHistoryDatetime!!.time) / 1000 / 60
                if (field!! < 0) {
                    if (field!! > -5) {
                        field = 0L
                    }
                }
            }
            return field
        }
        private set

    var state: Int? = null
        private set
    /**
     * 2 means main device (isMainDevice). It stays main until an advert says otherwise.
     */
    var primary: Int = 2
        private set
    var expired = false
        private set
    var glucose: Float? = null
        private set
    var glucoseOrgin: Float? = null //原始血糖值
        private set
    var glucoseLevel: GlucoseLevel? = null
        private set
    var glucoseTrend: GlucoseTrend? = null
        private set
    @JvmName("readGlucose") fun getGlucose() = glucose
    @JvmName("readGlucoseLevel") fun getGlucoseLevel() = glucoseLevel
    @JvmName("readGlucoseTrend") fun getGlucoseTrend() = glucoseTrend

    var errTimeNum: Int = 0
    var lastDeviceTime: Long = 0  //上次设备时间
    var lastDevicUpdateTime: Long = 0  //上次更新时间
    var lastRequestNewSensorTime: Long = 0
    /**
     * Minimum gap between new-sensor requests, in milliseconds (15 s).
     */
    val REQUEST_NEWSENSOR_DUCTION: Int = 15 * 1000
    var lastRequestNewSensorNum: Int = 0
    var isNeedRequestNewSensor: Boolean = false
    var lastAlertDeviceTime: Long = 0 //上次通知提醒时间  数据库中缺少上次数据时使用，避免频繁弹框提醒

    init {
        this.entity = entity
        controller = CgmController.getInstance()
        controller.initialSettings(entity.hypoThreshold, entity.hyperThreshold)
        LogUtils.data("controller init hypo " + entity.hypoThreshold + " hyper " + entity
                .hyperThreshold)
        // A stored entity not paired yet has no mac, id or key: a pairing in progress keeps its own.
        controller.mac = entity.deviceMac ?: controller.mac
        controller.sn = entity.deviceSn
        controller.name = "AiDEX"

        // Empty when no userId is stored, giving a zero-length host address.
        val hostAddress = MMKV.defaultMMKV().decodeString("userId", "").toByteArray(Charset.forName("UTF-8"))
        controller.hostAddress = hostAddress
        LogUtils.data("controller address " + hostAddress.size )
        controller.id = entity.accessId ?: controller.id
        controller.key = entity.encryptionKey ?: controller.key
        transmitterBox = CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java)
        cgmHistoryBox = CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java)
        targetSensorIndex = entity.sensorIndex
        targetEventIndex = entity.eventIndex
        // Next indexes are always one past the last stored index.
        nextEventIndex = entity.eventIndex + 1
        nextFullEventIndex = entity.fullEventIndex + 1
        fullSensorIndex = entity.fullSensorIndex
        LogUtils.data("init cgm " + entity)
        Constant.sensorInsetErrorSuper = entity.sensorInsetErrorSuper
        // Loaded asynchronously, so sensorStartTime is still null right after construction.
        entity.id?.let {
            RxLifeScope().launch {
                com.blankj.utilcode.util.LogUtils.d("initSensorStartTime: ")
                initSensorStartTime(it)
            }
        }
        updateLastCgmStatus()
    }

    fun getDeviceID(): String? {
        return entity.id
    }

    @get:JvmName("deviceIDValue")
    val deviceID: String? get() = getDeviceID()

    fun updateSensorStatus(sensorInsetErrorSuper: Boolean) {
        LogUtils.data("更新传感器状态 sensorInsetErrorSuper:" + sensorInsetErrorSuper)
        entity.sensorInsetErrorSuper = sensorInsetErrorSuper
        Constant.sensorInsetErrorSuper = sensorInsetErrorSuper
        CgmsApplication.boxStore.runInTxAsync({ transmitterBox.put(entity) }) { _, _ -> }
    }

    fun addHistory(cgmHistory: CgmHistoryEntity) {
        val minutes: Long = (Date().time - cgmHistory.deviceTime.time) / 1000 / 60
        // Only readings 0 to 15 minutes old of type 7 or 8 update the live value.
        // lastHistoryDatetime only moves forward here.
        if (0 <= minutes && minutes < 16) {
            if (cgmHistory.eventType == 7 || cgmHistory.eventType == 8) {
                if (lastHistoryDatetime != null) {
                    if (lastHistoryDatetime!!.before(cgmHistory.deviceTime)) {
                        lastHistoryDatetime = cgmHistory.deviceTime
                    }
                } else {
                    lastHistoryDatetime = cgmHistory.deviceTime
                }
                state = 0
                glucose = cgmHistory.eventData
                glucoseLevel = glucoseLevel(glucose)
                // isNeedToast false only skips the 30-minute age check, not the fast-rise and
                // fast-fall alerts.
                updateGlucoseTrend(cgmHistory.deviceTime, false)
            }
        }
    }

    fun updateLevelAndTrend() {
        glucoseLevel = glucoseLevel(glucose)
        if (lastHistoryDatetime != null) {
            updateGlucoseTrend(lastHistoryDatetime!!, false)
        }
    }

    fun isDataValid(): Boolean {
        LogUtils.debug("isDataValid lastHistoryDatetime : " + lastHistoryDatetime + " -> minutesAgo : " + minutesAgo + " -> state : " + state + " -> glucose : " + glucose)
        // minutesAgo!! cannot fail here because lastHistoryDatetime was checked first. Data counts
        // as current for 0 to 15 minutes.
        return (lastHistoryDatetime != null) && (0 <= minutesAgo!!) && (minutesAgo!! < 16) && (state != null) && (glucose != null)
    }

    val sensorRemainingTime: Long?
        get() {
            val validityPeriod: Int = entity.expirationTime
            LogUtils.data("getSensorRemainingTime sensorStartTime : " + sensorStartTime)
            LogUtils.data("getSensorRemainingTime lastAdvertiseTime : " + lastAdvertiseTime)
            LogUtils.data("getSensorRemainingTime recentAdv : " + recentAdv)
            return if (expired)
                0L
            else if ((sensorStartTime == null) || lastAdvertiseTime == 0L || recentAdv == null)
                null
            else {
                LogUtils.data("sensorStartTime $sensorStartTime")
                // Seconds left = validity days * 86400 minus (time since the advert was received
                // plus sensor age at the advert). Example: 15 days, advert 120 s ago at 10 days of
                // age: 1,296,000 - (120 + 864,000) = 431,880.
                validityPeriod * 24L * 60 * 60 - (Date().time / 1000 - recentAdv!!.getReceivedTime() + (recentAdv!!.getDatetime() - sensorStartTime!!.time / 1000))
            }
        }

    fun saveDeviceMode(expirationTime:Int) {
        LogUtils.error("数据库更新 expirationTime " + expirationTime)
        entity.expirationTime = expirationTime
        transmitterBox.put(entity)
    }

    fun clearAccessId() {
        entity.accessId = null
        transmitterBox.put(entity)
    }

    fun savePair(deviceModel: Int, version: String) {
        CgmsApplication.boxStore.runInTxAsync({
            LogUtils.error("Pair Succ " + deviceModel)
            com.blankj.utilcode.util.LogUtils.d("配对accessId" + controller.id.contentToString())
            this.entity!!.encryptionKey = controller.key
            this.entity!!.deviceMac = controller.mac
            this.entity!!.accessId = controller.id
            this.entity!!.updateDeviceKey()
            this.entity!!.deviceModel = deviceModel
            this.entity!!.version = version
            // If this serial number (case-insensitive) is already stored, its indexes, id and idx
            // are reused so the put updates that row and sync resumes where it stopped.
            val oldDeviceEntity: TransmitterEntity? = transmitterBox.query().equal(TransmitterEntity_.deviceSn, this.entity!!.deviceSn, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst()
            if (oldDeviceEntity != null) {
                this.entity!!.fullSensorIndex = oldDeviceEntity.fullSensorIndex
                this.entity!!.sensorIndex = oldDeviceEntity.sensorIndex
                this.entity!!.eventIndex = oldDeviceEntity.eventIndex
                this.entity!!.fullEventIndex = oldDeviceEntity.fullEventIndex
                this.entity!!.id = oldDeviceEntity.id
                this.entity!!.idx = oldDeviceEntity.idx
            }
            targetSensorIndex = this.entity!!.sensorIndex
            targetEventIndex = this.entity!!.eventIndex
            nextEventIndex = this.entity!!.eventIndex + 1
            nextFullEventIndex = this.entity!!.fullEventIndex + 1
            val json = Gson().toJson(this.entity)
            onRegisterSnDevice(json, CgmModelSavePairCallback(this@CgmModel))
        }) { _, _ -> }
    }

    fun updateLastCgmStatus() {
        if (null == getDeviceID()) {
            return
        }
        calerateEntity = CgmsApplication.boxStore.boxFor(CalerateEntity::class.java).query()
                .equal(CalerateEntity_.sensorIndex, entity.sensorIndex.toLong())
                .equal(CalerateEntity_.deviceId, getDeviceID())
                .equal(CalerateEntity_.authorizationId, UserInfoManager.instance().userId)
                .orderDesc(CalerateEntity_.idx)
                .build()
                .findFirst()
        LogUtils.data("当前校准参数 : " + calerateEntity )
    }

    suspend fun initSensorStartTime(deviceId: String) {
        LogUtils.data("deviceID: $deviceId")
        LogUtils.data("UserInfoManager.instance().getUserId(): " + UserInfoManager.instance().userId)
        LogUtils.data(" entity.sensorIndex: " + entity.sensorIndex)
        withContext(Dispatchers.IO) {
            val first: CgmHistoryEntity? = getHistoryLast()
            if (first != null) {
                LogUtils.data("init log deviceID " + deviceId + " sensorIndex " + entity.sensorIndex + " " + first)
                sensorStartTime = first.deviceTime
                sensorStartIndex = first.sensorIndex
                entity.sensorStartTime = first.deviceTime

            } else {
                sensorStartTime = null
                LogUtils.data("init log sensorStartTime null")
            }
            LogUtils.data(" initSensorStartTime: $sensorStartTime")

        }
    }

    fun isFirstInsertSensor(): Boolean {
        LogUtils.data("NEW SENSOR，sensorStartTime " + sensorStartTime + " entity.sensorStartTime " + entity.sensorStartTime)
        if (sensorStartTime != null) {
            LogUtils.data("NEW SENSOR，sensorStartTime 不为空")
            // More than 15 days (1,296,000 s) since start counts as a first insert. The in-memory
            // time is preferred and the entity's copy is the fallback.
            if (Date().time / 1000 - sensorStartTime!!.time / 1000 > 15 * 24 * 60 * 60) {
                LogUtils.data("NEW SENSOR 检测到 sensorStartTime不为空 检测到大于15天 需要按 新传感器 运行新传感器")
                return true
            }
        } else {
            LogUtils.data("NEW SENSOR，entity sensorStartTime 为空")
            if (entity.sensorStartTime != null) {
                if (Date().time / 1000 - entity.sensorStartTime!!.time / 1000 > 15 * 24 * 60 * 60) {
                    LogUtils.data("NEW SENSOR 检测到 entity.sensorStartTime不为空 检测到大于15天 需要按 新传感器 运行新传感器")
                    return true
                }
            }
        }
        LogUtils.data("NEW SENSOR 检测到按 新旧传感器 逻辑使用")
        return false
    }

    fun clearPair() {
        LogUtils.data("解除配对中，状态不可用  ：")
        WaitDialog.dismiss()
        com.blankj.utilcode.util.LogUtils.e("关闭对话短")
        entity!!.accessId = null
        controller.id = null

        RxLifeScope().launch {
            withContext(Dispatchers.IO) {
                this@CgmModel.clearPairSave()
            }
        }
        controller.unregister()
    }

    fun deletePair() {
        LogUtils.debug("本地解配成功device id :" + entity.id)
        val id = entity.id
        if (id != null) {
            val paramsMap: MutableMap<String, String> = LinkedHashMap()
            paramsMap["id"] = id
            val json = Gson().toJson(paramsMap)
            val callBack: OnUnRegisterCallBack = object : OnUnRegisterCallBack {
                override fun unRegisterSucc(code: String) {
                    LogUtils.data("服务器解除配对成功  ：$code")
                    EventKey.EVENT_WAMING_UP = false
                    EventKey.EVENT_NEW_SENSOR = false
                    entity.accessId = null
                    controller.sn = null
                    controller.mac = null
                    controller.id = null
                    ScanUtils.stopScan()
                    LogUtils.eAiDex("unPair stopScan")
                    RxLifeScope().launch {
                        this@CgmModel.unRegisterSucc()
                    }
                }

                override fun error() {
                    LogUtils.data("服务器解除配对错误  ：")
                    ToastUtil.show(CgmsApplication.instance.getString(R.string.net_error))
                }
            }

            unRegisterSnDevice(json, callBack)

        }
        LogUtils.data("配对信息置空")
        // The local pairing is cleared whatever the server answers. Identity, flags and scanning
        // are cleared only on server success.
        entity.accessId = null
        CgmsApplication.boxStore.runInTxAsync({ transmitterBox.put(entity) }) { _, _ -> }
        controller.unregister()
    }

    fun isMainDevice(): Boolean {
        LogUtils.eAiDex("主从设备---->$primary")
        return primary == 2
    }

    fun isNewSensor(cgmHistory: CgmHistoryEntity): Boolean {
        if (cgmHistory.eventType == 4 && cgmHistory.eventData!! == -1f) {
            return true
        } else {
            return false
        }
    }

    fun handleAdvertisement(context: Context, data: ByteArray) {
        if (data.size < 20) {
            LogUtils.data("扫描到的字节数组太短")
            return
        }
        val broadcast: BroadcastEntity = CgmParser.getBroadcast(data) as BroadcastEntity
        val cgmHistory:CgmHistoryEntity = broadcast.cgmHistory!!
        LogUtils.eAiDex("收到广播---->" +" state : " + broadcast.state + ", primary : " + broadcast.primary
                + ", data : " + cgmHistory )
        // Type 4 with data -2 clears recentAdv, which makes sensorRemainingTime null and
        // errorSensorTimeRange false.
        if (cgmHistory.eventType == 4 && cgmHistory.eventData == -2f) {
            recentAdv = null
            return
        }
        // Adverts with primary outside 0..2 are ignored completely, including their time.
        if (broadcast.primary <= 2 && broadcast.primary >= 0) {
            lastAdvertiseTime = Date().time / 1000
            Constant.lastAdvertiseTime = lastAdvertiseTime
            Constant.hasAdvertise = true
            recentAdv = broadcast
            recentAdv?.receivedTime = lastAdvertiseTime
            primary = broadcast.primary
            // The insertion-failure dialog (code 11) is shown once, on the first valid advert
            // after checkSensorError set the flag.
            if (isNeedTipInsertErrorDialog){
                if (Constant.sensorInsetErrorSuper){
                    LogUtils.data("传感器植入失败，弹框提示")
                    isNeedTipInsertErrorDialog = false
                    notify?.invoke(dateHourMinute(Date()).toString(),11)
                }
            }
            LogUtils.debug("发射器高低血糖值 high : " + controller.hyper + " , low : " + controller.hypo)
            // Event index 0 stops here, before new-sensor handling and sync.
            if (cgmHistory.eventIndex == 0) return //new sensor

            if (cgmHistory.eventType == 4) {
                isNewSensorAd = true //当前处于new sensor 广播状态
                LogUtils.data("广播检测到 NEW SENSOR")
                if (cgmHistory.eventData!! == -1f && isFirstInsertSensor() ) {
                    LogUtils.data("广播检测到 isNeedRequestNewSensor " + isNeedRequestNewSensor + " lastRequestNewSensorTime " + lastRequestNewSensorTime +" lastRequestNewSensorNum "+lastRequestNewSensorNum)
                    // New-sensor requests are at least 15 s apart. The counter is raised before
                    // the check, so at most four posts are made until a sensor change resets it.
                    if ((Date().time- lastRequestNewSensorTime > REQUEST_NEWSENSOR_DUCTION)){
                        LogUtils.data(" NEW SENSOR  发送消息次数 "+lastRequestNewSensorNum)
                        lastRequestNewSensorNum+=1
                        if (lastRequestNewSensorNum < 5){
                            lastRequestNewSensorTime = Date().time
                            MyLiveEventBus.get<Boolean>("cgmNewSensor").post(true)
                        }
                    }
                }
                // The new-sensor notice (code 8) repeats at most every 15 minutes (900 s) and only
                // for negative event data.
                if (lastAdvertiseTime - lastNewSenorNotifyTime > 15 * 60 && cgmHistory.eventData != null) {
                    if (cgmHistory.eventData!! < 0) {
                        val time = dateHourMinute(cgmHistory.deviceTime)
                        lastNewSenorNotifyTime = lastAdvertiseTime
                        notify?.invoke(time.toString(), 8)
                    }
                }
            } else {
                isNewSensorAd = false
            }
            if (!isNewSensor(cgmHistory)) {
                if (isMainDevice()) {
                    // Main device only: if the transmitter clock is more than 60 s from the phone,
                    // the phone time is written at most once per 60 s, and this advert ends here
                    // without updating glucose or syncing.
                    if (abs(broadcast.datetime - lastAdvertiseTime) > 60) {
                        // errTimeNum counts adverts repeating the same device time. Ten in a row
                        // trigger executeOperation(…, 1) on the default model's MAC and reset the
                        // count.
                        if (broadcast.datetime == lastDeviceTime) {
                            errTimeNum+=1
                        } else {
                            errTimeNum = 0
                        }
                        LogUtils.eAiDex("errTimeNum " + errTimeNum)
                        if (errTimeNum >= 10) {
                            LogUtils.eAiDex("=================")
                            LogUtils.eAiDex("=====系统重启=====")
                            LogUtils.eAiDex("=================")
                            val model:CgmModel? = TransmitterManager.instance().getDefaultModel()
                            AidexBle.getInstance(CgmsApplication.instance).executeOperation(model?.entity?.deviceMac,1)
                            errTimeNum = 0
                        } else {
                            if (lastAdvertiseTime - lastDevicUpdateTime > 60) {
                                LogUtils.eAiDex("修改时间")
                                controller.datetime = lastAdvertiseTime
                                lastDevicUpdateTime = lastAdvertiseTime
                            }
                        }
                        lastDeviceTime = broadcast.datetime
                        return
                    } else {
                        errTimeNum = 0
                    }
                } else {
                    // Other devices cannot set the clock. They get notify code 1001 at most once
                    // per hour and processing continues.
                    if (abs(broadcast.datetime - lastAdvertiseTime) > 60) {
                        if (lastTipDeviceTimeError != 0L && lastAdvertiseTime - lastTipDeviceTimeError <= 60*60){
                        }else{
                            notify?.invoke(dateHourMinute(Date())!!, 1001)
                            lastTipDeviceTimeError = lastAdvertiseTime
                        }
                    }
                }
            }
            state = broadcast.state
            expired = (cgmHistory.eventType == 6)
            // Shown glucose is null during an insertion failure, after expiry, or when the
            // broadcast value is negative. glucoseOrgin keeps this uncalibrated value.
            glucose = if ((Constant.sensorInsetError ||Constant.sensorInsetErrorSuper || expired || broadcast.glucose < 0)) {
                null
            } else {
                broadcast.glucose
            }
            glucoseOrgin = glucose
            LogUtils.data("存在校准系数 calerateEntity " + calerateEntity)
            if (calerateEntity != null
                    && cgmHistory.getSensorIndex() == calerateEntity!!.sensorIndex
                    && getDeviceID().equals(calerateEntity!!.deviceId)
            ) {
                // Live readings after indexBeforeCal get the same (glucose + calOffset) *
                // calFactor correction as stored history.
                if (cgmHistory.getEventIndex() > calerateEntity!!.indexBeforeCal
                ) {
                    val calOffset =
                        calerateEntity!!.calOffset
                    LogUtils.data("存在校准系数 calOffset : " + calOffset + " calFactor : " + calerateEntity!!.calFactor + " ,eventData " + cgmHistory.getEventData())
                    val eventData2 = if (glucose == null) null else (glucose!! + calerateEntity!!.calOffset) * calerateEntity!!.calFactor
                    glucose = eventData2
                    LogUtils.data("校准结果 eventData2 ： " + eventData2 + " ,index " + cgmHistory.getEventIndex())
                }
            }
            glucoseLevel = glucoseLevel(glucose)

            // Set from the advert only when a glucose value is present.
            if (glucose != null && lastHistoryDatetime != cgmHistory.deviceTime) {
                lastHistoryDatetime = cgmHistory.deviceTime
            }
            com.blankj.utilcode.util.LogUtils.d("设置当前血糖广播 "+lastHistoryDatetime)
            targetSensorIndex = cgmHistory.sensorIndex
            LogUtils.data("sensorIndex : $targetSensorIndex  nextEventIndex $nextEventIndex nextFullEventIndex $nextFullEventIndex")

            // Sensor index 0 stops processing before indexes are compared or synced.
            if (targetSensorIndex == 0 ) { //new sensor
                return
            } else {
                targetEventIndex = cgmHistory.eventIndex
                //升级记录要求设置传感器序号，且广播与保存的传感器序号都为2时，按新传感器处理
                var lastInfo: DeviceUpdateRecord? = RecordManager.getRecordBox().query().orderDesc(DeviceUpdateRecord_.id).build().findFirst()
                // True only when the latest update record has ota1 and ota2 equal to 1, still asks
                // for the sensor index to be set, and both advertised and stored sensor index are
                // 2. It is cleared below after the first reset, so it forces one reset only.
                var beOTAIn2:Boolean = if (null!=lastInfo&&lastInfo.ota1==1&&lastInfo.ota2==1&&lastInfo.needSetSensorIndex&&targetSensorIndex==2&&entity.sensorIndex==2)true else false
                // A new sensor is assumed when the sensor index changes, when the advertised index
                // is behind what was already stored, or when beOTAIn2 holds. Example: stored
                // eventIndex 500 gives nextEventIndex 501; an advert at index 300 gives 301 < 501,
                // so both next indexes reset to 1.
                if (!(targetSensorIndex==entity.sensorIndex && targetEventIndex + 1 >= nextEventIndex&&!beOTAIn2)) {//新传感器
                    if (null!=lastInfo&&lastInfo.needSetSensorIndex){
                        lastInfo.needSetSensorIndex = false
                        RecordManager.getRecordBox().put(lastInfo)
                    }
                    LogUtils.data("新传感器 targetEventIndex " + targetEventIndex + " nextEventIndex" + nextEventIndex)
                    nextEventIndex = 1
                    nextFullEventIndex = 1
                    lastRequestNewSensorTime = 0
                    lastRequestNewSensorNum = 0
                    Constant.sensorInsetErrorSuper = false
                    Constant.sensorInsetError = false
                    updateSensorStatus(false)
                } else {
                    LogUtils.data("entity index " + entity.eventIndex)
                    nextEventIndex = entity.eventIndex + 1
                    nextFullEventIndex = entity.fullEventIndex + 1
                }
            }
            if (!isNewSensor(cgmHistory)) { //页面不处于new sensor
            LogUtils.data("不是新旧传感器页面，同步数据")
            // When the advert is exactly the next record it is stored directly, except type 30,
            // which starts a brief-history fetch, and type 4, which is not stored. When the device
            // is further ahead, paging starts at nextEventIndex.
            if (targetEventIndex == nextEventIndex) {
                if (cgmHistory.eventType == 30) {
                    CgmsApplication.isCgmPairing = false
                    LogUtils.data("开始获取简要数据 HOLDER expired " + expired + " targetIndex " + targetEventIndex + " nextEventIndex " + nextEventIndex )
                    controller.getHistories(nextEventIndex)
                    return
                } else if (cgmHistory.eventType != 4) {
                    saveHistories(listOf(cgmHistory))
                }
            } else if (targetEventIndex > nextEventIndex) {
                // Fetch paths return, so the advert is not passed to BroadCastManager.
                CgmsApplication.isCgmPairing = false
                LogUtils.data("开始获取简要数据2 expired " + expired + " targetIndex " + targetEventIndex + " nextEventIndex " + nextEventIndex)
                controller.getHistories(nextEventIndex)
                return
            }
            // Inside the 22 min to 4 h window after sensor start (errorSensorTimeRange), full
            // records are pulled after 6 new records instead of 40, so errorInsertError sees raw
            // data sooner.
            val historyDuration: Int = if (errorSensorTimeRange()) {
                6
            } else {
                40
            }
            // Full (raw) history is fetched once the device index is historyDuration records ahead
            // of nextFullEventIndex, or at once when expired and any full record is missing.
            // Example: nextFullEventIndex 100 with duration 40 waits up to index 139 and fetches
            // at 140; with duration 6 it fetches at 106.
            if (targetEventIndex < historyDuration + nextFullEventIndex && (targetEventIndex < nextFullEventIndex || !expired)) {
                if (expired) {
                    nextHistoryTime = lastAdvertiseTime + 5 * 60
                } else if (cgmHistory.deviceTime.time / 1000 + 5 * 60 - Date().time / 1000 > 10) {
                    // The next reading is expected 5 minutes after this one. It is set only when
                    // that is more than 10 s ahead; when expired it is 5 minutes after the advert.
                    nextHistoryTime = cgmHistory.deviceTime.time / 1000 + 5 * 60
                }
            } else {
                controller.getFullHistories(nextFullEventIndex)
                LogUtils.data("开始获取原始数据 expired " + expired + " targetIndex " + targetEventIndex + " nextFullIndex " + nextFullEventIndex)
            }
        }
            // Reached only when no earlier return fired. A null glucose is passed on as -1.
            BroadCastManager.getInstance().dataReceivedFromTransmitter(context, broadcast,glucose?:-1f)

    }
    }

    //同步简要数据
    fun saveHistoriesAndContinueSync(data: ByteArray) {
        val cgmHistories: List<CgmHistoryEntity> = CgmParser.getHistories(data)
        if (cgmHistories.isEmpty()) return
        LogUtils.debug("[收到简要数据] -- " + cgmHistories)
        for (cgmHistory in cgmHistories) {
            // Records from the device are tagged with the sensor index from the latest advert.
            cgmHistory.sensorIndex = targetSensorIndex
        }
        // Pages whose first index is not nextEventIndex are dropped and no further request is
        // sent. Sync continues only page by page in order.
        if (cgmHistories.first().eventIndex == nextEventIndex) {
            saveHistories(cgmHistories)
            // Keep paging brief records while the device is ahead. Then refresh the trend with
            // alerts and switch to full records if those lag, else disconnect.
            if (targetEventIndex >= nextEventIndex) {
                LogUtils.data("开始获取简要数据3 expired " + expired + " targetIndex " + targetEventIndex + " nextEventIndex " + nextEventIndex)
                controller.getHistories(nextEventIndex)
            } else if (targetEventIndex >= nextFullEventIndex) {
                if (lastHistoryDatetime != null) {
                    updateGlucoseTrend(lastHistoryDatetime!!)
                }
                LogUtils.data("开始获取原始数据 expired " + expired + " targetIndex " + targetEventIndex + " nextFullIndex " + nextFullEventIndex)
                controller.getFullHistories(nextFullEventIndex)
            } else {
                LogUtils.data("获取血糖数据断开连接")
                controller.disconnect()
            }
        }
    }

    //同步原始数据
    fun saveFullHistoriesAndContinueSync(data: ByteArray) {
        val history: MutableList<CgmHistoryEntity> = CgmParser.getFullHistories(data)
        if (history.isEmpty()) return
        LogUtils.debug("[收到原始数据 数目 " + history.size+ " - ] - 头 " + history.firstOrNull()+ " - 尾 " + history.lastOrNull())
        for (cgmHistory in history) {
            cgmHistory.sensorIndex = targetSensorIndex
        }
        // Same ordering rule as brief records; it disconnects once full records reach
        // targetEventIndex.
        if (history.first().getEventIndex() == nextFullEventIndex) {
            saveFullHistories(history)
            if (targetEventIndex >= nextFullEventIndex) {
                controller.getFullHistories(nextFullEventIndex)
            } else {
                LogUtils.data("同步原始数据到最新，断开连接")
                controller.disconnect()
            }
        }
    }

    fun saveHistoriesSimple(data: ByteArray) {
        val cgmHistories: List<CgmHistoryEntity> = CgmParser.getHistories(data)
        if (cgmHistories.isEmpty()) return
        val first: CgmHistoryEntity = cgmHistories[0]
        LogUtils.error("配对获取历史 " + first)
        CgmsApplication.isCgmPairing = false
        entity.sensorStartTime = first.deviceTime
        transmitterBox.put(entity)
    }
    fun updateCalibrateGlucose(eventHistory: CgmHistoryEntity) {
        LogUtils.error("calerateEntity " + calerateEntity)
        if (calerateEntity != null
                && eventHistory.getSensorIndex() == calerateEntity!!.sensorIndex
                && getDeviceID().equals(calerateEntity!!.deviceId)
        ) {
            // Only readings after indexBeforeCal on the same sensor and device are calibrated
            // here.
            if (eventHistory.getEventIndex() > calerateEntity!!.indexBeforeCal
            ) {
               LogUtils.data("当前校准参数 " + calerateEntity + " ,eventData index " + eventHistory.getEventIndex() + ", eventData: " + eventHistory.getEventData())
                // indexAfterCal 0 means the calibration has not yet met a reading after it. Types
                // 0 and 9 close it without new factors; types 7 and 8 compute factor and offset
                // from this reading and the reference value.
                if (calerateEntity!!.indexAfterCal == 0) {
                    val calerateEntityBox = CgmsApplication.boxStore.boxFor(CalerateEntity::class.java)
                    when (eventHistory.getEventType()) {
                        0, 9 -> {
                            calerateEntity!!.indexAfterCal = calerateEntity!!.indexBeforeCal
                            calerateEntityBox.put(calerateEntity)
                        }
                        7, 8 -> {
                            calerateEntity!!.indexAfterCal = eventHistory.getEventIndex()
                            val t =
                                CalibrateManager.calCalibrate(eventHistory.getEventData()!!, calerateEntity!!.referenceGlucose)
                            LogUtils.data("更新校准参数 $t")
                            if (t.size == 2) {
                                calerateEntity!!.calFactor = t[0]
                                calerateEntity!!.calOffset = t[1]
                                LogUtils.data("更新校准参数 calFactor：" + calerateEntity!!.calFactor + " ,caloffset:" + calerateEntity!!.calOffset )
                            }
                            calerateEntityBox.put(calerateEntity)
                            //更新到后台
                            calerateEntity!!.recordIndex = null
                            // The row is stored before recordIndex is cleared. The upload then
                            // goes out with recordIndex null and the current user.
                            calerateEntity!!.authorizationId = UserInfoManager.instance().userId
                            CalibrateManager.updateCalibrate(calerateEntity)
                        }
                        else -> {}
                    }
                }
                // Example: offset 0.5, factor 1.1, reading 6.0 gives (6.0 + 0.5) * 1.1 = 7.15. A
                // null reading stays null.
                val eventData2 = if (eventHistory.getEventData() == null) null else (eventHistory.getEventData()!!+ calerateEntity!!.calOffset) * calerateEntity!!.calFactor
                eventHistory.setEventData(eventData2)
                LogUtils.data("校准结果 eventData ： " + eventHistory.getEventData())
                eventHistory.setCalFactor(calerateEntity!!.calFactor)
                eventHistory.setCalOffset(calerateEntity!!.calOffset)
            }
        }
    }

    private fun saveHistories(cgmHistories: List<CgmHistoryEntity>) {
        LogUtils.data("保存数据 大小: " + cgmHistories.size + " 首: " + cgmHistories.firstOrNull() + " \n尾:" + cgmHistories.lastOrNull())
        // The entity's indexes change in memory only; this method does not put entity.
        entity.sensorIndex = cgmHistories.last().sensorIndex
        entity.eventIndex = cgmHistories.last().eventIndex

        nextEventIndex = entity.eventIndex + 1
        // Runs asynchronously. Upload happens only when the transaction succeeds and a user is
        // logged in.
        CgmsApplication.boxStore.runInTxAsync({
            val deviceId = TransmitterManager.instance().getDefaultModel()?.getDeviceID()?: ""
            LogUtils.data("saveHistories deviceId:" + deviceId)
            // With no default model id, nothing in this batch is stored and no upload follows.
            if (deviceId.isEmpty()) {
                LogUtils.xLog("异常", " 数据保存失败 sn" + TransmitterManager.instance().getDefaultModel()?.entity?.deviceSn + " deviceId " + deviceId + " 为空 可能存在未解配的发射器")
                return@runInTxAsync
            }
            val curSecondsTime = Date().time / 1000
            var findFirst: CgmHistoryEntity?

            val historyList = ArrayList<CgmHistoryEntity>()
            // A record counts as already stored when sensor index, event index, device time,
            // device id and user all match. Such records are skipped, not updated.
            for (value in cgmHistories) {
                //根据血糖索引 + 硬件设备 + 用户id查询是否存在数据
                findFirst = cgmHistoryBox.query()
                        .equal(CgmHistoryEntity_.sensorIndex, value.sensorIndex.toLong())
                        .equal(CgmHistoryEntity_.eventIndex, value.eventIndex.toLong())
                        .equal(CgmHistoryEntity_.deviceTime, value.deviceTime.time)
                        .equal(CgmHistoryEntity_.deviceId, this.entity!!.id?:"")
                        .equal(CgmHistoryEntity_.authorizationId, UserInfoManager.instance().userId)
                        .orderDesc(CgmHistoryEntity_.idx)
                        .build()
                        .findFirst()
                if (findFirst != null) {
                    // 数据库存在数据，不需要在保存
                    LogUtils.debug("History exist,need not update")
                    continue
                }

                //原始血糖值保存下来
                value.setEventDataOrgin(value.getEventData())
                // The raw value is kept in eventDataOrgin on the line above before calibration
                // overwrites eventData.
                updateCalibrateGlucose(value)

                val time = dateHourMinute(value.deviceTime)
                when (value.eventType) {
                    // Event type 5 sends notify code 7 only when the record is under 30 minutes
                    // old.
                    5 -> if (curSecondsTime - value.deviceTime.time / 1000 < 30 * 60) {
                        notify?.invoke(time.toString(), 7)
                    }
                    7, 8 -> // 传感器故障即 植入故障，不需要推送消息，只在数据列表中展示
                        if (!Constant.sensorInsetError &&!Constant.sensorInsetErrorSuper){
                            if (value.isHighOrLowGlucose) {
                                //推送是否开启的时候，要限制高血糖，低血糖的频率，同时要控制数据库已有记录，避免重启丢失通知
                                findFirst = cgmHistoryBox.query()
                                        .equal(CgmHistoryEntity_.sensorIndex, this.entity.sensorIndex.toLong())
                                        .equal(CgmHistoryEntity_.deviceId, this.entity.id?:"")
                                        .equal(CgmHistoryEntity_.authorizationId, UserInfoManager.instance().userId)
                                        .apply {
                                            // The stored warning searched for follows
                                            // highOrLowGlucoseType: type 2 matches eventWarning 1,
                                            // type 1 matches 2, type 3 matches 3.
                                            when(value.highOrLowGlucoseType){
                                                2 -> equal(CgmHistoryEntity_.eventWarning, 1L)
                                                1 -> equal(CgmHistoryEntity_.eventWarning, 2L)
                                                3 -> equal(CgmHistoryEntity_.eventWarning, 3L)
                                            }
                                        }
                                        .orderDesc(CgmHistoryEntity_.idx)
                                        .build()
                                        .findFirst()
                                val glucose = value.eventData?:0f
                                // Readings above 3.0 use notice_frequency (default 2, 30 min).
                                // Lower ones use urgent_notice_frequency (default 0, 5 min).
                                val frequency = calculateFrequency(
                                    if (glucose > 3.0f) MMKV.defaultMMKV().decodeInt("notice_frequency",2) else MMKV.defaultMMKV().decodeInt("urgent_notice_frequency",0)
                                )
                                if (findFirst != null) {
                                    // lastAlertDeviceTime is 0 after a restart and is seeded from
                                    // the stored record so the in-memory check does not pass by
                                    // default.
                                    if (0L == lastAlertDeviceTime) { //如果刚好重启，修正lastAlertDeviceTime
                                        lastAlertDeviceTime = findFirst.deviceTime.time
                                    }
                                    LogUtils.data("数据保存 frequency" + frequency / 60 + "分钟")
                                    LogUtils.data("数据保存 数据时间" + dateAndTime(value.deviceTime.time))
                                    LogUtils.data("数据保存 lastAlertDeviceTime" + dateAndTime(lastAlertDeviceTime))
                                    LogUtils.data("数据保存 findFirst.deviceTime.time" + dateAndTime(findFirst.deviceTime.time))
                                    LogUtils.data("数据保存 与内存时间差距 " + abs(value.deviceTime.time - lastAlertDeviceTime) / 1000 / 60)
                                    LogUtils.data("数据保存 与数据库时间差距 " + abs(value.deviceTime.time - findFirst.deviceTime.time) / 1000 / 60)
                                    // A warning is marked only when the reading is at least one
                                    // frequency interval past both the last alert in memory and
                                    // the last stored record with the same warning. This keeps the
                                    // limit across restarts.
                                    if (abs(value.deviceTime.time - lastAlertDeviceTime) / 1000 >= frequency && abs(value.deviceTime.time - findFirst.deviceTime.time) / 1000 >= frequency) {
                                        value.updateEventWarning()
                                        LogUtils.data("数据保存 Update eventWarning to " + value.eventWarning)
                                        lastAlertDeviceTime = value.deviceTime.time
                                    }
                                } else {
                                    if (abs(value.deviceTime.time - lastAlertDeviceTime) / 1000 >= frequency) {
                                        value.updateEventWarning()
                                        LogUtils.data("数据保存  无数据库 数据时间" + dateAndTime(value.deviceTime.time))
                                        LogUtils.data("Update eventWarning to " + value.eventWarning)
                                        lastAlertDeviceTime = value.deviceTime.time
                                    }
                                }
                            } else {
                                LogUtils.data("Glucose Normal")
                            }
                            //频率过滤
                            if (curSecondsTime - value.deviceTime.time / 1000 <= calculateFrequency(MMKV.defaultMMKV().decodeInt("notice_frequency",2))) {
                                // Reached only when the reading's device time is within the
                                // notice_frequency interval of now (30 min by default), so
                                // backfilled history does not raise these alerts. Codes 1, 2 and 3
                                // are high, low and urgent low.
                                if (value.eventWarning == 1 && highNoticeEnable()) {  //高血糖
                                    notify?.invoke(time.toString(), 1)
                                }
                                if (value.eventWarning == 2 && MMKV.defaultMMKV().decodeBool("low_notice_enable",true)) {  //低血糖
                                    notify?.invoke(time.toString(), 2)
                                }
                                if (value.eventWarning == 3 && MMKV.defaultMMKV().decodeBool("urgent_notice_enable",true)) {  //紧急低血糖
                                    notify?.invoke(time.toString(), 3)
                                }
                            }
                        }else{
                            value.eventWarning = -1 //传感器故障
                        }
                    // Types 10 and 11 are always stored with eventWarning -1.
                    10, 11 -> value.eventWarning = -1
                    else -> {}
                }
                // The UUID is built while deviceId holds the default model's id; only afterwards
                // is it replaced by this model's id. Keep this order.
                value.deviceId = TransmitterManager.instance().getDefaultModel()?.getDeviceID()
                value.updateRecordUUID()
                value.deviceId = getDeviceID()
                value.authorizationId = UserInfoManager.instance().userId
                LogUtils.data("数据库未存在血糖数据记录保存 history :" + value )
                com.blankj.utilcode.util.LogUtils.e("数据库未存在血糖数据记录保存 history :" + value )
                historyList.add(value)
            }
            cgmHistoryBox.put(historyList)
        }) { _, error: Throwable? ->
            if(error==null&&UserInfoManager.instance().isLogin())  RxLifeScope().launch{ saveHistoriesSync(cgmHistories,this@CgmModel) }
            error?.let {
                LogUtils.data("保存数据出错: " + it.stackTraceToString())
            }
        }
    }

    private fun highNoticeEnable(): Boolean {
        return  MMKV.defaultMMKV().decodeBool("high_notice_enable",true)
    }

    internal suspend fun checkSensorError( ) {
        com.blankj.utilcode.util.LogUtils.d("查询传感器故障")
        LogUtils.eAiDex("查询传感器故障 ")
        withContext(Dispatchers.IO) {
            // Runs only before the persistent failure flag is set and once a start record is
            // known. Faults are counted only after that record's device time.
            if (!Constant.sensorInsetErrorSuper&& sensorStartIndex != null) {
                if (sensorStart4HourLast()) {
                    val cgmErrorCheck = getHistoryLast()
                    val cgmHistoryList = cgmHistoryBox.query()
                            .equal(CgmHistoryEntity_.sensorIndex, sensorStartIndex!!.toLong())
                            .equal(CgmHistoryEntity_.deviceId, getDeviceID()?:"")
                            .equal(CgmHistoryEntity_.eventType, 5L)
                            .equal(CgmHistoryEntity_.authorizationId, UserInfoManager.instance().userId)
                            .greater(CgmHistoryEntity_.deviceTime, cgmErrorCheck?.deviceTime?.time?:0)
                            .orderDesc(CgmHistoryEntity_.idx)
                            .build()
                            .find()

                    LogUtils.data("查询传感器故障 故障次数: " + cgmHistoryList.size)
                    LogUtils.data("查询传感器故障次数 故障数据\n " + cgmHistoryList.joinToString("\n"))
                    if (cgmHistoryList.size >= 4) {
                        var i = 0
                        for (history in cgmHistoryList) {
                            // The list is newest first, so cgmHistoryList[i - 3] is three faults
                            // newer than history. Four type 5 faults within 2 hours mark the
                            // sensor as failed.
                            if (i >= 3) {
                                //计算与前第三条故障的时间差是否在2小时内
                                if (cgmHistoryList[i - 3].deviceTime.time - history.deviceTime.time <= 2 * 60 * 60 * 1000){
                                    updateSensorStatus(true)
                                    isNeedTipInsertErrorDialog = true
                                    LogUtils.data("传感器故障")
                                }
                            }
                            i++
                        }
                    }
                } else {
                    LogUtils.data("查询传感器故障 时间在4小时候内")
                }
            }
        }
    }

    private fun in10Days(history: CgmHistoryEntity): Boolean {
        // 864,000 s is 10 days. sensorStartTime must be set before calling.
        return (history.deviceTime.time - sensorStartTime!!.time) / 1000 < 864_000L
    }
    suspend fun getHistoryLast(): CgmHistoryEntity? {
        return withContext(Dispatchers.IO) {
           // The type-agnostic record with event index 1 for the current sensor, device and user
           // marks sensor start. If there are several, the newest wins.
           cgmHistoryBox.query()
                    .equal(CgmHistoryEntity_.eventIndex, 1L)
                    .and()
                    .equal(CgmHistoryEntity_.sensorIndex, this@CgmModel.entity.sensorIndex.toLong())
                    .equal(CgmHistoryEntity_.deviceId, getDeviceID()?:"")
                    .equal(CgmHistoryEntity_.authorizationId, UserInfoManager.instance().userId)
                    .orderDesc(CgmHistoryEntity_.deviceTime)
                    .build()
                    .findFirst()
        }
    }

    private fun errorInsertError() {
        sensorStartTime?: let {
            LogUtils.eAiDex("获取的sensor start time是空的")
            return
        }
        Constant.sensorInsetError = false
        LogUtils.data("植入故障 sensorStartTime: $sensorStartTime")
        LogUtils.data("植入故障 UserInfoManager.instance().getUserId(): " + UserInfoManager.instance().userId)
        LogUtils.data("植入故障 getDeviceID(): " + getDeviceID() + getDeviceID())
        LogUtils.data("植入故障 targetSensorIndex:  $targetSensorIndex")
        // Type 12 records with rawData2 above 300, between 22 minutes and 4 hours after
        // sensorStartTime, are the candidates for an insertion failure.
        val noticeErrors = cgmHistoryBox.query()
                .equal(CgmHistoryEntity_.authorizationId, UserInfoManager.instance().userId)
                .and()
                .equal(CgmHistoryEntity_.deviceId, getDeviceID()?:"")
                .and()
                .equal(CgmHistoryEntity_.sensorIndex, targetSensorIndex.toLong())
                .and()
                .equal(CgmHistoryEntity_.eventType, 12L)
                .between(CgmHistoryEntity_.deviceTime, sensorStartTime!!.time + 22 * 60 * 1000, sensorStartTime!!.time + 4 * 60 * 60 * 1000)
                .notNull(CgmHistoryEntity_.rawData2)
                .greater(CgmHistoryEntity_.rawData2, 300)
                .order(CgmHistoryEntity_.eventIndex)
                .build()
                .find()


        if (noticeErrors.isNotEmpty()) {
            for (noticeError in noticeErrors) {
                // Window is 15 minutes each side of the candidate, clipped to the same 22 min to 4
                // h range. Example: a candidate 30 min after start gives 22 min to 45 min.
                val histories = cgmHistoryBox.query()
                    .equal(CgmHistoryEntity_.authorizationId, UserInfoManager.instance().userId)
                    .equal(CgmHistoryEntity_.deviceId, getDeviceID()?:"")
                    .equal(CgmHistoryEntity_.sensorIndex, targetSensorIndex.toLong())
                    .between(
                        CgmHistoryEntity_.eventType,
                        7L,
                        9L
                    )
                    .notNull(CgmHistoryEntity_.rawData5)
                    .less(CgmHistoryEntity_.rawData5, 3)
                    .notNull(CgmHistoryEntity_.rawData6)
                    .less(CgmHistoryEntity_.rawData6, 3)
                    .notNull(CgmHistoryEntity_.rawData7)
                    .less(CgmHistoryEntity_.rawData7, 3)
                    .notNull(CgmHistoryEntity_.rawData8)
                    .less(CgmHistoryEntity_.rawData8, 3)
                    .notNull(CgmHistoryEntity_.rawData9)
                    .less(CgmHistoryEntity_.rawData9, 3)
                    .between(
                        CgmHistoryEntity_.deviceTime,
                        if (noticeError.deviceTime.time - 15 * 60 * 1000 < sensorStartTime!!.time + 22 * 60 * 1000) sensorStartTime!!.time + 22 * 60 * 1000 else (noticeError.deviceTime.time - 15 * 60 * 1000),
                        if (noticeError.deviceTime.time + 15 * 60 * 1000 > sensorStartTime!!.time + 4 * 60 * 60 * 1000) sensorStartTime!!.time + 4 * 60 * 60 * 1000 else noticeError.deviceTime.time + 15 * 60 * 1000
                    )
                    .order(CgmHistoryEntity_.deviceTime)
                    .build()
                    .find()
                // When the failure is raised, it sets both flags, persists it, sends notify code
                // 10 and stops checking.
                if (histories.isNotEmpty() && histories.size > 1) {
                    var history = histories[0]
                    for (cgmHistory in histories.drop(1)) {
                        if (cgmHistory.deviceTime.time - history.deviceTime.time < 6 * 60 * 1000) {
                            val time = dateHourMinute(Date())
                            LogUtils.xLog("异常", "植入故障 触发传感器植入失败 " + histories.joinToString("\n"))
                            com.blankj.utilcode.util.LogUtils.e("植入故障")
                            Constant.sensorInsetError = true
                            updateSensorStatus(true)
                            notify?.invoke(time.toString(), 10)
                            return
                        }
                        history = cgmHistory
                    }
                }
            }
        }
    }

    fun errorSensorTimeRange(): Boolean {
        LogUtils.data("${sensorStartTime}  recentAdv ${recentAdv?.getDatetime()}")
        // True while the advertised device time is 1320 to 14,400 s (22 min to 4 h) after
        // sensorStartTime.
        return if (sensorStartTime == null || recentAdv == null) {
            false
        } else recentAdv!!.getDatetime() - sensorStartTime!!.time / 1000 >= 1320 && recentAdv!!.getDatetime() - sensorStartTime!!.time / 1000 <= 14_400
    }

    suspend fun sensorStart4HourLast():Boolean {
        val id = entity.id
        if (id != null){
            LogUtils.data("sensorStart4HourLast，更新START UP 时间")
            LogUtils.data("initSensorStartTime: ")
            initSensorStartTime(id)
        }
        LogUtils.data("deviceID ${entity.id} targetSensorIndex $targetSensorIndex ,sensorStartTime  ${sensorStartTime}  recentAdv ${recentAdv?.getDatetime()}")
        // Re-reads sensorStartTime from the database first. True from 4 hours (14,400 s) after
        // start.
        return sensorStartTime != null && recentAdv != null && (recentAdv!!.getDatetime()-sensorStartTime!!.time/1000 >= 14_400)
    }

    private fun saveFullHistories(cgmHistories: List<CgmHistoryEntity>) {
        //记录index
        val fullEventIndex = entity.fullEventIndex
        // The previous value is kept so a failed transaction can roll back nextFullEventIndex and
        // entity.fullEventIndex.
        entity.fullEventIndex = cgmHistories.last().eventIndex
        nextFullEventIndex = entity.fullEventIndex + 1
        CgmsApplication.boxStore.runInTxAsync({
            var findFirst: CgmHistoryEntity?
            val historyList = ArrayList<CgmHistoryEntity>()
            for (value in cgmHistories) {
                findFirst = cgmHistoryBox.query()
                        .equal(CgmHistoryEntity_.sensorIndex, value.sensorIndex.toLong())
                        .equal(CgmHistoryEntity_.eventIndex, value.eventIndex.toLong())
                        .equal(CgmHistoryEntity_.deviceTime, value.deviceTime)
                        .equal(CgmHistoryEntity_.deviceId, TransmitterManager.instance().getDefaultModel()?.getDeviceID()?:"")
                        .equal(CgmHistoryEntity_.authorizationId, UserInfoManager.instance().userId)
                        .orderDesc(CgmHistoryEntity_.idx)
                        .build()
                        .findFirst()
                value.setDataStatus(1)
                // An existing row keeps its id, idx, recordIndex, stored eventData and warning, so
                // put overwrites that row instead of adding one and calibration is not applied
                // twice. New rows are calibrated here.
                if (findFirst != null) {
                    value.recordIndex = findFirst.recordIndex
                    value.id = findFirst.id
                    value.setEventData(findFirst.getEventData())
                    value.idx = findFirst.idx
                    value.eventWarning = findFirst.eventWarning
                    com.blankj.utilcode.util.LogUtils.e("原始数据设置eventWarning " + findFirst.eventWarning)
                }else{
                    updateCalibrateGlucose(value)
                }
                value.deviceId = TransmitterManager.instance().getDefaultModel()?.getDeviceID()
                value.updateRecordUUID()
                value.deviceId = getDeviceID()
                value.authorizationId = UserInfoManager.instance().userId
                historyList.add(value)
            }
            cgmHistoryBox.put(historyList)
            LogUtils.xLog("数据库", "save full history :" + historyList.size + "头  "+ historyList.firstOrNull()+ "  尾 " + historyList.lastOrNull() )
        }) { _, error: Throwable? ->
            if (error ==null &&UserInfoManager.instance().isLogin() ){
                // The entity and its indexes are persisted only after a successful save while
                // logged in. The insertion check then runs unless the failure flag is already set.
                transmitterBox.put(entity)
                LogUtils.data("errorSensorTimeRange ,"+errorSensorTimeRange())
                if (!Constant.sensorInsetErrorSuper) {
                    errorInsertError()
                }
            }else if (error != null){ //出现错误 原始保存错误 及时干预
                nextFullEventIndex = fullEventIndex
                entity.fullEventIndex = fullEventIndex
            }
        }
    }

    enum class GlucoseLevel {
        LOW, NORMAL, HIGH
    }

    enum class GlucoseTrend {
        SUPER_FAST_DOWN, FAST_DOWN, DOWN, STEADY, UP, FAST_UP, SUPER_FAST_UP
    }

    /**
     * Uses ThresholdManager's values, not the entity thresholds given to the controller. A value
     * equal to a threshold is NORMAL.
     */
    private fun glucoseLevel(glucose: Float?): GlucoseLevel? {
        return if (glucose == null) {
            null
        } else if (glucose > ThresholdManager.hyperThreshold) {
            GlucoseLevel.HIGH
        } else if (glucose < ThresholdManager.hypoThreshold) {
            GlucoseLevel.LOW
        } else {
            GlucoseLevel.NORMAL
        }
    }

    internal fun updateGlucoseTrend(dateTime: Date, isNeedToast: Boolean = true) {
        CgmsApplication.boxStore.runInTxAsync({
            // Slots not filled stay 0, which is below GLUCOSE_LOWER, so any gap among the last
            // five slots makes the trend null.
            val recentHistories = FloatArray(5)
            var isEventCalibration = false
            for (history in cgmHistoryBox.query()
                    .equal(CgmHistoryEntity_.authorizationId, UserInfoManager.instance().userId)
                    .equal(CgmHistoryEntity_.type, 0L)
                    .equal(CgmHistoryEntity_.deviceId, entity.id?:"")
                    .orderDesc(CgmHistoryEntity_.deviceTime)
                    .build()
                    .find(0, 50)) {
                // Only types 7, 8 and 14 not marked eventWarning -1 count. Other records do not
                // occupy a slot.
                if((history.eventType == 14 || history.eventType == 7 || history.eventType == 8) && history.eventWarning!=-1){ //筛选正常血糖值
                    // Slot number is the age relative to dateTime in 5-minute steps, rounded.
                    // Example: 11 min older gives 660 / 300 = 2.2, slot 2. Slot 0 is the newest
                    // reading.
                    val index = ((dateTime.time- history.deviceTime.time).toDouble() / 1000 / 300f).roundToInt()
                    val data = history.eventData?:0f
                    // Records newer than dateTime give negative slots and are skipped. Rows are
                    // sorted newest first, so the first slot of 5 or more ends the scan.
                    if (index < 0) {
                        continue
                    }
                    if (index < 5) {
                        // A type 14 record within the five-slot window suppresses the trend.
                        if (history.eventType == 14) {
                            isEventCalibration = true
                            break
                        }
                        recentHistories[index] = data
                    } else {
                        break
                    }
                }
            }
            LogUtils.data("isEventCalibration:$isEventCalibration")
            val roc: Double?
            if (isEventCalibration) {
                roc = null
            } else {
                var outOfRange = false
                for (lat in 0..4) {
                    val eventData = recentHistories[lat]
                    if (eventData < GLUCOSE_LOWER || eventData > GLUCOSE_UPPER) {
                        outOfRange = true
                        break
                    }
                }
                if (outOfRange) {
                    roc = null
                } else {
                    // Sum of absolute second differences over the five 5-minute slots; 0 for a
                    // straight line, larger the more the readings bend.
                    val curvature = abs(recentHistories[0] + recentHistories[2] - recentHistories[1] * 2) +
                            abs(recentHistories[1] + recentHistories[3] - recentHistories[2] * 2) +
                            abs(recentHistories[2] + recentHistories[4] - 2 * recentHistories[3])
                    // Weight for the two most recent differences, positive only while curvature <
                    // 5. Example: curvature 0 gives (1 - e^-1) * 1.5, about 0.948; curvature 5 or
                    // more gives no trend.
                    val decayParam = (1 - exp(curvature / 5 - 1)) * 1.5
                    LogUtils.data("fn:$decayParam")
                    roc = if (decayParam > 0) {
                        // Weighted per-minute slope. For a straight line it equals that slope
                        // whatever decayParam is: readings 8.0, 7.5, 7.0, 6.5, 6.0 give (0.0948 +
                        // 0.0948 + 0.1) / 2.896 = 0.1, which falls in UP (0.06 to 0.11).
                        val rate = ((recentHistories[0] - recentHistories[1]) * decayParam / 5 +
                                (recentHistories[0] - recentHistories[2]) * decayParam / 10 +
                                (recentHistories[0] - recentHistories[3]) / 15) / (1 + 2 * decayParam)
                        LogUtils.data("trend计算:$rate")
                        // A rising or falling rate is dropped when the last 5-minute step points
                        // the other way or is flat, so no arrow contradicts the newest reading.
                        if ((rate > SLOW_UP && (recentHistories[0] - recentHistories[1])/5<= 0)
                            || (rate < SLOW_DOWN && (recentHistories[0] - recentHistories[1])/5>=0)
                        ) {
                            LogUtils.data("trend null:$rate")
                            null
                        } else {
                            rate
                        }
                    } else {
                        null
                    }
                }
            }
            LogUtils.data("roc:$roc")
            glucoseTrend = if (roc == null) {
                null
            } else if (roc > SUPER_FAST_UP) {
                GlucoseTrend.SUPER_FAST_UP
            } else if (FAST_UP < roc && roc <= SUPER_FAST_UP) {
                GlucoseTrend.FAST_UP
            } else if (SLOW_UP < roc && roc <= FAST_UP) {
                GlucoseTrend.UP
            } else if (SLOW_DOWN <= roc && roc <= SLOW_UP) {
                GlucoseTrend.STEADY
            } else if (FAST_DOWN <= roc && roc < SLOW_DOWN) {
                GlucoseTrend.DOWN
            } else if (SUPER_FAST_DOWN <= roc && roc < FAST_DOWN) {
                GlucoseTrend.FAST_DOWN
            } else if (roc < SUPER_FAST_DOWN) {
                GlucoseTrend.SUPER_FAST_DOWN
            } else {
                GlucoseTrend.STEADY
            }
        }) { _, error ->
            if (error == null) {
                BroadcastData.setTrendSlope(glucoseTrend)
                val time = dateHourMinute(dateTime)
                if (isNeedToast) {
                    // With isNeedToast set, readings older than 30 minutes (1800 s) send no trend
                    // alert.
                    if ((Date().time / 1000 - dateTime.time / 1000) > 60 * 30) {
                        return@runInTxAsync // 陈旧数据 不推送
                    }
                }
                if (glucoseTrend == GlucoseTrend.SUPER_FAST_DOWN) {
                    if(MMKV.defaultMMKV().decodeBool("fallAlert", true)){
                        val LAST_FAST_DOWN_TIME = MMKVUtil.decodeLong("LAST_FAST_DOWN_TIME",0)
                        // The last fast-fall alert time is kept in MMKV as device time, so the
                        // notice_frequency limit holds across restarts. The first alert ever is
                        // sent at once.
                        if (LAST_FAST_DOWN_TIME != 0L){
                            if ((dateTime.time  -  LAST_FAST_DOWN_TIME)/1000 >= calculateFrequency(MMKV.defaultMMKV().decodeInt("notice_frequency",2))){
                                notify?.invoke(time.toString(), 4)
                                MMKVUtil.encodeLong("LAST_FAST_DOWN_TIME",dateTime.time)
                            }
                        }else{
                            notify?.invoke(time.toString(), 4)
                            MMKVUtil.encodeLong("LAST_FAST_DOWN_TIME",dateTime.time)
                        }
                    }
                } else if (glucoseTrend == GlucoseTrend.SUPER_FAST_UP) {
                    if (MMKV.defaultMMKV().decodeBool("raiseAlert", true)){
                        val LAST_FAST_UP_TIME = MMKVUtil.decodeLong("LAST_FAST_UP_TIME",0)
                        if (LAST_FAST_UP_TIME != 0L){
                            if ((dateTime.time  -  LAST_FAST_UP_TIME)/1000 >= calculateFrequency(MMKV.defaultMMKV().decodeInt("notice_frequency",2))){
                                notify?.invoke(time.toString(), 5)
                                MMKVUtil.encodeLong("LAST_FAST_UP_TIME",dateTime.time)
                            }
                        }else{
                            notify?.invoke(time.toString(), 5)
                            MMKVUtil.encodeLong("LAST_FAST_UP_TIME",dateTime.time)
                        }
                    }
                }
            }
        }
    }

    /**
     * Settings index to seconds: 0 is 5 min, 1 is 15, 2 is 30, 3 is 45, 4 is 60; any other value
     * falls back to 30 min.
     */
    private fun calculateFrequency(frequency: Int): Long {
        return  when(frequency ){
            0->5*60
            1->15*60
            2->30*60
            3->45*60
            4->60*60
            else->30* 60
        }.toLong()
    }

    fun updateNotification() {
        notifyNotification?.invoke()
    }

    fun messageLoss(context: Context) {
        if(MMKV.defaultMMKV().decodeBool("lossAlert", true)){
            val time = dateHourMinute(Date())
            notify?.invoke(time.toString(), 6)
        }
    }

    override fun toString(): String {
        return "CgmModel(entity=$entity, controller=$controller, fullSensorIndex=$fullSensorIndex" +
                ", sensorStartTime=$sensorStartTime, sensorStartIndex=$sensorStartIndex" +
                ", calerateEntity=$calerateEntity, targetSensorIndex=$targetSensorIndex" +
                ", targetEventIndex=$targetEventIndex, nextEventIndex=$nextEventIndex" +
                ", nextFullEventIndex=$nextFullEventIndex, isNeedTipInsertErrorDialog=" +
                "$isNeedTipInsertErrorDialog, recentAdv=$recentAdv, isNewSensorAd=$isNewSensorAd" +
                ", lastAdvertiseTime=$lastAdvertiseTime, lastNewSenorNotifyTime=$lastNewSenorNotifyTime" +
                ", lastTipDeviceTimeError=$lastTipDeviceTimeError, nextHistoryTime=$nextHistoryTime" +
                ", lastHistoryDatetime=$lastHistoryDatetime, minutesAgo=$minutesAgo, state=" +
                "$state, primary=$primary, expired=$expired, glucose=$glucose, glucoseOrgin=" +
                "$glucoseOrgin, glucoseLevel=$glucoseLevel, glucoseTrend=$glucoseTrend, errTimeNum=" +
                "$errTimeNum, lastDeviceTime=$lastDeviceTime, lastDevicUpdateTime=$lastDevicUpdateTime" +
                ", lastRequestNewSensorTime=$lastRequestNewSensorTime, REQUEST_NEWSENSOR_DUCTION=" +
                "$REQUEST_NEWSENSOR_DUCTION, lastRequestNewSensorNum=$lastRequestNewSensorNum" +
                ", isNeedRequestNewSensor=$isNeedRequestNewSensor, lastAlertDeviceTime=$lastAlertDeviceTime" +
                ")"
    }

    /**
     * notify codes used here: 1 to 3 high, low and urgent low; 4 and 5 fast fall and fast rise; 6
     * signal loss; 7 type 5 event; 8 new sensor; 10 and 11 insertion failure; 1001 clock
     * difference.
     */
    companion object {
        //Broadcast
        var notify: ((time: String, eventType: Int) -> Unit)? = null
        var notifyNotification: (() -> Unit)? = null
        @JvmName("putNotify") fun setNotify(n: (time: String, eventType: Int) -> Unit) { notify = n }
        @JvmName("putNotifyNotification") fun setNotifyNotification(n: () -> Unit) { notifyNotification = n }
        var oldDevice: TransmitterEntity? = null

        //Glucose Level
        const val DEFAULT_HYPO: Float = 3.9f
        const val DEFAULT_HYPER: Float = 10.0f
        const val URGENT_HYPO: Float = 3.0f

        //Glucose Trend
        const val GLUCOSE_LOWER: Float = 2.0f
        const val GLUCOSE_UPPER: Float = 25.0f
        const val SUPER_FAST_DOWN: Double = -0.17
        const val FAST_DOWN: Double = -0.11
        const val SLOW_DOWN: Double = -0.06
        const val SLOW_UP: Double = 0.06
        const val FAST_UP: Double = 0.11
        const val SUPER_FAST_UP: Double = 0.17
    }
}
