/*
 * Finds medicine presets whose name contains a search text and logs how long the search took. It
 * returns the matching system presets for one language, then the given author's own presets. Each
 * group is sorted by name, but the groups are appended, not merged, so a user preset named "A"
 * still follows a system preset named "Z".
 */
package com.zenlator.cgms.data.repository

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.MedicinePresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineSysPresetEntity_
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity_
import com.zenlator.cgms.util.equal
import io.objectbox.query.QueryBuilder

fun doGetPresetByMedicineName(
    name: String,
    language: String,
    authorId: String,
    startTime: Long
): List<MedicinePresetEntity> {
    val allResult: MutableList<MedicinePresetEntity> =
        ArrayList<MedicinePresetEntity>()

    val medicineSysPresetEntity =
        CgmsApplication.boxStore.boxFor(MedicineSysPresetEntity::class.java)
    // The name test is a case-insensitive substring match, and rows with a non-zero delete_flag
    // are skipped.
    var queryBuilder =
        medicineSysPresetEntity.query().contains(
            MedicineSysPresetEntity_.name,
            name, QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
            .equal(MedicineSysPresetEntity_.delete_flag, 0)
            .order(MedicineSysPresetEntity_.name)
    // The language filter applies only to system presets; the user query below has no language
    // condition.
    queryBuilder = queryBuilder.equal(
        MedicineSysPresetEntity_.language,
        language
    )

    val systemResults = queryBuilder.build().find()
    allResult.addAll(systemResults)

    val medicineUserPresetEntity =
        CgmsApplication.boxStore.boxFor(MedicineUsrPresetEntity::class.java)
    // User presets are limited to rows whose fkUser equals authorId, ignoring case.
    var userQueryBuilder: QueryBuilder<MedicineUsrPresetEntity> =
        medicineUserPresetEntity.query().contains(
            MedicineUsrPresetEntity_.name,
            name, QueryBuilder.StringOrder.CASE_INSENSITIVE
        ).equal(MedicineUsrPresetEntity_.delete_flag, 0)
            .order(MedicineUsrPresetEntity_.name)
            .equal(
                MedicineUsrPresetEntity_.fkUser,
                authorId, QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
    val userResults = userQueryBuilder.build().find()
    allResult.addAll(userResults)

    // The caller must take startTime from System.currentTimeMillis; if it was taken 250 ms
    // earlier, the log shows 250.
    val endTime = System.currentTimeMillis()
    LogUtils.d("medicineName $name 结果大小 ${allResult.size} + 耗时: ${endTime - startTime}毫秒")
    return allResult
}
