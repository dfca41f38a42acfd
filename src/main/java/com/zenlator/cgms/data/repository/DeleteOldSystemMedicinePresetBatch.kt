/*
 * Removes the system medicine presets of one language whose version is below that language's
 * highest version, leaving only the latest set.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.MedicineSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineSysPresetEntity_
import com.zenlator.cgms.util.equal
import io.objectbox.Box

fun doDeleteOldSystemMedicinePresetBatch(language: String) {
    val box: Box<MedicineSysPresetEntity> =
        CgmsApplication.boxStore.boxFor(MedicineSysPresetEntity::class.java)

    val max: Long = box.query()
        .equal(MedicineSysPresetEntity_.language, language)
        .build().property(MedicineSysPresetEntity_.version).max()

    // Only rows below max and of the same language are removed. For example, with versions 2 and
    // 7, the 2 rows go and all 7 rows stay.
    box.remove(
        box.query().equal(MedicineSysPresetEntity_.language, language)
            .less(MedicineSysPresetEntity_.version, max).build().find()
    )
}
