/*
 * Soft-deletes one diet record: the first row whose idx equals the argument gets deleteStatus 1
 * and is written back with put.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity_
import io.objectbox.Box

fun doDeleteDietHistoryById(id: Long): DietEntity? {
    val box: Box<DietEntity> = CgmsApplication.boxStore.boxFor(DietEntity::class.java)
    val entity: DietEntity? = box.query().equal(DietEntity_.idx, id).build().findFirst()

    entity?.run {
        entity.deleteStatus = 1
        box.put(this)
        return this
    }
    // Null tells the caller no row had that idx, so nothing was saved.
    return null
}
