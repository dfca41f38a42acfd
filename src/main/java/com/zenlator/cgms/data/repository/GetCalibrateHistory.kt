/*
 * Builds one author's calibration list for a time range on the IO dispatcher by merging two
 * sources. CGM history events with eventType 14 are converted into CalerateEntity objects, and the
 * stored CalerateEntity rows in the same range are then appended. Converted events come first and
 * stored rows follow. The merged list is neither sorted nor deduplicated.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.entity.objectbox.CalerateEntity
import com.zenlator.cgms.entity.objectbox.CalerateEntity_
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.manager.CalibrateManager
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.equal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

suspend fun doGetCalibrateHistory(
    authorId: String,
    timeFrom: Date,
    timeTo: Date
): List<CalerateEntity> = withContext(Dispatchers.IO) {
    val result = mutableListOf<CalerateEntity>()
    // Calibration events recorded in the CGM history are converted to calibration entries
    CalibrateManager.historyBox
        .query()
        .equal(CgmHistoryEntity_.eventType, 14)
        .equal(CgmHistoryEntity_.authorizationId, authorId)
        .between(CgmHistoryEntity_.deviceTime, timeFrom, timeTo)
        .build()
        .find()
        .map {
            // Null deviceId becomes an empty string and null eventData becomes 0f, because the
            // target fields take non-null values.
            CalerateEntity().apply {
                deviceId = it.deviceId ?: ""
                // deviceTime is copied into calTime, so both sources carry their timestamp in the
                // field used by the second query's range.
                calTime = it.deviceTime
                sensorIndex = it.sensorIndex
                referenceGlucose = it.eventData ?: 0f
            }
        }.apply {
            result.addAll(this)
        }

    val calibrateList = CalibrateManager.entityBox
        .query()
        .equal(CalerateEntity_.authorizationId, authorId)
        .between(CalerateEntity_.calTime, timeFrom, timeTo)
        .build()
        .find()
    // The list is logged before and after the stored rows are appended.
    LogUtils.eAiDex("-----2|||$result")
    result.addAll(calibrateList)
    LogUtils.eAiDex("-----|||$result")
    result
}
