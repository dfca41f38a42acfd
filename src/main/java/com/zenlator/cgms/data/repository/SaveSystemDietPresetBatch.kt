/*
 * Upserts a batch of system diet presets in one transaction on the IO dispatcher. Each incoming
 * preset whose presetUuid matches a stored row case-insensitively takes over that row's idx, then
 * the whole list is put at once.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity_

import io.objectbox.query.QueryBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalRepository.Companion.doSaveSystemDietPresetBatch(presetEntityList: List<DietSystemPresetEntity>) {
    withContext(Dispatchers.IO) {
        CgmsApplication.boxStore.runInTx(
            Runnable {
                val presetBox = CgmsApplication.boxStore.boxFor(DietSystemPresetEntity::class.java)
                // The caller's objects are changed in place, so they carry any stored idx
                // afterwards. Lookups see only rows that existed before this call.
                presetEntityList.forEach {
                    // Reuse the stored row's idx so put() updates instead of inserting a duplicate
                    val query = presetBox.query().equal(
                        DietSystemPresetEntity_.presetUuid,
                        it.presetUuid,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    ).build().findFirst()
                    if (null != query) {
                        it.idx = query.idx
                    }
                }
                presetBox.put(presetEntityList)
            }
        )
    }
}
