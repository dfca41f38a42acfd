/*
 * Collects the diet detail entries linked to one author's meals in a date range and flattens each
 * meal's relList into a single list.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.DietDetailEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity_
import io.objectbox.query.QueryBuilder
import java.util.Date

suspend fun doGetDietHistoryJustNewVersion(
    startDate: Date,
    endDate: Date,
    authorId: String
): List<DietDetailEntity> {
    val resultList: MutableList<DietDetailEntity> = mutableListOf()
    // Because or() pairs only neighbouring conditions, a null state or null deleteStatus still
    // passes. Meals are ordered by createTime, newest first, so the detail entries follow that
    // meal order.
    val list = CgmsApplication.boxStore.boxFor(DietEntity::class.java).query()
        .between(DietEntity_.mealTime, startDate, endDate)
        .equal(
            DietEntity_.authorizationId,
            authorId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .notEqual(DietEntity_.state, 1)
        .or().isNull(DietEntity_.state)
        .equal(DietEntity_.deleteStatus, 0)
        .or().isNull(DietEntity_.deleteStatus)
        .orderDesc(DietEntity_.createTime)
        .build().find()
    list.forEach {
        val relList = it.relList
        // A meal with a null or empty relList contributes nothing, so the result can be empty even
        // when meals match.
        if (!relList.isNullOrEmpty()) {
            resultList.addAll(relList)
        }
    }
    return resultList
}
