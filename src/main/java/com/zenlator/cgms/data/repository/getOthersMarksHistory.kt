/*
 * Loads the non-deleted "others" marks of one authorization inside a time window, newest first.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.OthersEntity
import com.zenlator.cgms.entity.objectbox.event.OthersEntity_
import io.objectbox.query.QueryBuilder
import java.util.Date

fun doGetOthersMarksHistory(
    startDate: Date,
    endDate: Date,
    authorId: String
): List<OthersEntity> {
    val others = CgmsApplication.boxStore.boxFor(OthersEntity::class.java)
    // The explicit and() calls join conditions the same way the default does, and or() pairs only
    // its neighbours. A row needs a createTime in the inclusive range, a case-insensitive author
    // match and deleteFlag 0. It also needs state other than 1 or null, and deleteStatus 0 or
    // null.
    val queryBuilder = others.query().between(
        OthersEntity_.createTime, startDate, endDate
    ).and().equal(
        OthersEntity_.authorizationId, authorId,
        QueryBuilder.StringOrder.CASE_INSENSITIVE
    ).and()
        .equal(OthersEntity_.deleteFlag, 0)
        .notEqual(OthersEntity_.state, 1).or()
        .isNull(OthersEntity_.state)
        .equal(OthersEntity_.deleteStatus, 0).or()
        .isNull(OthersEntity_.deleteStatus)
    return queryBuilder.orderDesc(OthersEntity_.createTime).build().find()
}
