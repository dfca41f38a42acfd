/*
 * Marks the first ExerciseEntity whose idx matches as deleted by setting deleteStatus to 1 and
 * writing it back, keeping the row in the store.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity_

suspend fun doDeleteSportHistoryById(idx: Long) {
    CgmsApplication.boxStore.boxFor(ExerciseEntity::class.java).query().apply {
        equal(ExerciseEntity_.idx, idx)
    }.build().findFirst()?.let {
        // With no match, findFirst returns null and the put is skipped.
        it.deleteStatus = 1
        CgmsApplication.boxStore.boxFor(ExerciseEntity::class.java).put(it)
    }

}
