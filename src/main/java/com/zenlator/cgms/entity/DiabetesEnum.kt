/*
 * Holds the three profile option lists and a process-wide cache of them. getDiabetesEnum loads the
 * JSON string from MMKV on first use. saveDiabetesEnum replaces the cache and the stored string
 * together, so later reads need no parse.
 */
package com.zenlator.cgms.entity

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * The profile page dictionaries (/getTypes4ProfilePage), kept in MMKV once fetched.
 */
data class DiabetesEnum(
    val diabetesType: MutableList<MenuEntity> = mutableListOf(),
    val treatmentsType: MutableList<MenuEntity> = mutableListOf(),
    val compsType: MutableList<MenuEntity> = mutableListOf(),
) {
    companion object {
        private const val KEY = "diabetesEnum"
        private var cache: DiabetesEnum? = null

        val diabetesEnum: DiabetesEnum?
            @JvmName("cachedDiabetesEnum") get() = getDiabetesEnum()

        fun getDiabetesEnum(): DiabetesEnum? {
            if (cache == null) {
                // A failed parse or null result leaves the cache null, so the next call tries MMKV
                // again.
                cache = runCatching {
                    Gson().fromJson(MMKV.defaultMMKV().decodeString(KEY, ""), DiabetesEnum::class.java)
                }.getOrNull()
            }
            return cache
        }

        fun saveDiabetesEnum(enum: DiabetesEnum?) {
            cache = enum
            MMKV.defaultMMKV().encode(KEY, if (enum == null) "" else Gson().toJson(enum))
        }
    }
}
