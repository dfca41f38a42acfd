/*
 * Finds food presets whose name contains the search text, ignoring case, from the built-in table
 * for one language and from the presets owned by authorId, merged into one DietPresetEntity list.
 * startTime only feeds the elapsed-time log.
 */
package com.zenlator.cgms.data.repository

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.diet.DietPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity_
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity_
import com.zenlator.cgms.util.equal
import io.objectbox.query.QueryBuilder

/**
 * 根据名称查找食物
 */
fun doGetFoodPresetByName(
    foodName: String,
    language: String,
    authorId: String,
    startTime: Long,
): List<DietPresetEntity> {
    // 创建一个结果集合
    val result = mutableListOf<DietPresetEntity>()

    // 查询 DietSystemPresetEntity
    val dietSystemPresetBox =
        CgmsApplication.boxStore.boxFor(DietSystemPresetEntity::class.java)
    // Only non-deleted rows of the exact language are kept, sorted by name within this list.
    val dietSystemPresetList = dietSystemPresetBox.query()
        .contains(
            DietSystemPresetEntity_.name, foodName,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .equal(DietSystemPresetEntity_.delete_flag, 0L)
        .equal(DietSystemPresetEntity_.language, language)
        .order(DietSystemPresetEntity_.name)
        .build()
        .find() // 返回 List<DietSystemPresetEntity>

    // 将查询结果添加到结果集合中
    result.addAll(dietSystemPresetList)

    // 查询 DietUserPresetEntity
    val dietUserPresetBox =
        CgmsApplication.boxStore.boxFor(DietUserPresetEntity::class.java)
    // The same name and deletion filters apply, but rows are picked by owner, ignoring case,
    // instead of by language.
    val dietUserPresetList = dietUserPresetBox.query()
        .contains(
            DietUserPresetEntity_.name, foodName,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .equal(DietUserPresetEntity_.delete_flag, 0L)
        .order(DietUserPresetEntity_.name)
        .equal(
            DietUserPresetEntity_.fkUser, authorId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .build()
        .find() // 返回 List<DietUserPresetEntity>

    // Appending keeps the built-in matches first; the two sorted runs are not merged, so the whole
    // list is not alphabetical.
    result.addAll(dietUserPresetList)

    // The elapsed time is measured from the caller-supplied startTime, not from the start of this
    // function.
    LogUtils.d(
        "foodName " + foodName +
                " 结果大小 " + result.size + " + " +
                "耗时: ${System.currentTimeMillis() - startTime}毫秒"
    )

    return result
}
