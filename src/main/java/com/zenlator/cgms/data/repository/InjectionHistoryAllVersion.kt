/*
 * Collects insulin injection records for one authorization whose injectionTime lies between the
 * two dates. or() chains on state and deleteStatus also accept rows where those fields are null.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity_
import io.objectbox.query.QueryBuilder
import java.util.Date

/**
 * 查询所有版本在时间范围内的注射数据
 */
fun doGetInjectionHistoryAllVersion(
    startDate: Date,
    endDate: Date,
    authorId: String,
): List<InsulinEntity> {

    val results = mutableListOf<InsulinEntity>()
    //查询注射记录
    val list = CgmsApplication.boxStore.boxFor(InsulinEntity::class.java).query()
        .between(InsulinEntity_.injectionTime, startDate, endDate)
        .equal(
            InsulinEntity_.authorizationId, authorId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .notEqual(InsulinEntity_.state, 1L)
        .or()
        .isNull(InsulinEntity_.state)
        .equal(InsulinEntity_.deleteStatus, 0L)
        .or()
        .isNull(InsulinEntity_.deleteStatus)
        .build().find()


    // 添加到结果列表中
    results.addAll(list)

    // The query results are copied into a fresh mutable list, which is returned as a read-only
    // List.
    return results
}
