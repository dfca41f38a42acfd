/*
 * Writes one event on the IO dispatcher into the box chosen by its runtime class, and returns the
 * id that put() reports.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.EventEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalRepository.Companion.doSaveEventEntity(eventEntity: EventEntity): Long {
    return withContext(Dispatchers.IO) {
        CgmsApplication.boxStore.boxFor(eventEntity.javaClass).put(eventEntity)
    }
}
