/*
 * Counts the system insulin presets for one language whose delete_flag is 0 by loading every match
 * and taking the list size.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity_
import com.zenlator.cgms.util.equal

suspend fun doGetInjectionSystemPresetCountByLanguage(
    language: String
): Int {
    val box = CgmsApplication.boxStore.boxFor(InsulinSystemPresetEntity::class.java)
    val build = box
        .query()
        .equal(InsulinSystemPresetEntity_.delete_flag, 0)
        .equal(InsulinSystemPresetEntity_.language, language)
        .build()
    // A result of zero means there is no live system preset for that language.
    return build.find().size

}
