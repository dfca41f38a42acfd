/*
 * Clears out superseded system sport presets for one language and keeps only the rows carrying its
 * highest version number.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.SportSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportSysPresetEntity_
import com.zenlator.cgms.util.equal
import io.objectbox.Box

fun doDeleteOldSystemSportPresetBatch(language: String) {
    val box: Box<SportSysPresetEntity> =
        CgmsApplication.boxStore.boxFor(SportSysPresetEntity::class.java)

    var max: Long = box.query()
        .equal(SportSysPresetEntity_.language, language)
        .build().property(SportSysPresetEntity_.version).max()

    // Since the removal also filters on language, a language without rows removes nothing. For
    // example, with versions 1 and 2, only version 1 rows go.
    box.remove(
        box.query().equal(SportSysPresetEntity_.language, language)
            .less(SportSysPresetEntity_.version, max).build().find()
    )
}
