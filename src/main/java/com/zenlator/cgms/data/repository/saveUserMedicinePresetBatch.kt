/*
 * Upserts medicine presets in one transaction: each preset takes the idx of the stored row whose
 * presetUuid matches, ignoring case, and then one put saves all.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity_
import io.objectbox.query.QueryBuilder

internal fun doSaveUserMedicinePresetBatch(presetEntity: List<MedicineUsrPresetEntity>) {
    CgmsApplication.boxStore.runInTx {
        val box = CgmsApplication.boxStore.boxFor(MedicineUsrPresetEntity::class.java)

        // An empty list runs no query, and entries with no match keep the idx they arrived with.
        presetEntity.forEach { presetEntity ->
            val existingEntity = box.query()
                .equal(MedicineUsrPresetEntity_.presetUuid, presetEntity.presetUuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().findFirst()

            if (existingEntity != null) {  // 存在和当前更新的 preset一致的id，那么这个preset就是更新之前preset对应的，直接设置对应的 entity的id，就会执行更新操作
                presetEntity.idx = existingEntity.idx  // 否则 如果都没有设置id 的话，那么 就是添加一个新的
            }
        }

        // Writes every entry, matched and unmatched alike, in a single call.
        box.put(presetEntity)
    }
}
