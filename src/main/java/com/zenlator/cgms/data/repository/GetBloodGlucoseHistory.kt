/*
 * Loads one author's blood glucose readings inside a time range on the IO dispatcher, newest
 * first, leaving out deleted rows and rows whose state is 1.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity_
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

suspend fun doGetBloodGlucoseHistory(
    authorId: String,
    timeFrom: Date,
    timeTo: Date
): List<BloodGlucoseEntity> = withContext(Dispatchers.IO) {
    CgmsApplication.boxStore.boxFor(BloodGlucoseEntity::class.java)
        .let { box ->

            val result = mutableListOf<BloodGlucoseEntity>()

            val results = box.query().apply {
                // The author id is matched ignoring case, so "Ab" and "aB" select the same rows.
                equal(
                    BloodGlucoseEntity_.authorizationId,
                    authorId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
                // Rows with deleteStatus set to 1 by a delete helper are excluded here.
                equal(BloodGlucoseEntity_.deleteStatus,
                    0)
                notEqual(BloodGlucoseEntity_.state, 1)
                // ObjectBox between includes both endpoints, so readings taken exactly at timeFrom
                // or timeTo are returned.
                between(BloodGlucoseEntity_.testTime, timeFrom, timeTo)
                orderDesc(BloodGlucoseEntity_.testTime)
            }.build().find()

            // The query result is copied into a mutable list before it is returned to the caller.
            result.addAll(results)

            result

        }
}
