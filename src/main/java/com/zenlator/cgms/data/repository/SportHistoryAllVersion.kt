/*
 * Loads one author's exercise records whose startTime falls between the two dates. It drops rows
 * with state 1 or with a deleteStatus other than 0, but keeps rows where either field is null. The
 * whole result is logged and then returned as a new list in query order, with no sorting.
 */
package com.zenlator.cgms.data.repository

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity_
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * 获取运动历史记录。（包含旧版本记录）
 */
suspend fun doGetSportHistoryAllVersion(
    startDate: Date,
    endDate: Date,
    authorId: String
): List<ExerciseEntity> = withContext(Dispatchers.IO) {
    val boxStore = CgmsApplication.boxStore
    val mBox = boxStore.boxFor(ExerciseEntity::class.java)
    // Each or() joins only the conditions on either side of it. The filter therefore reads: range
    // AND author AND (state != 1 OR state null) AND (deleteStatus == 0 OR deleteStatus null).
    val exerciseList = mBox.query()
        .between(ExerciseEntity_.startTime, startDate, endDate)
        .equal(
            ExerciseEntity_.authorizationId,
            authorId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .notEqual(ExerciseEntity_.state, 1)
        .or().isNull(ExerciseEntity_.state).equal(ExerciseEntity_.deleteStatus, 0).or()
        .isNull(ExerciseEntity_.deleteStatus)
        .build().find()

    LogUtils.d("获运动记录" + exerciseList.joinToString(","))
    val mutableListOf = mutableListOf<ExerciseEntity>()
    mutableListOf.addAll(exerciseList)
    mutableListOf
}
