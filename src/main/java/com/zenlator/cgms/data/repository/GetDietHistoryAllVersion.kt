package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity_
import io.objectbox.query.QueryBuilder
import java.util.Date

suspend fun doGetDietHistoryAllVersion(
    startDate: Date,
    endDate: Date,
    authorId: String
): List<DietEntity> {
    val resultList: MutableList<DietEntity> = mutableListOf()
    // Each or() joins only the condition just before it with the one after, and everything else is
    // ANDed, so a null state or deleteStatus passes the check on its own field.
    resultList.addAll(
        CgmsApplication.boxStore.boxFor(DietEntity::class.java).query()
            .between(DietEntity_.mealTime, startDate, endDate)
            .and().equal(
                DietEntity_.authorizationId,
                authorId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .notEqual(DietEntity_.state, 1)
            .or().isNull(DietEntity_.state)
            .equal(DietEntity_.deleteStatus, 0)
            .or().isNull(DietEntity_.deleteStatus)
            .build().find()
    )
    return resultList
}
