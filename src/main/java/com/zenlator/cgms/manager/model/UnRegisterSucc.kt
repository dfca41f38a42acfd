/*
 * Undoes pairing on the IO dispatcher. It deletes the stored entity, removes this model and the
 * default model from TransmitterManager, clears ViseBle, posts "unPairSuccess" and clears the
 * chart's current glucose.
 */
package com.zenlator.cgms.manager.model

import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.TransmitterManager
import com.vise.baseble.ViseBle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 取消配对成功，需要去掉存储的配对信息
internal suspend fun CgmModel.unRegisterSucc() {
    withContext(Dispatchers.IO) {
        transmitterBox.remove(entity)
        TransmitterManager.instance().removeModel(this@unRegisterSucc)
        TransmitterManager.instance().removeDefaultModel()
        ViseBle.getInstance().run {
            clear()
        }
        MyLiveEventBus.get<String>("unPairSuccess").post("unPairSuccess")
        ChartManager.instance().clearCurrentGlucose()
    }
}
