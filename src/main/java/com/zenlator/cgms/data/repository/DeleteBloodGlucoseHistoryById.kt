/*
 * Marks one blood glucose record as deleted by setting deleteStatus to 1 and saving it with put,
 * so the row stays in the box and is flagged.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity_
import io.objectbox.Box

fun doDeleteBloodGlucoseHistoryById(idx: Long): BloodGlucoseEntity? {
    val box: Box<BloodGlucoseEntity> =
        CgmsApplication.boxStore.boxFor(BloodGlucoseEntity::class.java)
    // findFirst flags only the first row with this idx, and null here means nothing is written or
    // returned.
    val entity: BloodGlucoseEntity? =
        box.query().equal(BloodGlucoseEntity_.idx, idx).build().findFirst()

    entity?.run {
        entity.deleteStatus = 1
        box.put(this)
        return this
    }
    return null
}
