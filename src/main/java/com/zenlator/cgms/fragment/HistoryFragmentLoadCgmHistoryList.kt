package com.zenlator.cgms.fragment

import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.manager.UserInfoManager

import java.util.ArrayList

/**
 * Returns only entries passing isValidGlucoseData, in repository order, for startTime to endTime
 * and the current display id.
 */
private suspend fun HistoryFragment.loadCgmHistoryList(): List<CgmHistoryEntity> {
    val list = LocalRepository.getCgmHistory(
        startTime, endTime,
        UserInfoManager.instance().currentDisplayId
    )
    val newList: MutableList<CgmHistoryEntity> = ArrayList()
    for (glucose in list) {
        if (isValidGlucoseData(glucose)) {
            newList.add(glucose)
        }
    }

    return newList
}
