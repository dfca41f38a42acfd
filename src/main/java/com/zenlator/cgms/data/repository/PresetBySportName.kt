/*
 * Searches sport presets by a name fragment, ignoring case, and gathers the matches into one list
 * on the IO dispatcher: system presets first, then user presets. Both queries keep only rows whose
 * delete_flag is 0. System rows are also limited to the given language, and user rows to the given
 * author. The caller's startTime is used only in the log line, to report how long the search took.
 */
package com.zenlator.cgms.data.repository

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.SportPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportSysPresetEntity_
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity_
import com.zenlator.cgms.util.equal
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun doGetPresetBySportName(
    name: String,
    language: String,
    authorId: String,
    startTime: Long
): List<SportPresetEntity> = withContext(Dispatchers.IO) {
    // The list is not re-sorted after both adds, so each group is sorted by name only within
    // itself; a system "Running" and a user "Apple" come back as [Running, Apple].
    val mutableListOf = mutableListOf<SportPresetEntity>()
    mutableListOf.addAll(
        CgmsApplication.boxStore.boxFor(SportSysPresetEntity::class.java).query()
            .contains(
                SportSysPresetEntity_.name,
                name,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .equal(SportSysPresetEntity_.delete_flag, 0).equal(
                SportSysPresetEntity_.language,
                language
            ).order(SportSysPresetEntity_.name).build().find()
    )
    // User presets get no language filter. fkUser must equal authorId, ignoring case. The order
    // call in the middle of the chain sorts the results without changing which rows match.
    mutableListOf.addAll(
        CgmsApplication.boxStore.boxFor(SportUsrPresetEntity::class.java).query()
            .contains(
                SportUsrPresetEntity_.name,
                name,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .equal(SportUsrPresetEntity_.delete_flag, 0)
            .order(SportUsrPresetEntity_.name)
            .equal(
                SportUsrPresetEntity_.fkUser,
                authorId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .build().find()
    )
    LogUtils.d("sportName $name 结果大小 ${mutableListOf.size} + 耗时: ${System.currentTimeMillis() - startTime}毫秒")
    mutableListOf
}
