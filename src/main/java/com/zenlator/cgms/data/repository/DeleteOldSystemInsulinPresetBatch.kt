/*
 * Keeps only the newest version of the system insulin presets for one language and removes the
 * older rows of that language.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity_
import com.zenlator.cgms.util.equal
import io.objectbox.Box

fun doDeleteOldSystemInsulinPresetBatch(language: String) {
    val box: Box<InsulinSystemPresetEntity> =
        CgmsApplication.boxStore.boxFor(InsulinSystemPresetEntity::class.java)
    val max: Long = box.query()
        .equal(InsulinSystemPresetEntity_.language, language)
        .build().property(InsulinSystemPresetEntity_.version).max()
    // The strict less comparison keeps all rows tied at the top version. For example, with
    // versions 4, 4 and 5, both 4s are removed and the 5 survives. A language with no rows removes
    // nothing.
    box.remove(
        box.query().equal(InsulinSystemPresetEntity_.language, language)
            .less(InsulinSystemPresetEntity_.version, max).build().find()
    )
}
