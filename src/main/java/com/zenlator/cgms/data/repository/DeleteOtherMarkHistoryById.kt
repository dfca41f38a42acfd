/*
 * Marks the first OthersEntity whose idx matches as deleted by setting deleteStatus to 1 and
 * saving it, so the row stays in the store.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.OthersEntity
import com.zenlator.cgms.entity.objectbox.event.OthersEntity_

suspend fun doDeleteOtherMarkHistoryById(idx: Long) {
    CgmsApplication.boxStore.boxFor(OthersEntity::class.java).query().apply {
        equal(OthersEntity_.idx, idx)
    }.build().findFirst()?.let {
        // If nothing matches, findFirst returns null and nothing is written.
        it.deleteStatus = 1
        CgmsApplication.boxStore.boxFor(OthersEntity::class.java).put(it)
    }
}
