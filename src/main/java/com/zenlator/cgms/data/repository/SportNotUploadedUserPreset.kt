/*
 * Finds the current user's sport presets whose id is still null, which the doc comment treats as
 * not yet uploaded to the server. The user id is read from UserInfoManager each time the function
 * is called and is matched against fkUser, ignoring case.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity_
import com.zenlator.cgms.manager.UserInfoManager
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取 自定义 没有上传到服务器的预设
 */
suspend fun doGetSportNotUploadedUserPreset(): List<SportUsrPresetEntity> = withContext(Dispatchers.IO) {
    val boxStore = CgmsApplication.boxStore
    val sportUsrPresetEntityBox = boxStore.boxFor(SportUsrPresetEntity::class.java)
    // The explicit and() means a preset is returned only when both conditions hold.
    val sportNotUploadedUserPreset = sportUsrPresetEntityBox.query()
        .isNull(SportUsrPresetEntity_.id)
        .and()
        .equal(
            SportUsrPresetEntity_.fkUser,
            UserInfoManager.instance().userId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        ).build().find()
    sportNotUploadedUserPreset
}
