/*
 * Decides whether the share view should warn about a sensor change, using three queries on
 * cgmHistoryBox. The newest record whose eventType is not 31 gives the sensorIndex and deviceId.
 * Those select the newest eventIndex 1 record for the current share user. That record's device
 * time bounds a list of type 0, eventType 5 records, newest idx first. If any four consecutive
 * entries span two hours or less, needChange is set to true. The flag is only ever set here and
 * never cleared, so the caller must reset it before each check.
 */
package com.zenlator.cgms.fragment

import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.equal
import kotlin.jvm.internal.Ref

/**
 * 获取传感器是否有变化
 */
internal suspend fun HomeFragment.checkShareChange(needChange: Ref.BooleanRef) {
    //最新一条 eventType 不为 31 的记录
    val oldHistoryEntity: CgmHistoryEntity? =
        cgmHistoryBox.query().orderDesc(CgmHistoryEntity_.idx)
            .notEqual(CgmHistoryEntity_.eventType, 31L)
            .build().findFirst()
    //同一传感器、同一设备、当前共享用户下 eventIndex 为 1 的最新记录
    val sensorChangeBefore: CgmHistoryEntity? =
        cgmHistoryBox.query()
            .equal(CgmHistoryEntity_.eventIndex, 1L)
            .and().equal(
                CgmHistoryEntity_.sensorIndex,
                (oldHistoryEntity?.sensorIndex ?: 0).toLong()
            )
            .equal(CgmHistoryEntity_.deviceId, oldHistoryEntity?.deviceId ?: "")
            .equal(CgmHistoryEntity_.authorizationId, UserInfoManager.getShareUserEntity()?.id ?: "")
            .orderDesc(CgmHistoryEntity_.idx)
            .build().findFirst()
    //当前共享用户下 type 为 0、eventType 为 5 的记录
    val report = cgmHistoryBox.query()
        .equal(CgmHistoryEntity_.authorizationId, UserInfoManager.getShareUserEntity()?.id ?: "")
        .equal(CgmHistoryEntity_.type, 0L)
        .equal(CgmHistoryEntity_.eventType, 5L)
        .equal(CgmHistoryEntity_.sensorIndex, (oldHistoryEntity?.sensorIndex ?: 0).toLong())
        .equal(CgmHistoryEntity_.deviceId, oldHistoryEntity?.deviceId ?: "")
        .apply {
            //如果上面的记录存在  则只取其时间之后的记录
            if (sensorChangeBefore != null) {
                // greater is strict, so a record with exactly the same device time as the
                // eventIndex 1 record is left out.
                greater(
                    CgmHistoryEntity_.deviceTime,
                    sensorChangeBefore.deviceTime.time
                )
            }
        }
        .orderDesc(CgmHistoryEntity_.idx)
        .build().find()
    //任意连续 4 条记录的时间跨度不超过 2 小时则需要提示
    if (report.size >= 4) {
        // Every window of four is checked and the loop does not stop at the first match; extra
        // matches only set the same flag again.
        report.forEachIndexed { index, it ->
            if (index >= 3) {
                // Because the list is ordered by idx descending, index - 3 is the entry three
                // places newer. For example, times 10:00, 9:30, 9:00, 8:30 give a span of 90
                // minutes at index 3.
                val after = index - 3
                val currentCount = report[after]
                val timeRang: Long =
                    currentCount.deviceTime.time - it.deviceTime.time
                // 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours; a span of exactly two
                // hours still counts.
                if (timeRang <= 2 * 60 * 60 * 1000) {
                    needChange.element = true
                }
            }
        }
    }
}
