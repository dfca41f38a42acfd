/*
 * Connects device screens to the device HTTP service. Each public call passes one of its LiveData
 * fields to a service function that builds the request. Most calls hand that request to
 * BaseViewModel's doRequest, while the config call invokes its service function directly.
 */
package com.zenlator.cgms.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zenlator.cgms.entity.TransmitterVersionInfo
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.CalerateEntity
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.entity.objectbox.event.CgmConfEntity
import com.zenlator.cgms.http.service.device.getTranmitterList
import com.zenlator.cgms.http.service.device.getCalerateListEntity
import com.zenlator.cgms.http.service.device.postCalibrate
import com.zenlator.cgms.http.service.device.getTransmitterVersion
import com.zenlator.cgms.http.service.device.getDeviceConfig
import com.zenlator.cgms.viewmodel.base.BaseViewModel

class DeviceViewModel : BaseViewModel() {

    /**
     * The LiveData fields are public vars, so assigning a new instance leaves existing observers
     * attached to the old one.
     */
    var deviceListData = MutableLiveData<TransmitterEntity>()

    var calerateEntity = MutableLiveData<CalerateEntity>()
    var updateCalerateEntity = MutableLiveData<CalerateEntity>()
    var calerateListEntity = MutableLiveData<BaseList<CalerateEntity>>()
    var deviceConfigData = MutableLiveData<CgmConfEntity>()
    var versionData = MutableLiveData<TransmitterVersionInfo>()

    fun getDevice() {
        doRequest(getTranmitterList(deviceListData))
    }

    fun getCalerateList() {
        doRequest(getCalerateListEntity(calerateListEntity))
    }

    /**
     * The json string reaches postCalibrate unchanged, with calerateEntity as its target.
     */
    fun onCalibrate(json: String) {
        doRequest(postCalibrate(json, calerateEntity))
    }

    fun getVersion() {
        doRequest(getTransmitterVersion(versionData))
    }

    // Launches the config request in its own RxLifeScope instead of going through doRequest
    fun geDeviceConfigs(json: String, onCallbackSucc: (CgmConfEntity?) -> Unit,
                        onCallback: () -> Unit) {
        // The json, deviceConfigData and both callbacks go unchanged to getDeviceConfig, and this
        // method returns nothing of its own.
        getDeviceConfig(json, deviceConfigData, onCallbackSucc, onCallback)
    }
}
