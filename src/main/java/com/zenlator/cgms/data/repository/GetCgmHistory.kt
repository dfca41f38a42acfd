/*
 * Reads one author's CGM history rows of type 0 within a date range and skips rows whose
 * deleteStatus is not 0. It logs the last row and how many milliseconds the query took.
 */
package com.zenlator.cgms.data.repository

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import io.objectbox.query.QueryBuilder
import java.util.Date

suspend fun doGetCgmHistory(
    startDate: Date,
    endDate: Date,
    authorId: String
): List<CgmHistoryEntity> {
    // This is the start timestamp for the elapsed time logged below.
    val nowTime = System.currentTimeMillis()
    val list = CgmsApplication.boxStore
        .boxFor(CgmHistoryEntity::class.java)
        .query()
        .equal(CgmHistoryEntity_.type, 0)
        .between(CgmHistoryEntity_.deviceTime, startDate, endDate)
        .equal(
            CgmHistoryEntity_.authorizationId,
            authorId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .equal(CgmHistoryEntity_.deleteStatus, 0)
        .build()
        .find()
    // This guard is needed because last() throws on an empty list.
    if (list.isNotEmpty()) {
        LogUtils.d("最后一条 : ${list.last()}")
    }
    LogUtils.d("查询血糖耗时: ${System.currentTimeMillis() - nowTime} 毫秒")
    // No ordering is applied, so rows come back in store order.
    return list
}
