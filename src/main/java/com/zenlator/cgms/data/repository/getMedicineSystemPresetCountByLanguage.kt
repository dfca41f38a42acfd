/*
 * Counts the system medicine presets that are not deleted and are in one language.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.MedicineSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineSysPresetEntity_
import com.zenlator.cgms.util.equal

fun doGetMedicineSystemPresetCountByLanguage(language: String): Int {
    val systemQueryBuilder = CgmsApplication.boxStore
        .boxFor(MedicineSysPresetEntity::class.java)
        .query().equal(
            MedicineSysPresetEntity_.delete_flag,
            0
        )
    // The count is the size of the fully loaded result list, so zero means no live preset exists
    // for that language.
    return systemQueryBuilder.equal(
        MedicineSysPresetEntity_.language,
        language
    ).build().find().size
}
