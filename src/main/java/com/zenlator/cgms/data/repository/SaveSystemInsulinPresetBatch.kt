/*
 * Upserts a batch of system insulin presets in one transaction on the IO dispatcher. A preset
 * whose presetUuid matches a stored row case-insensitively, such as "abc" against "ABC", takes
 * that row's idx before the single bulk put.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity_

import io.objectbox.query.QueryBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalRepository.Companion.doSaveSystemInsulinPresetBatch(presetEntity: List<InsulinSystemPresetEntity>) {
    withContext(Dispatchers.IO) {
        CgmsApplication.boxStore.runInTx(
            Runnable {
                val presetBox = CgmsApplication.boxStore.boxFor(InsulinSystemPresetEntity::class.java)
                // Incoming presets are mutated in place. Two incoming presets that match the same
                // stored row both receive its idx, so both writes target that one row.
                presetEntity.forEach {
                    // Reuse the stored row's idx so put() updates instead of inserting a duplicate
                    val query = presetBox.query().equal(
                        InsulinSystemPresetEntity_.presetUuid,
                        it.presetUuid,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    ).build().findFirst()
                    if (null != query) {
                        it.idx = query.idx
                    }
                }
                presetBox.put(presetEntity)
            }
        )
    }
}
