/*
 * Finds every DeviceUpdateRecord whose flag is 0 and whose recordComplete is false, and sets
 * recordComplete to true on each one.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.dfu.RecordManager
import com.zenlator.cgms.entity.DeviceUpdateRecord_

internal class ResetRecordQueryTask {
    suspend fun run() {
        RecordManager.recordBox.query()
            .equal(DeviceUpdateRecord_.flag, 0L)
            .equal(DeviceUpdateRecord_.recordComplete, false)
            .build().find().also {
                it.forEach { notCompleteRecord ->
                    notCompleteRecord.apply {
                        recordComplete = true
                    }
                }
            }.also {
                // All changed records are written back to the same box in one put, and an empty
                // result gives an empty put.
                RecordManager.recordBox.put(it)
            }
    }
}
