/*
 * Keeps three numeric settings in MMKV under fixed keys, reading and writing each one straight
 * through with no cache.
 */
package com.zenlator.cgms.data

import com.tencent.mmkv.MMKV

/**
 * Typed access to the values kept in the default MMKV store.
 */
object MmKvMgr {
    private const val UNIT_LATEST_UPDATE_TIME = "unitLatestUpdateTime"
    private const val UNIT_LOADED_APK_VERSION = "unitLoadedApkVersion"
    private const val UNIT_VERSION = "unitVersion"

    /**
     * Fetched on every access, so no instance is held; MMKV must be initialized before any
     * property is first used.
     */
    private val kv: MMKV get() = MMKV.defaultMMKV()

    /**
     * A key that is absent reads as 0, and the other two properties do the same.
     */
    var unitLatestUpdateTime: Long
        get() = kv.decodeLong(UNIT_LATEST_UPDATE_TIME, 0L)
        set(value) {
            kv.encode(UNIT_LATEST_UPDATE_TIME, value)
        }

    var unitLoadedApkVersion: Int
        get() = kv.decodeInt(UNIT_LOADED_APK_VERSION, 0)
        set(value) {
            kv.encode(UNIT_LOADED_APK_VERSION, value)
        }

    var unitVersion: Int
        get() = kv.decodeInt(UNIT_VERSION, 0)
        set(value) {
            kv.encode(UNIT_VERSION, value)
        }
}
