/*
 * Lists the signed-in user's diet presets whose id is still null, read from the shared ObjectBox
 * store.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity_
import com.zenlator.cgms.manager.UserInfoManager
import io.objectbox.query.QueryBuilder

fun doGetNotUploadedDietPreset(): List<DietUserPresetEntity> {
    val dietUserPresetEntity =
        CgmsApplication.boxStore.boxFor(DietUserPresetEntity::class.java)
    // A row is kept only if its id is null and its fkUser matches the current user id, ignoring
    // case; no match gives an empty list.
    return dietUserPresetEntity.query().isNull(DietUserPresetEntity_.id)
        .and().equal(
            DietUserPresetEntity_.fkUser,
            UserInfoManager.instance().userId, QueryBuilder.StringOrder.CASE_INSENSITIVE
        ).build().find()
}
