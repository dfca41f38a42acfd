/*
 * Upserts diet presets: within one ObjectBox transaction each preset takes the idx of the stored
 * row with its presetUuid, then one put writes the whole list.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity_
import io.objectbox.query.QueryBuilder

internal fun doSaveUserDietPresetBatch(presetEntityList: List<DietUserPresetEntity>) {
    CgmsApplication.boxStore.runInTx {
        val box = CgmsApplication.boxStore.boxFor(DietUserPresetEntity::class.java)

        // The match ignores case, so "ab" finds a row saved as "AB"; with several matches only the
        // first row's idx is used.
        presetEntityList.forEach { presetEntity ->
            val existingEntity = box.query()
                .equal(DietUserPresetEntity_.presetUuid, presetEntity.presetUuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().findFirst()

            if (existingEntity != null) {  // 存在和当前更新的 preset一致的id，那么这个preset就是更新之前preset对应的，直接设置对应的 entity的id，就会执行更新操作
                presetEntity.idx = existingEntity.idx  // 否则 如果都没有设置id 的话，那么 就是添加一个新的
            }
        }

        box.put(presetEntityList)
    }
}
