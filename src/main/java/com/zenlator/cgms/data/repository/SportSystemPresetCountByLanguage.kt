/*
 * Counts the system sport presets for one language whose delete_flag is 0, querying on the IO
 * dispatcher.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.SportSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportSysPresetEntity_
import com.zenlator.cgms.util.equal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun doGetSportSystemPresetCountByLanguage(language: String): Int = withContext(Dispatchers.IO) {
    val boxStore = CgmsApplication.boxStore
    val sportSystemPresetEntity = boxStore.boxFor(SportSysPresetEntity::class.java)
    val sportSysPresetEntityList =
        sportSystemPresetEntity.query().equal(SportSysPresetEntity_.delete_flag, 0)
            .equal(SportSysPresetEntity_.language, language)
            .build().find()
    // The count is the size of the fully loaded result list, so every matching row is read; when
    // nothing matches, the result is 0.
    sportSysPresetEntityList.size
}
