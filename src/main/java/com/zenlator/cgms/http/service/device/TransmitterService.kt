/*
 * Wraps the device HTTP endpoints (register, unregister, list, version, config and calibration
 * records) as RxHttp requests whose bodies are parsed by ResponseParser into typed entities. There
 * are three calling styles. Suspend functions return the parsed entity. Callback wrappers launch
 * an RxLifeScope, run the request on Dispatchers.IO and send any thrown exception to the error
 * callback. Builders return a suspend CoroutineScope block for the caller to launch, and that
 * block writes the result into a MutableLiveData.
 */
package com.zenlator.cgms.http.service.device

import androidx.lifecycle.MutableLiveData

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.TransmitterVersionInfo
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.CalerateEntity
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.entity.objectbox.event.CgmConfEntity
import com.zenlator.cgms.http.ResponseParser
import com.zenlator.cgms.http.callback.OnRegisterCallBack
import com.zenlator.cgms.http.callback.OnUnRegisterCallBack
import com.rxlife.coroutine.RxLifeScope

import io.objectbox.Box

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

const val API_DEVICE_CALIBRATE = "/cgm-cal-record"
const val API_DEVICE_CONFIG = "/cgm-device/parameter?"
const val API_DEVICE_LIST = "/cgm-device"
const val API_DEVICE_REGISTER = "/cgm-device/register"
const val API_DEVICE_UNREGISTER = "/cgm-device/unregister"
const val API_DEVICE_VERSION = "/cgmUpdatedRecord/getVersion"

private val deviceBox: Box<TransmitterEntity> = CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java)
fun onRegisterSnDevice(json: String, onCallBack: OnRegisterCallBack) {
    RxLifeScope().launch({
        withContext(Dispatchers.IO) {
            val transmitterEntity = register(json)
            // The success callback runs inside the IO context, so receivers must switch to the
            // main thread before touching UI.
            onCallBack?.registerSucc(transmitterEntity)
        }
    }, {
        // This catches an exception from the request and also one thrown by registerSucc, because
        // both run in the launched block.
        onCallBack?.error()

    })
}

/**
 * addAll merges the JSON text into the request body, and await suspends until the response is
 * parsed, throwing if it fails.
 */
suspend fun register(json: String): TransmitterEntity {
    return RxHttp.postJson(API_DEVICE_REGISTER)
            .addAll(json)
            .toParser(object : ResponseParser<TransmitterEntity>() {}).await()
}

fun unRegisterSnDevice(json: String, onCallBack: OnUnRegisterCallBack) {
    RxLifeScope().launch({
        withContext(Dispatchers.IO) {
            val unRegisterSuc = unRegister(json)
            onCallBack.unRegisterSucc(unRegisterSuc)
        }
    }, {
        onCallBack.error()

    })
}

/**
 * Same flow as register, but the response payload is parsed as a plain String.
 */
suspend fun unRegister(json: String): String {
    return RxHttp.postJson(API_DEVICE_UNREGISTER)
            .addAll(json)
            .toParser(object : ResponseParser<String>() {}).await()
}

/**
 * Setting liveData.value directly is only allowed on the main thread, so the returned block must
 * be launched in a main-thread scope.
 */
fun getTranmitterList(liveData: MutableLiveData<TransmitterEntity>): suspend CoroutineScope.() -> Unit ={
    val transmitterEntity = RxHttp.get(API_DEVICE_LIST).toParser(object : ResponseParser<TransmitterEntity>() {}).await()
    liveData.value = transmitterEntity
}

/**
 * A PUT to the calibration path updates a record, a POST creates one and a GET lists them.
 */
suspend fun updateCalibrates(json: String): CalerateEntity {
    return RxHttp.putJson(API_DEVICE_CALIBRATE)
            .addAll(json)
            .toParser(object : ResponseParser<CalerateEntity>() {}).await()
}

fun getTransmitterVersion(liveData: MutableLiveData<TransmitterVersionInfo>): suspend CoroutineScope.() -> Unit ={
    val version = RxHttp.get(API_DEVICE_VERSION).toParser(object : ResponseParser<TransmitterVersionInfo>() {}).await()
    liveData.value = version
}

/**
 * json is appended raw after the "?", so it must already be an encoded query string, e.g.
 * "a=1&b=2" gives "/cgm-device/parameter?a=1&b=2".
 */
suspend fun getDeviceConfigSus(json:String): CgmConfEntity {
    return RxHttp.get(API_DEVICE_CONFIG+json).toParser(object : ResponseParser<CgmConfEntity>() {}).await()
}

/**
 * The parsed config reaches onCallBackSucc on the IO thread, and onCallBack receives no error
 * detail.
 */
fun getDeviceConfig(json:String
    ,
                     liveData: MutableLiveData<CgmConfEntity>,
                     onCallBackSucc: (cgmConfEntity: CgmConfEntity) -> Unit,
                     onCallBack: () -> Unit) {

    RxLifeScope().launch({
        withContext(Dispatchers.IO) {
            val transmitterConfig = getDeviceConfigSus(json)
            onCallBackSucc(transmitterConfig)
        }
    }, { onCallBack() })
}

/**
 * Same endpoint as getTranmitterList, but the response is parsed as a BaseList rather than a
 * single entity.
 */
fun getDeviceList(liveData:MutableLiveData<BaseList<TransmitterEntity>>): suspend CoroutineScope.() -> Unit ={
    RxHttp.get(API_DEVICE_LIST).toParser(object : ResponseParser<BaseList<TransmitterEntity>>() {}).await().let {
        liveData.value = it
    }
}

fun getCalerateListEntity(liveData: MutableLiveData<BaseList<CalerateEntity>>): suspend CoroutineScope.() -> Unit ={
    RxHttp.get(API_DEVICE_CALIBRATE).toParser(object : ResponseParser<BaseList<CalerateEntity>>() {}).await().let {
        liveData.value = it
    }
}

fun postCalibrate(json:String,liveData: MutableLiveData<CalerateEntity>): suspend CoroutineScope.() -> Unit ={
    RxHttp.postJson(API_DEVICE_CALIBRATE).addAll(json).toParser(object : ResponseParser<CalerateEntity>() {}).await().let {
        liveData.value = it
    }
}
