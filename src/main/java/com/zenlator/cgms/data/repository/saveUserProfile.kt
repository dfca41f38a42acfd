/*
 * Saves the user profile as Gson JSON under one MMKV key, replacing any earlier value, and returns
 * whether the write succeeded.
 */
package com.zenlator.cgms.data.repository

import com.google.gson.Gson
import com.zenlator.cgms.entity.UserProfileEntity
import com.tencent.mmkv.MMKV

internal fun doSaveUserProfile(userProfile: UserProfileEntity): Boolean {
    val presetEntityJson = Gson().toJson(userProfile)

    return MMKV.defaultMMKV().encode("UserProfileEntity", presetEntityJson)
}
