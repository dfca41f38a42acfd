/*
 * Stores a fetched history batch on the IO dispatcher and refreshes the sensor start time and
 * error state. It then persists the entity and updates the glucose trend and the last status.
 */
package com.zenlator.cgms.manager.model

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取历史数据后， 保存数据到数据库
 */
internal suspend fun CgmModel.saveHistories(cgmHistories: List<CgmHistoryEntity>) {
    withContext(Dispatchers.IO) {
        // History goes to TransmitterManager only when there is no shared user and neither
        // sensor-insertion error flag is set.
        if (UserInfoManager.shareUserEntity === null && !Constant.sensorInsetError && !Constant.sensorInsetErrorSuper) {
            TransmitterManager.instance().updateHistories(cgmHistories)
        }
        LogUtils.d("保存数据 entity.id:${entity.id}")
        entity.id?.let {
            com.zenlator.cgms.util.LogUtils.data("保存数据，更新START_UP，查询传感器故障次数")
            LogUtils.d("initSensorStartTime: ")
            initSensorStartTime(it)
            checkSensorError()
        }
        transmitterBox.put(entity)
        // The trend uses the last item's deviceTime, so the list must be non-empty, because last()
        // throws otherwise.
        updateGlucoseTrend(cgmHistories.last().deviceTime)
//        保存完历史记录再更改山尖啊状态
        updateLastCgmStatus()
    }
}

/** The form CgmModel calls once a batch is stored (its private saveHistories is another step). */
internal suspend fun saveHistoriesSync(cgmHistories: List<CgmHistoryEntity>, model: CgmModel) = model.saveHistories(cgmHistories)
