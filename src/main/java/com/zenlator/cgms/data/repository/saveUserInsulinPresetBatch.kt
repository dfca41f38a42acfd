/*
 * Same upsert for insulin presets: a presetUuid match supplies the idx, then one put writes the
 * list.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinUserPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinUserPresetEntity_
import io.objectbox.query.QueryBuilder

internal fun doSaveUserInsulinPresetBatch(presetEntity: List<InsulinUserPresetEntity>) {
    // All lookups and the put share this transaction, so a failure in any step leaves none of the
    // batch stored.
    CgmsApplication.boxStore.runInTx {
        val box = CgmsApplication.boxStore.boxFor(InsulinUserPresetEntity::class.java)

        presetEntity.forEach { presetEntity ->
            val existingEntity = box.query()
                .equal(InsulinUserPresetEntity_.presetUuid, presetEntity.presetUuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().findFirst()

            if (existingEntity != null) {  // 存在和当前更新的 preset一致的id，那么这个preset就是更新之前preset对应的，直接设置对应的 entity的id，就会执行更新操作
                presetEntity.idx = existingEntity.idx  // 否则 如果都没有设置id 的话，那么 就是添加一个新的
            }
        }

        // Two list entries with one stored presetUuid both get that row's idx, so they land on the
        // same row.
        box.put(presetEntity)
    }
}
