/*
 * Writes one insulin entry on the IO dispatcher into the box fixed to InsulinEntity, and returns
 * the id that put() reports for it.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalRepository.Companion.doSaveInjection(insulinEntity: InsulinEntity): Long {
    return withContext(Dispatchers.IO) {
        val eventBox = CgmsApplication.boxStore.boxFor(InsulinEntity::class.java)
        eventBox.put(insulinEntity)
    }
}
