/*
 * Handles the reply to a pairing request. On success it works on the IO dispatcher: it copies the
 * returned id, indexes and serial onto the model's entity, registers the model with
 * TransmitterManager, persists the entity and primes the model's target and next indexes. It then
 * posts Register(true) on the "registerSuccess" bus. On failure it drops the default model and
 * posts Register(false) on that same channel.
 */
package com.zenlator.cgms.manager.model

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.entity.Register
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.http.callback.OnRegisterCallBack
import com.zenlator.cgms.manager.TransmitterManager
import com.rxlife.coroutine.RxLifeScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Arrays

class CgmModelSavePairCallback(private val cgmModel: CgmModel) : OnRegisterCallBack {
    override fun registerSucc(it: TransmitterEntity) {
        // 存储配对信息
        RxLifeScope().launch {
            withContext(Dispatchers.IO) {
                cgmModel.entity.accessId = cgmModel.controller.id
                LogUtils.d("配对accessId" + Arrays.toString(cgmModel.controller.id))
                cgmModel.entity.id = it.id
                cgmModel.entity.sensorIndex = it.sensorIndex
                cgmModel.entity.eventIndex = it.eventIndex
                cgmModel.fullSensorIndex = it.fullSensorIndex
                cgmModel.entity.fullEventIndex = it.fullEventIndex
                cgmModel.entity.deviceSn = it.deviceSn
                TransmitterManager.instance().addModel(cgmModel)
                cgmModel.transmitterBox.put(cgmModel.entity)
                cgmModel.targetSensorIndex = cgmModel.entity.sensorIndex
                cgmModel.targetEventIndex = cgmModel.entity.eventIndex
                // The next indexes point one past the stored ones, e.g. an eventIndex of 7 gives a
                // nextEventIndex of 8.
                cgmModel.nextEventIndex = cgmModel.entity.eventIndex + 1
                cgmModel.nextFullEventIndex = cgmModel.entity.fullEventIndex + 1
                LogUtils.d("配对存储之后accessId" + cgmModel.controller.id)
                LogUtils.d("initSensorStartTime: ")
                // The sensor start time is only initialised when the returned entity carried an
                // id.
                cgmModel.entity.id?.let { id ->
                    cgmModel.initSensorStartTime(id)
                }
            }
            // This is posted after withContext returns, so listeners see the model already
            // registered and stored.
            MyLiveEventBus.get<Register>("registerSuccess").post(
                Register(true)
            )
        }
    }

    override fun error() {
        com.zenlator.cgms.util.LogUtils.eAiDex("配对请求失败")
        TransmitterManager.instance().removeDefaultModel()
        MyLiveEventBus.get<Register>("registerSuccess").post(
            Register(false)
        )
    }
}
