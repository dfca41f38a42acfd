/*
 * Lists the signed-in user's medicine presets whose id is still null, read from the shared
 * ObjectBox store.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity_
import com.zenlator.cgms.manager.UserInfoManager
import io.objectbox.query.QueryBuilder

fun doGetMedicineNotUploadedUserPreset(): List<MedicineUsrPresetEntity> {
    val medicineUserPresetEntity =
        CgmsApplication.boxStore.boxFor(MedicineUsrPresetEntity::class.java)
    // A row is kept only if its id is null and its fkUser matches the current user id, ignoring
    // case; no match gives an empty list.
    return medicineUserPresetEntity.query().isNull(MedicineUsrPresetEntity_.id)
        .and().equal(
            MedicineUsrPresetEntity_.fkUser,
            UserInfoManager.instance().userId, QueryBuilder.StringOrder.CASE_INSENSITIVE
        ).build().find()
}
