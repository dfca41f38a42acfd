/*
 * Runs the same date-range, author, state and deleteStatus filter as the all-version history
 * query, with the newest createTime first. It then returns the detail entities linked to each
 * exercise rather than the exercises themselves.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.ExerciseDetailEntity
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity_
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

suspend fun doGetSportHistoryJustNewVersion(
    startDate: Date,
    endDate: Date,
    authorId: String
): List<ExerciseDetailEntity> = withContext(Dispatchers.IO) {
    val boxStore = CgmsApplication.boxStore
    val expBox = boxStore.boxFor(ExerciseEntity::class.java)
    val exerciseList = expBox.query()
        .between(ExerciseEntity_.startTime, startDate, endDate)
        .equal(
            ExerciseEntity_.authorizationId,
            authorId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .notEqual(ExerciseEntity_.state, 1)
        .or().isNull(ExerciseEntity_.state).equal(ExerciseEntity_.deleteStatus, 0).or()
        .isNull(ExerciseEntity_.deleteStatus).orderDesc(ExerciseEntity_.createTime).build().find()
    // Flattening keeps the parent order, so the newest exercise's details come first, in relList
    // order. An exercise with an empty relList adds nothing; exercises with 2 and 0 details give 2
    // items.
    val byStartTime = mutableListOf<ExerciseDetailEntity>()
    for (exerciseEntity in exerciseList) {
        for (exerciseDetailEntity1 in exerciseEntity.relList) {
            byStartTime.add(exerciseDetailEntity1)
        }
    }
    byStartTime
}
