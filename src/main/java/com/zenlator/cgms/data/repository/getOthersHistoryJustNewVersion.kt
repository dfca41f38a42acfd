/*
 * Loads the non-deleted "others" events of one authorization inside a time window, newest first.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.OthersEntity
import com.zenlator.cgms.entity.objectbox.event.OthersEntity_
import io.objectbox.query.QueryBuilder
import java.util.Date

fun doGetOthersHistoryJustNewVersion(
    startDate: Date,
    endDate: Date,
    authorId: String
): List<OthersEntity> {
    val others = CgmsApplication.boxStore.boxFor(OthersEntity::class.java)
    // Conditions with no joiner between them are ANDed, and or() joins only its two neighbours. A
    // row therefore needs a createTime inside the inclusive range, a case-insensitive author match
    // and deleteFlag 0. It also needs state other than 1 or null, and deleteStatus 0 or null.
    val queryBuilder = others.query().between(
        OthersEntity_.createTime,
        startDate, endDate
    )
        .equal(
            OthersEntity_.authorizationId,
            authorId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .equal(OthersEntity_.deleteFlag, 0)
        .notEqual(OthersEntity_.state, 1).or()
        .isNull(OthersEntity_.state)
        .equal(OthersEntity_.deleteStatus, 0).or()
        .isNull(OthersEntity_.deleteStatus)
    return queryBuilder.orderDesc(OthersEntity_.createTime).build().find()
}
