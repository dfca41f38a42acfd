/*
 * Upserts sport presets the same way: within one transaction, a case-insensitive presetUuid lookup
 * copies a stored row's idx onto each preset before one batch put.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity_
import io.objectbox.query.QueryBuilder

internal fun doSaveUserSportPresetBatch(presetEntity: List<SportUsrPresetEntity>) {
    CgmsApplication.boxStore.runInTx {
        val box = CgmsApplication.boxStore.boxFor(SportUsrPresetEntity::class.java)

        presetEntity.forEach { presetEntity ->
            val existingEntity = box.query()
                .equal(SportUsrPresetEntity_.presetUuid, presetEntity.presetUuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().findFirst()

            if (existingEntity != null) {  // 存在和当前更新的 preset一致的id，那么这个preset就是更新之前preset对应的，直接设置对应的 entity的id，就会执行更新操作
                presetEntity.idx = existingEntity.idx  // 否则 如果都没有设置id 的话，那么 就是添加一个新的
            }
        }

        // Runs after the loop so every idx is set first. Putting earlier would write entries
        // before their stored idx is copied.
        box.put(presetEntity)
    }
}
