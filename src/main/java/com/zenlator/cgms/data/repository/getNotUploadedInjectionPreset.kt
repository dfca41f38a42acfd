/*
 * Lists the signed-in user's insulin presets whose id is still null, read from the shared
 * ObjectBox store.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinUserPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinUserPresetEntity_
import com.zenlator.cgms.manager.UserInfoManager
import io.objectbox.query.QueryBuilder

fun doGetNotUploadedInjectionPreset(): List<InsulinUserPresetEntity> {
    val insulinUserPresetEntity =
        CgmsApplication.boxStore.boxFor(InsulinUserPresetEntity::class.java)
    // A row is kept only if its id is null and its fkUser matches the current user id, ignoring
    // case; no match gives an empty list.
    return insulinUserPresetEntity.query().isNull(InsulinUserPresetEntity_.id)
        .and().equal(
            InsulinUserPresetEntity_.fkUser,
            UserInfoManager.instance().userId, QueryBuilder.StringOrder.CASE_INSENSITIVE
        ).build().find()
}
