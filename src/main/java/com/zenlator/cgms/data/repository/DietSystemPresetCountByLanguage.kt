/*
 * Counts the non-deleted built-in diet preset rows for one language in the ObjectBox store.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity_
import com.zenlator.cgms.util.equal

/**
 * 查询某种语言下 成份表 的个数.
 */
fun doGetDietSystemPresetCountByLanguage(language: String): Int {
    // find() loads every matching entity and the list size is returned, so no match gives zero.
    return CgmsApplication.boxStore
        .boxFor(DietSystemPresetEntity::class.java)
        .query()
        .equal(DietSystemPresetEntity_.delete_flag, 0)
        .equal(DietSystemPresetEntity_.language, language)
        .build()
        .find()
        .size
}
