/*
 * Soft-deletes one insulin injection record found by idx by setting deleteStatus to 1 and saving
 * it. Returns the saved entity, or null when no row matched.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity_
import io.objectbox.Box

fun doDeleteInjectionHistoryById(id: Long): InsulinEntity? {
    val box: Box<InsulinEntity> = CgmsApplication.boxStore.boxFor(InsulinEntity::class.java)
    val entity: InsulinEntity? = box.query().equal(InsulinEntity_.idx, id).build().findFirst()

    entity?.deleteStatus = 1

    entity?.run {
        entity.deleteStatus = 1
        // put writes the object back to its existing row.
        box.put(this)
        return this
    }
    return null
}
