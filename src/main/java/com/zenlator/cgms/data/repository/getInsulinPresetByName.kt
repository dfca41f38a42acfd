/*
 * Finds insulin presets whose name contains the search text, ignoring case. It returns the system
 * presets for the language, then the author's own presets. Both queries keep only rows with
 * delete_flag 0, and each part is sorted by name, so the result is two sorted runs rather than
 * one.
 */
package com.zenlator.cgms.data.repository

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity_
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinUserPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinUserPresetEntity_
import com.zenlator.cgms.util.equal
import io.objectbox.query.QueryBuilder

suspend fun doGetInsulinPresetByName(
    foodName: String,
    language: String,
    authorId: String,
    startTime: Long
): List<InsulinPresetEntity> {
    val mList = mutableListOf<InsulinPresetEntity>()
    val box = CgmsApplication.boxStore.boxFor(InsulinSystemPresetEntity::class.java)
    val build = box
        .query()
        .contains(
            InsulinSystemPresetEntity_.name,
            foodName,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .equal(InsulinSystemPresetEntity_.delete_flag, 0)
        .equal(InsulinSystemPresetEntity_.language, language)
        .order(InsulinSystemPresetEntity_.name)
        .build()
    // System presets are added first, so they come before any user preset in the result.
    mList.addAll(build.find())

    val userBox = CgmsApplication.boxStore.boxFor(InsulinUserPresetEntity::class.java)
    val userBuild = userBox
        .query()
        .contains(
            InsulinUserPresetEntity_.name,
            foodName,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .equal(InsulinUserPresetEntity_.delete_flag, 0)
        .order(InsulinUserPresetEntity_.name)
        .equal(InsulinUserPresetEntity_.fkUser, authorId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        .build()
    mList.addAll(userBuild.find())
    // Elapsed time is measured from the caller's startTime, so it also counts any work the caller
    // did before this call.
    LogUtils.d("foodName $foodName 结果大小 ${mList.size} + 耗时: ${System.currentTimeMillis() - startTime}毫秒")
    return mList

}
