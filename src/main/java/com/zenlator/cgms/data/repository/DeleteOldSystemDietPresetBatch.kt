/*
 * Prunes the system diet presets of one language so that only rows at that language's highest
 * version remain.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity_
import com.zenlator.cgms.util.equal
import io.objectbox.Box

fun doDeleteOldSystemDietPresetBatch(language: String) {
    val box: Box<DietSystemPresetEntity> =
        CgmsApplication.boxStore.boxFor(DietSystemPresetEntity::class.java)
    // Both queries filter on language, so other languages are never touched. For example, with
    // versions 1, 2 and 3, max is 3, rows at 1 and 2 are removed, and every row at 3 stays.
    val max: Long = box.query()
        .equal(DietSystemPresetEntity_.language, language)
        .build().property(DietSystemPresetEntity_.version).max()

    box.remove(
        box.query().equal(DietSystemPresetEntity_.language, language)
            .less(DietSystemPresetEntity_.version, max).build().find()
    )
}
