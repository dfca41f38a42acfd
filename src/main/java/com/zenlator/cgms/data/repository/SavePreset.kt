/*
 * Writes any preset on the IO dispatcher into the box chosen by its runtime class, so each
 * subclass lands in its own box, and returns put()'s id.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.BasePresetEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalRepository.Companion.doSavePreset(presetEntity: BasePresetEntity): Long {
    return withContext(Dispatchers.IO) {
        CgmsApplication.boxStore.boxFor(presetEntity.javaClass).put(presetEntity)
    }
}
