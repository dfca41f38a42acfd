/*
 * Returns the current user's latest blood glucose entry, or null when there is none.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity_
import com.zenlator.cgms.manager.UserInfoManager
import io.objectbox.query.QueryBuilder

suspend fun doGetLastGlucoseHistory(): BloodGlucoseEntity? {
    val box = CgmsApplication.boxStore.boxFor(BloodGlucoseEntity::class.java)
    // Rows are sorted ascending by idx and the last one is taken, so the highest idx counts as
    // latest. Rows with deleteStatus other than 0, or with state 1, are skipped.
    val	list = box.query()
        .equal(
            BloodGlucoseEntity_.authorizationId,
            UserInfoManager.instance().userId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .equal(BloodGlucoseEntity_.deleteStatus, 0)
        .notEqual(BloodGlucoseEntity_.state, 1)
        .order(BloodGlucoseEntity_.idx)
        .build()
        .find()
    return if (list.isEmpty()) null else list.last()
}
