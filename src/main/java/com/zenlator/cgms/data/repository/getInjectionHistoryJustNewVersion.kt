/*
 * Reads an author's injection records in a date range from the ObjectBox store and returns all
 * their detail rows as one flat list, grouped by parent injection, with the newest-created
 * injection first.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.InsulinDetailEntity
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity_
import io.objectbox.query.QueryBuilder
import java.util.Date

suspend fun doGetInjectionHistoryJustNewVersion(
    startDate: Date,
    endDate: Date,
    authorId: String
): List<InsulinDetailEntity> {
    val box = CgmsApplication.boxStore.boxFor(InsulinEntity::class.java)

    // Each or() joins only the two conditions beside it. A record passes when its state is not 1
    // or unset, and its deleteStatus is 0 or unset.
    val insulinEntityList = box.query()
        .between(InsulinEntity_.injectionTime, startDate, endDate)
        .equal(InsulinEntity_.authorizationId, authorId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        .notEqual(InsulinEntity_.state, 1)
        .or()
        .isNull(InsulinEntity_.state)
        .equal(InsulinEntity_.deleteStatus, 0)
        .or()
        .isNull(InsulinEntity_.deleteStatus)
        .orderDesc(InsulinEntity_.createTime)
        .build().find()

    // Flatten the detail records of every injection into one list
    val historyList: MutableList<InsulinDetailEntity> = ArrayList()
    for (insulinEntity in insulinEntityList) {
        // Injections with a null or empty relList add nothing. With no matching injection the
        // result is an empty list, not null.
        if (insulinEntity.relList != null && insulinEntity.relList!!.isNotEmpty()) {
            historyList.addAll(insulinEntity.relList!!)
        }
    }
    return historyList
}
